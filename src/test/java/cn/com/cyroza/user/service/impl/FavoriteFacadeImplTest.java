package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberGoodsFavorite;
import cn.com.cyroza.user.model.MemberShopFavorite;
import cn.com.cyroza.user.service.MemberGoodsFavoriteFacade;
import cn.com.cyroza.user.service.MemberShopFavoriteFacade;
import cn.com.cyroza.user.util.CodeUtil;

import com.gomeo2o.common.page.PageParam;

import org.junit.Test;

import javax.sql.DataSource;

import static org.junit.Assert.*;

public class FavoriteFacadeImplTest {

	private final DataSource dataSource = Db.create();
	private final MemberGoodsFavoriteFacade goods = new MemberGoodsFavoriteFacadeImpl(dataSource);
	private final MemberShopFavoriteFacade shops = new MemberShopFavoriteFacadeImpl(dataSource);

	private void addGoods(Long userId, Long productId, Long shopId, String uuid) {
		MemberGoodsFavorite favorite = new MemberGoodsFavorite();
		favorite.setUserId(userId);
		favorite.setProductId(productId);
		favorite.setShopId(shopId);
		favorite.setUuid(uuid);
		goods.insertGoodsFavorite(favorite);
	}

	@Test
	public void goodsFavorites() {
		addGoods(1L, 10L, 100L, "a");
		addGoods(1L, 11L, 100L, "b");
		assertEquals(2, goods.listPage(new PageParam(1, 1), 1L).getData().getTotalCount());
		assertEquals(Long.valueOf(2), goods.countByUserId(1L).getData());
		assertEquals(Long.valueOf(1), goods.countByProductId(1L, 10L).getData());
		assertTrue(goods.isCollection(1L, 10L, null).getData());
		assertEquals(CodeUtil.SUCCESS, goods.cancelGoodsFavorite(1L, 10L, null).getCode());
		assertFalse(goods.isCollection(1L, 10L, null).getData());
		assertEquals(CodeUtil.SUCCESS, goods.deleteGoodFavorite(null, 11L, "b").getCode());
		assertEquals(Long.valueOf(0), goods.countByUserId(1L).getData());
	}

	@Test
	public void goodsCancelByShopWhenNoProduct() {
		addGoods(1L, 10L, 100L, "a");
		addGoods(1L, 11L, 200L, "b");
		assertTrue(goods.isCollection(1L, null, 100L).getData());
		assertEquals(CodeUtil.SUCCESS, goods.cancelGoodsFavorite(1L, null, 100L).getCode());
		assertEquals(Long.valueOf(1), goods.countByProductId(1L, 11L).getData());
		assertEquals(CodeUtil.DELETE_FAIL, goods.cancelGoodsFavorite(1L, null, 100L).getCode());
	}

	@Test
	public void shopFavorites() {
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
		assertEquals(CodeUtil.SUCCESS, shops.cancelShopFavorite(1L, 100L).getCode());
		assertFalse(shops.isCollection(1L, 100L).getData());
		assertEquals(CodeUtil.SUCCESS, shops.deleteShopFavorite(null, 100L, "u2").getCode());
		assertEquals(Long.valueOf(0), shops.countByShopId(100L).getData());
	}
}
