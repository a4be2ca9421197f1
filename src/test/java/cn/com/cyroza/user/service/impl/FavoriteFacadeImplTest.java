package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberGoodsFavorite;
import cn.com.cyroza.user.model.MemberShopFavorite;
import cn.com.cyroza.user.service.MemberGoodsFavoriteFacade;
import cn.com.cyroza.user.service.MemberShopFavoriteFacade;

import com.gomeo2o.common.page.PageParam;

import org.junit.Test;

import javax.sql.DataSource;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class FavoriteFacadeImplTest {

	private final DataSource dataSource = Db.create();

	@Test
	public void goodsFavorites() {
		MemberGoodsFavoriteFacade goods = new MemberGoodsFavoriteFacadeImpl(dataSource);
		for (long productId = 10; productId <= 12; productId++) {
			MemberGoodsFavorite favorite = new MemberGoodsFavorite();
			favorite.setUserId(1L);
			favorite.setProductId(productId);
			favorite.setShopId(productId < 12 ? 100L : 200L);
			favorite.setUuid("u" + productId);
			goods.insertGoodsFavorite(favorite);
		}
		assertEquals(3, goods.listPage(new PageParam(1, 1), 1L).getData().getTotalCount());
		assertEquals(Long.valueOf(3), goods.countByUserId(1L).getData());
		assertEquals(Long.valueOf(1), goods.countByProductId(1L, 10L).getData());
		assertTrue(goods.isCollection(1L, 10L, null).getData());
		assertEquals(SUCCESS, goods.cancelGoodsFavorite(1L, 10L, null).getCode());
		assertFalse(goods.isCollection(1L, 10L, null).getData());
		assertEquals(SUCCESS, goods.deleteGoodFavorite(null, 11L, "u11").getCode());
		assertTrue(goods.isCollection(1L, null, 200L).getData());
		assertEquals(SUCCESS, goods.cancelGoodsFavorite(1L, null, 200L).getCode());
		assertEquals(DELETE_FAIL, goods.cancelGoodsFavorite(1L, null, 200L).getCode());
		assertEquals(Long.valueOf(0), goods.countByUserId(1L).getData());
	}

	@Test
	public void shopFavorites() {
		MemberShopFavoriteFacade shops = new MemberShopFavoriteFacadeImpl(dataSource);
		for (long userId = 1; userId <= 2; userId++) {
			MemberShopFavorite favorite = new MemberShopFavorite();
			favorite.setUserId(userId);
			favorite.setShopId(100L);
			favorite.setUuid("u" + userId);
			shops.insertShopFavorite(favorite);
		}
		assertEquals(1, shops.listPage(new PageParam(1, 10), 1L).getData().getRecordList().size());
		assertEquals(Long.valueOf(1), shops.countByUserId(1L).getData());
		assertEquals(Long.valueOf(2), shops.countByShopId(100L).getData());
		assertTrue(shops.isCollection(1L, 100L).getData());
		assertEquals(SUCCESS, shops.cancelShopFavorite(1L, 100L).getCode());
		assertFalse(shops.isCollection(1L, 100L).getData());
		assertEquals(SUCCESS, shops.deleteShopFavorite(null, 100L, "u2").getCode());
		assertEquals(Long.valueOf(0), shops.countByShopId(100L).getData());
	}
}
