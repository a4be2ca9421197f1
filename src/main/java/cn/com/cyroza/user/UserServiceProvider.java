/*
 * Starts the user service process by building an H2 connection pool and exporting the service
 * implementations over the Dubbo protocol on one port. main reads the jdbc.url and dubbo.port
 * system properties. Without them it uses a local file database in MySQL mode initialised from
 * schema.sql, and port 20880. It then blocks on the started bootstrap.
 */
package cn.com.cyroza.user;

import cn.com.cyroza.user.service.impl.*;

import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.h2.jdbcx.JdbcConnectionPool;

import javax.sql.DataSource;
import java.util.List;

/**
 * 描述: 用户服务启动类, 以 Dubbo 对外提供全部服务
 */
public class UserServiceProvider {

	public static void main(String[] args) {
		DataSource dataSource = JdbcConnectionPool.create(System.getProperty("jdbc.url",
				"jdbc:h2:./data/user;MODE=MySQL;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"), "sa", "");
		export(DubboBootstrap.getInstance(), dataSource, Integer.getInteger("dubbo.port", 20880)).await();
	}

	public static DubboBootstrap export(DubboBootstrap bootstrap, DataSource dataSource, int port) {
		// The NO_AVAILABLE registry address publishes the services to no registry, so consumers
		// must connect directly to this port.
		bootstrap.application("user-service").registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE))
				.protocol(new ProtocolConfig("dubbo", port));
		for (BaseFacade ref : List.of(new MemberAddressFacadeImpl(dataSource), new MemberFeedBackFacadeImpl(dataSource),
				new MemberGoodsFavoriteFacadeImpl(dataSource), new MemberShopFavoriteFacadeImpl(dataSource),
				new MemberShareProductFacadeImpl(dataSource), new MemberShareShopFacadeImpl(dataSource),
				new MemberProvinceFacadeImpl(dataSource), new MemberRebateFacadeImpl(dataSource),
				new MemberTeamFacadeImpl(dataSource), new MemberTeamMembersFacadeImpl(dataSource),
				new UserBaseInfoFacadeImpl(dataSource))) {
			ServiceConfig<Object> service = new ServiceConfig<>();
			// Each implementation is exported under the first interface its own class declares, so
			// the order of the implements clause decides what is exported. getInterfaces does not
			// see interfaces inherited from BaseFacade.
			service.setInterface(ref.getClass().getInterfaces()[0]);
			service.setRef(ref);
			bootstrap.service(service);
		}
		return bootstrap.start();
	}
}
