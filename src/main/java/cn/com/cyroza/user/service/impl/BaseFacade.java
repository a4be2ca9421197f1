/*
 * Gives each service implementation a QueryRunner over the shared DataSource, plus helpers that
 * turn query outcomes into CommonResultEntity results. Subclasses wrap each method body in call.
 * call turns a null required argument into PARAMS_NULL and any Exception from the body into
 * EXCEPTION. Inside the body, one, list, count, update and insert run SQL through commons-dbutils.
 * found, updated and deleted then map a null row or zero affected rows to NOT_FOUND, UPDATE_FAIL
 * or DELETE_FAIL.
 */
package cn.com.cyroza.user.service.impl;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

import javax.sql.DataSource;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import static cn.com.cyroza.user.util.CodeUtil.*;

/**
 * 描述: 各服务实现的公共部分
 */
public abstract class BaseFacade {

	protected interface Body<T> {
		CommonResultEntity<T> run() throws Exception;
	}

	protected final QueryRunner runner;

	protected BaseFacade(DataSource dataSource) {
		runner = new QueryRunner(dataSource);
	}

	protected <T> CommonResultEntity<T> ok(T data) {
		return new CommonResultEntity<>(SUCCESS, SUCCESS_MSG, data);
	}

	protected <T> CommonResultEntity<T> fail(int code, String message) {
		return new CommonResultEntity<>(code, message, null);
	}

	protected <T> CommonResultEntity<T> failed(CommonResultEntity<?> result) {
		return fail(result.getCode(), result.getMessage());
	}

	/**
	 * Only the arguments passed as required are checked, not the fields inside them. With no
	 * required arguments the body runs directly.
	 */
	protected <T> CommonResultEntity<T> call(Body<T> body, Object... required) {
		for (Object arg : required) {
			if (arg == null) {
				return fail(PARAMS_NULL, PARAMS_NULL_MSG);
			}
		}
		try {
			return body.run();
		} catch (Exception e) {
			return fail(EXCEPTION, EXCEPTION_MSG);
		}
	}

	protected <T> CommonResultEntity<T> found(T data) {
		return data == null ? fail(NOT_FOUND, NOT_FOUND_MSG) : ok(data);
	}

	protected <T> CommonResultEntity<T> updated(int rows) {
		return rows > 0 ? ok(null) : fail(UPDATE_FAIL, UPDATE_FAIL_MSG);
	}

	protected <T> CommonResultEntity<T> deleted(int rows) {
		return rows > 0 ? ok(null) : fail(DELETE_FAIL, DELETE_FAIL_MSG);
	}

	/**
	 * A null result keeps the "? is null or ... like ?" filters switched off. For example, "ab"
	 * becomes "%ab%".
	 */
	protected static String like(String text) {
		return text == null ? null : "%" + text + "%";
	}

	protected <T> T one(Class<T> type, String sql, Object... args) throws SQLException {
		return runner.query(sql, new BeanHandler<>(type), args);
	}

	protected <T> List<T> list(Class<T> type, String sql, Object... args) throws SQLException {
		return runner.query(sql, new BeanListHandler<>(type), args);
	}

	protected long count(String sql, Object... args) throws SQLException {
		return runner.query(sql, new ScalarHandler<Number>(), args).longValue();
	}

	protected int update(String sql, Object... args) throws SQLException {
		return runner.update(sql, args);
	}

	protected Long insert(String sql, Object... args) throws SQLException {
		return runner.insert(sql, new ScalarHandler<Number>(), args).longValue();
	}

	/** from 为 "from ... where ..."; 按首列(主键)倒序分页 */
	protected PageBean page(PageParam pageParam, Class<?> type, String from, Object... args) throws SQLException {
		// args is copied with two extra slots. For pageNum 3 and numPerPage 10, the list query
		// binds limit 10 offset 20. The count query gets only the original args because its SQL
		// has no limit placeholders.
		Object[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length] = pageParam.getNumPerPage();
		all[args.length + 1] = (pageParam.getPageNum() - 1) * pageParam.getNumPerPage();
		return new PageBean(pageParam.getPageNum(), pageParam.getNumPerPage(), count("select count(*) " + from, args),
				list(type, "select * " + from + " order by 1 desc limit ? offset ?", all));
	}
}
