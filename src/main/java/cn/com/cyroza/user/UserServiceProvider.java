package cn.com.cyroza.user;

import cn.com.cyroza.user.service.*;
import cn.com.cyroza.user.service.impl.*;

import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.h2.jdbcx.JdbcConnectionPool;

import javax.sql.DataSource;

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
		bootstrap.application("user-service").registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE))
				.protocol(new ProtocolConfig("dubbo", port));
		service(bootstrap, MemberAddressFacade.class, new MemberAddressFacadeImpl(dataSource));
		service(bootstrap, MemberFeedBackFacade.class, new MemberFeedBackFacadeImpl(dataSource));
		service(bootstrap, MemberGoodsFavoriteFacade.class, new MemberGoodsFavoriteFacadeImpl(dataSource));
		service(bootstrap, MemberShopFavoriteFacade.class, new MemberShopFavoriteFacadeImpl(dataSource));
		service(bootstrap, MemberShareProductFacade.class, new MemberShareProductFacadeImpl(dataSource));
		service(bootstrap, MemberShareShopFacade.class, new MemberShareShopFacadeImpl(dataSource));
		service(bootstrap, MemberProvinceFacade.class, new MemberProvinceFacadeImpl(dataSource));
		service(bootstrap, MemberRebateFacade.class, new MemberRebateFacadeImpl(dataSource));
		service(bootstrap, MemberTeamFacade.class, new MemberTeamFacadeImpl(dataSource));
		service(bootstrap, MemberTeamMembersFacade.class, new MemberTeamMembersFacadeImpl(dataSource));
		service(bootstrap, UserBaseInfoFacade.class, new UserBaseInfoFacadeImpl(dataSource));
		return bootstrap.start();
	}

	private static <T> void service(DubboBootstrap bootstrap, Class<T> type, T ref) {
		ServiceConfig<T> service = new ServiceConfig<>();
		service.setInterface(type);
		service.setRef(ref);
		bootstrap.service(service);
	}
}
