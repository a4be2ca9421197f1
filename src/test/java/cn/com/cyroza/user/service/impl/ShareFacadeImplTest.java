package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberShareProduct;
import cn.com.cyroza.user.model.MemberShareShop;
import cn.com.cyroza.user.service.MemberShareProductFacade;
import cn.com.cyroza.user.service.MemberShareShopFacade;

import org.junit.Test;

import javax.sql.DataSource;

import static org.junit.Assert.*;

public class ShareFacadeImplTest {

	@Test
	public void recordAndCountShares() {
		DataSource dataSource = Db.create();
		MemberShareProductFacade products = new MemberShareProductFacadeImpl(dataSource);
		MemberShareShopFacade shops = new MemberShareShopFacadeImpl(dataSource);
		for (String id : new String[] {"a", "a", "b"}) {
			MemberShareProduct product = new MemberShareProduct();
			product.setUserId(1L);
			product.setProductId(id);
			products.insert(product);
			MemberShareShop shop = new MemberShareShop();
			shop.setUserId(1L);
			shop.setShopId(id);
			shops.insert(shop);
		}
		assertEquals(Long.valueOf(3), products.count(1L, null).getData());
		assertEquals(Long.valueOf(2), products.count(1L, "a").getData());
		assertEquals(Long.valueOf(1), shops.count(1L, "b").getData());
		assertEquals(Long.valueOf(0), shops.count(2L, null).getData());
	}
}
