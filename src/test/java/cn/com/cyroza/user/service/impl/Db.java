package cn.com.cyroza.user.service.impl;

import org.apache.commons.dbutils.QueryRunner;
import org.h2.jdbcx.JdbcConnectionPool;

import javax.sql.DataSource;
import java.sql.SQLException;

/** 测试用: 每次一个新的内存库 */
public final class Db {

	private static int next;

	public static DataSource create() {
		return JdbcConnectionPool.create("jdbc:h2:mem:test" + next++ + ";DB_CLOSE_DELAY=-1;MODE=MySQL;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schema.sql'", "sa", "");
	}

	public static void sql(DataSource dataSource, String sql, Object... args) throws SQLException {
		new QueryRunner(dataSource).update(sql, args);
	}
}
