/*
 * Collects the literal values the user module uses for account flags, identity check status,
 * third-party login, registration source, team membership, user type, roles and address state.
 * Yes/no flags are the strings Y and N, while team and address states are ints.
 * MEMBER_DEFAULT_PHOTO_URL and SELLER_ROLES are not final, so a reassignment anywhere changes them
 * for every reader.
 */
package cn.com.cyroza.user.util;

public final class CommonProperty {
    // ------------------图片默认URL-----------------------
    /**
     * 用户头像默认图片
     */
    public static String MEMBER_DEFAULT_PHOTO_URL = "T1RXdTBCdT1R4cSCrK.png";
    /**
     * 商家角色
     */
    public static String SELLER_ROLES = "2,3,6,7,8";

    //--------------------会员帐户是否冻结--------------------
    /**
     * 已冻结
     */
    public static final String FROZEN = "Y";
    /**
     * 未冻结
     */
    public static final String NOT_FROZEN = "N";

    //--------------------会员手机/邮箱是否激活--------------------
    /**
     * 已激活
     */
    public static final String PHONE_ACTIVITY_YES = "Y";
    /**
     * 未激活
     */
    public static final String PHONE_ACTIVITY_NO = "N";
    /**
     * Email activation reuses the same Y and N strings as phone activation and freezing, so the
     * field being read, not the value, gives the meaning.
     */
    public static final String EMAIL_ACTIVITY_YES = "Y";
    public static final String EMAIL_ACTIVITY_NO = "N";

    //-----------------实名认证-------------------
    /**
     * 未校验
     */
    public static final String IDENTITY_VERIFY_STATUS_UNCHECK = "0";
    /**
     * 校验中
     */
    public static final String IDENTITY_VERIFY_STATUS_CHECKING = "1";
    /**
     * 校验成功
     */
    public static final String IDENTITY_VERIFY_STATUS_SUCCESS = "2";
    /**
     * 校验失败
     */
    public static final String IDENTITY_VERIFY_STATUS_FAIL = "3";

    //-------------------第三方登入名称常量----------------
    public static final String SNSLOGIN_QQ = "4";
    /**
     * Login source codes are strings, unlike the int registration sources below.
     */
    public static final String SNSLOGIN_WECHAT = "22";
    /**
     * 注册来源：1,自建；2,商家；3,后台
     */
    public static final int WHERE_FROM_ZIJIAN = 1;
    public static final int WHERE_FROM_SHANGJIA = 2;
    public static final int WHERE_FROM_HOUTAI = 3;

    /**
     * 组队成员所在组队状态  0:审核中 1:组队成功 2:组队失败 3:用户拒绝 4:队长拒绝 5:用户申请 6:取消组队 7:用户主动解散组队 8:用户已退出组队
     */
    public static final int TEAM_MEMBERS_STATE_CHECKING = 0;
    /**
     * Values are declared out of numeric order; across this group each of 0 through 9 is used
     * exactly once.
     */
    public static final int TEAM_MEMBERS_STATE_USER_APPLY = 5;
    public static final int TEAM_MEMBERS_STATE_ENABLED = 1;
    public static final int TEAM_MEMBERS_STATE_DISABLED = 2;
    public static final int TEAM_MEMBERS_REFUSED_BY_USER = 3;
    public static final int TEAM_MEMBERS_APPLY_CANCEL_BY_USER = 9;//9取消申请
    public static final int TEAM_MEMBERS_REFUSED_BY_CAPTAIN = 4;
    public static final int TEAM_MEMBERS_SHOT_OFF = 6;
    public static final int TEAM_DISMISS = 7;
    public static final int TEAM_MEMBERS_CLOSE = 8;

    /**
     * 加入人是否是是队长、成员 1 队长,0 成员
     */
    public static final int TEAM_CAPTAIN = 1;
    public static final int TEAM_MEMBER = 0;

    /***
     * 返利时间
     */
    public static final int REBATE_DAYS = 180;

    // 用户类型
    public static final int USER_TYPE_BUYER = 1; //买家
    public static final int USER_TYPE_SELLER = 2;//卖家
    /**
     * Equals USER_TYPE_SELLER, so a type value of 2 alone cannot tell a seller from this type.
     */
    public static final int USER_TYPE_XPOP = 2;//星推汇

    //汇接口角色
    public static final long SEED_ROLE = 5L;

    //user性别代码
    public static final int USER_GENDER_UNKNOW = 0;

    /**
     * Address state has no 0 value here; only -1 and 1 are defined.
     */
    public static final int ADDRESS_STATE_DISABLED = -1;//禁用

    public static final int ADDRESS_STATE_ENABLE = 1;
}
