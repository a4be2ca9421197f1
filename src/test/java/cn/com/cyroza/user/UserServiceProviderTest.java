package cn.com.cyroza.user;

import cn.com.cyroza.user.service.MemberAddressFacade;
import cn.com.cyroza.user.service.impl.Db;

import io.terminus.ecp.user.model.UserTradeInfo;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.*;

public class UserServiceProviderTest {

	@Test
	public void servesFacadesThroughDubbo() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DubboBootstrap bootstrap = UserServiceProvider.export(DubboBootstrap.newInstance(), Db.create(), port);
		try {
			ReferenceConfig<MemberAddressFacade> reference = new ReferenceConfig<>();
			reference.setInterface(MemberAddressFacade.class);
			reference.setUrl("dubbo://127.0.0.1:" + port);
			DubboBootstrap.newInstance().application("caller").reference(reference).start();
			MemberAddressFacade facade = reference.get();
			UserTradeInfo info = new UserTradeInfo();
			info.setUserId(1L);
			info.setStreet("长安街1号");
			Long id = facade.insertMemberAddress(info).getData();
			assertEquals("长安街1号", facade.getMemberAddress(1L, id).getData().getStreet());
		} finally {
			bootstrap.destroy();
		}
	}
}
