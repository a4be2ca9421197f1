/*
 * Gives each facade test instance its own in-memory H2 database in MySQL mode, built from
 * schema.sql, together with a first-page, ten-row PageParam. It also provides a helper that runs
 * raw SQL against that database and an assertion helper that unwraps results that succeeded.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.util.CodeUtil;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageParam;

import org.apache.commons.dbutils.QueryRunner;
import org.h2.jdbcx.JdbcConnectionPool;

import javax.sql.DataSource;
import java.sql.SQLException;

import static org.junit.Assert.assertEquals;

public abstract class FacadeTestBase {

	/**
	 * Incremented on every construction, so each test instance (JUnit 4 creates one per test
	 * method) gets a distinct database name. DB_CLOSE_DELAY=-1 keeps each database alive between
	 * connections.
	 */
	private static int next;

	protected final DataSource dataSource = JdbcConnectionPool.create("jdbc:h2:mem:test" + next++
			+ ";DB_CLOSE_DELAY=-1;MODE=MySQL;INIT=RUNSCRIPT FROM 'classpath:schema.sql'", "sa", "");

	protected final PageParam page = new PageParam(1, 10);

	protected void sql(String sql, Object... args) throws SQLException {
		new QueryRunner(dataSource).update(sql, args);
	}

	/**
	 * Fails the test unless the code equals CodeUtil.SUCCESS, then returns the payload, so nested
	 * calls only ever pass data on from results that succeeded.
	 */
	protected static <T> T ok(CommonResultEntity<T> result) {
		assertEquals(CodeUtil.SUCCESS, result.getCode());
		return result.getData();
	}
}
