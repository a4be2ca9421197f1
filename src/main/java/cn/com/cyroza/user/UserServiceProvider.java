package cn.com.cyroza.user;

import cn.com.cyroza.user.service.MemberAddressFacade;
import cn.com.cyroza.user.service.MemberFeedBackFacade;
import cn.com.cyroza.user.service.MemberGoodsFavoriteFacade;
import cn.com.cyroza.user.service.MemberProvinceFacade;
import cn.com.cyroza.user.service.MemberRebateFacade;
import cn.com.cyroza.user.service.MemberShareProductFacade;
import cn.com.cyroza.user.service.MemberShareShopFacade;
import cn.com.cyroza.user.service.MemberShopFavoriteFacade;
import cn.com.cyroza.user.service.MemberTeamFacade;
import cn.com.cyroza.user.service.MemberTeamMembersFacade;
import cn.com.cyroza.user.service.impl.MemberAddressFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberFeedBackFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberGoodsFavoriteFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberProvinceFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberRebateFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberShareProductFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberShareShopFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberShopFavoriteFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberTeamFacadeImpl;
import cn.com.cyroza.user.service.impl.MemberTeamMembersFacadeImpl;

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
		return bootstrap.start();
	}

	private static <T> void service(DubboBootstrap bootstrap, Class<T> type, T ref) {
		ServiceConfig<T> service = new ServiceConfig<>();
		service.setInterface(type);
		service.setRef(ref);
		bootstrap.service(service);
	}
}
