package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberAddressFacade;

import io.terminus.ecp.user.model.UserTradeInfo;

import org.junit.Test;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class MemberAddressFacadeImplTest {

	private final MemberAddressFacade facade = new MemberAddressFacadeImpl(Db.create());

	private Long add(String street) {
		UserTradeInfo info = new UserTradeInfo();
		info.setUserId(7L);
		info.setStreet(street);
		info.setIsDefault(true);
		return facade.insertMemberAddress(info).getData();
	}

	@Test
	public void addListUpdateDefaultDelete() {
		Long home = add("家");
		Long office = add("公司");
		assertFalse(facade.getMemberAddress(7L, home).getData().getIsDefault());
		assertEquals(office, facade.getAddressByUserId(7L).getData().get(0).getId());
		UserTradeInfo info = facade.getMemberAddress(7L, home).getData();
		info.setStreet("新家");
		assertEquals(SUCCESS, facade.updateMemberAddress(info).getCode());
		assertEquals(SUCCESS, facade.setMemberAddressDefault(7L, home).getCode());
		assertEquals("新家", facade.getDefaultAddress(7L).getData().getStreet());
		assertEquals(SUCCESS, facade.deleteMemberAddress(7L, home).getCode());
		assertEquals(1, facade.getAddressByUserId(7L).getData().size());
		assertEquals(NOT_FOUND, facade.getDefaultAddress(7L).getCode());
	}

	@Test
	public void nullUnknownAndUntouchedRows() {
		assertEquals(PARAMS_NULL, facade.getAddressByUserId(null).getCode());
		assertEquals(NOT_FOUND, facade.getMemberAddress(7L, 99L).getCode());
		assertEquals(UPDATE_FAIL, facade.setMemberAddressDefault(7L, 99L).getCode());
		assertEquals(DELETE_FAIL, facade.deleteMemberAddress(8L, add("他人")).getCode());
	}
}
