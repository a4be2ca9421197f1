package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberAddressFacade;
import cn.com.cyroza.user.util.CodeUtil;

import io.terminus.ecp.user.model.UserTradeInfo;

import org.junit.Test;

import static org.junit.Assert.*;

public class MemberAddressFacadeImplTest {

	private final MemberAddressFacade facade = new MemberAddressFacadeImpl(Db.create());

	private Long add(String street, boolean isDefault) {
		UserTradeInfo info = new UserTradeInfo();
		info.setUserId(7L);
		info.setStreet(street);
		info.setIsDefault(isDefault);
		return facade.insertMemberAddress(info).getData();
	}

	@Test
	public void addListUpdateDefaultDelete() {
		Long home = add("家", true);
		Long office = add("公司", false);
		assertEquals(home, facade.getAddressByUserId(7L).getData().get(0).getId());
		UserTradeInfo info = facade.getMemberAddress(7L, office).getData();
		info.setStreet("新公司");
		assertEquals(CodeUtil.SUCCESS, facade.updateMemberAddress(info).getCode());
		assertEquals(CodeUtil.SUCCESS, facade.setMemberAddressDefault(7L, office).getCode());
		assertEquals("新公司", facade.getDefaultAddress(7L).getData().getStreet());
		assertFalse(facade.getMemberAddress(7L, home).getData().getIsDefault());
		assertEquals(CodeUtil.SUCCESS, facade.deleteMemberAddress(7L, office).getCode());
		assertEquals(1, facade.getAddressByUserId(7L).getData().size());
		assertEquals(CodeUtil.NOT_FOUND, facade.getDefaultAddress(7L).getCode());
	}

	@Test
	public void newDefaultEndsTheOldOne() {
		Long first = add("一", true);
		Long second = add("二", true);
		assertEquals(second, facade.getDefaultAddress(7L).getData().getId());
		assertFalse(facade.getMemberAddress(7L, first).getData().getIsDefault());
	}

	@Test
	public void nullUnknownAndUntouchedRows() {
		assertEquals(CodeUtil.PARAMS_NULL, facade.getAddressByUserId(null).getCode());
		assertEquals(CodeUtil.NOT_FOUND, facade.getMemberAddress(7L, 99L).getCode());
		assertEquals(CodeUtil.UPDATE_FAIL, facade.setMemberAddressDefault(7L, 99L).getCode());
		assertEquals(CodeUtil.DELETE_FAIL, facade.deleteMemberAddress(8L, add("他人", false)).getCode());
	}
}
