/*
 * Pairs each integer result code with a message constant named after it with _MSG appended, so
 * callers return both together; 0 is success, and the failure codes run from 100001 to 100015 in
 * steps of one, in declaration order.
 */
package cn.com.cyroza.user.util;

/**
 * 错误码
 *
 */
public final class CodeUtil {

    public final static int SUCCESS = 0;
    public final static String SUCCESS_MSG = "成功";

    public final static int EXCEPTION = 100001;
    public final static String EXCEPTION_MSG = "异常信息";

    public final static int ADD_FAIL = 100002;
    public final static String ADD_FAIL_MSG = "新增失败";

    public final static int DELETE_FAIL = 100003;
    public final static String DELETE_FAIL_MSG = "删除失败";

    public final static int UPDATE_FAIL = 100004;
    public final static String UPDATE_FAIL_MSG = "更新失败";

    public final static int DB_CONNECT_FAIL = 100005;
    public final static String DB_CONNECT_FAIL_MSG = "数据库连接失败";

    public final static int PARAMS_NULL = 100006;
    public final static String PARAMS_NULL_MSG = "请求参数为空";

    public final static int PARAMS_ERROR = 100007;
    public final static String PARAMS_ERROR_MSG = "请求参数错误";

    public final static int UNDEFINED = 100008;
    public final static String UNDEFINED_MSG = "未定义错误";

    public final static int NOT_FOUND = 100009;
    public final static String NOT_FOUND_MSG = "请求数据不存在 ";

    /**
     * Its message differs from REGIST_LOGIN_MSG only by the trailing tilde, so callers must tell
     * these two cases apart by code, not by text.
     */
    public final static int GMZX_ERROR = 100010;
    public final static String GMZX_ERROR_MSG = "系统繁忙，请稍候再试";

    /**
     * This code breaks the naming pattern: it ends in _CODE and its message is REGIST_LOGIN_MSG,
     * so a lookup that appends _MSG to the code name misses it.
     */
    public final static int REGIST_LOGIN_CODE = 100011;
    public final static String REGIST_LOGIN_MSG = "系统繁忙，请稍候再试~";

    public final static int REPEAT_JOIN_TEAM = 100012;
    public final static String REPEAT_JOIN_TEAM_MSG = "重复加入该组队";

    public final static int HAVE_TEAM = 100013;
    public final static String HAVE_TEAM_MSG = "已经加入组队";

    public final static int ROLE_CHANGE = 100014;
    public final static String ROLE_CHANGE_MSG = "角色变更失败";

    public final static int PASSWORD_ERROR = 100015;
    public final static String PASSWORD_ERROR_MSG = "密码不能全部为数字";


}
