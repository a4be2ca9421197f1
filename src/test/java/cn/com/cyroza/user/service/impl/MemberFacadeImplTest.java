/*
 * Exercises the member-side facade implementations directly against the per-test H2 database, and
 * once through a Dubbo export to show that a remote caller reaches the same code. Each test builds
 * facades on the inherited dataSource and seeds data through the facades or raw SQL. It then
 * checks either the payload unwrapped by ok or the exact CodeUtil code returned for a rejected
 * call.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.UserServiceProvider;
import cn.com.cyroza.user.model.*;
import cn.com.cyroza.user.service.*;

import io.terminus.ecp.user.model.*;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.junit.Test;

import java.net.ServerSocket;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class MemberFacadeImplTest extends FacadeTestBase {

	@Test
	public void startServesFacadesThroughDubbo() throws Exception {
		int port;
		// Binding port 0 lets the operating system pick a free port; the socket is closed before
		// export so the provider can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DubboBootstrap bootstrap = UserServiceProvider.export(DubboBootstrap.newInstance(), dataSource, port);
		ReferenceConfig<MemberFeedBackFacade> reference = new ReferenceConfig<>();
		reference.setInterface(MemberFeedBackFacade.class);
		// A direct dubbo URL connects the caller straight to the exported port without any
		// registry lookup.
		reference.setUrl("dubbo://127.0.0.1:" + port);
		DubboBootstrap.newInstance().application("caller").reference(reference).start();
		Feedback feedback = new Feedback();
		feedback.setContent("slow");
		// Round trip: the id returned by a remote insert is passed to a remote getById, and the
		// content read back must be the one sent.
		assertEquals("slow", ok(reference.get().getById(ok(reference.get().insert(feedback)))).getContent());
		bootstrap.destroy();
	}

	@Test
	public void deliveryAddresses() {
		MemberAddressFacade addresses = new MemberAddressFacadeImpl(dataSource);
		UserTradeInfo info = new UserTradeInfo();
		info.setUserId(7L);
		info.setIsDefault(true);
		// Both inserts ask to be the default for user 7; the assertions below expect the second
		// address to take the flag from the first and to head getAddressByUserId's list.
		Long home = ok(addresses.insertMemberAddress(info));
		Long office = ok(addresses.insertMemberAddress(info));
		assertFalse(ok(addresses.getMemberAddress(7L, home)).getIsDefault());
		assertEquals(office, ok(addresses.getAddressByUserId(7L)).get(0).getId());
		info = ok(addresses.getMemberAddress(7L, home));
		info.setStreet("new home");
		ok(addresses.updateMemberAddress(info));
		ok(addresses.setMemberAddressDefault(7L, home));
		// Making the first address default again and reading it through getDefaultAddress shows
		// that the street update was stored.
		assertEquals("new home", ok(addresses.getDefaultAddress(7L)).getStreet());
		ok(addresses.deleteMemberAddress(7L, home));
		assertEquals(1, ok(addresses.getAddressByUserId(7L)).size());
		// Deleting the default address leaves user 7 with one address but no default, so
		// getDefaultAddress gives NOT_FOUND rather than promoting the address that remains.
		assertEquals(NOT_FOUND, addresses.getDefaultAddress(7L).getCode());
		assertEquals(PARAMS_NULL, addresses.getAddressByUserId(null).getCode());
	}

	@Test
	public void feedback() {
		MemberFeedBackFacade facade = new MemberFeedBackFacadeImpl(dataSource);
		Feedback feedback = new Feedback();
		feedback.setUserId(1L);
		Long id = ok(facade.insert(feedback));
		// The same object is inserted again under user 2; listPage filters on the object's userId,
		// so with userId 2 it counts only one row.
		feedback.setUserId(2L);
		facade.insert(feedback);
		assertEquals(1, ok(facade.listPage(page, feedback)).getTotalCount());
		feedback = ok(facade.getById(id));
		feedback.setReply("done");
		feedback.setStatus(1);
		ok(facade.updateFeedBack(feedback));
		assertEquals("done", ok(facade.getById(id)).getReply());
		feedback.setUserId(null);
		// With userId cleared the filter matches both rows, and the first inserted, now replied,
		// row is expected at the head of the page.
		assertEquals(id, ((Feedback) ok(facade.listPage(page, feedback)).getRecordList().get(0)).getId());
	}

	@Test
	public void goodsFavorites() {
		MemberGoodsFavoriteFacade goods = new MemberGoodsFavoriteFacadeImpl(dataSource);
		for (long productId = 10; productId <= 12; productId++) {
			MemberGoodsFavorite favorite = new MemberGoodsFavorite();
			favorite.setUserId(1L);
			favorite.setProductId(productId);
			// Products 10 and 11 go into shop 100 and product 12 into shop 200, each with uuid "u"
			// plus the product id.
			favorite.setShopId(productId < 12 ? 100L : 200L);
			favorite.setUuid("u" + productId);
			goods.insertGoodsFavorite(favorite);
		}
		assertEquals(3, ok(goods.listPage(page, 1L)).getTotalCount());
		assertEquals(Long.valueOf(1), ok(goods.countByProductId(1L, 10L)));
		// Removal trace: cancelling product 10 leaves 2 favorites, deleting product 11 by uuid
		// with no user leaves 1, and cancelling shop 200 leaves 0, which the last assertion
		// checks.
		ok(goods.cancelGoodsFavorite(1L, 10L, null));
		assertFalse(ok(goods.isCollection(1L, 10L, null)));
		ok(goods.deleteGoodFavorite(null, 11L, "u11"));
		// The product id is null here, so the lookup goes by shop; shop 200 still holds product
		// 12.
		assertTrue(ok(goods.isCollection(1L, null, 200L)));
		ok(goods.cancelGoodsFavorite(1L, null, 200L));
		// A second cancel matches no row and reports DELETE_FAIL rather than success.
		assertEquals(DELETE_FAIL, goods.cancelGoodsFavorite(1L, null, 200L).getCode());
		assertEquals(Long.valueOf(0), ok(goods.countByUserId(1L)));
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
		// Users 1 and 2 both favorite shop 100, so user 1's page counts one row while the shop's
		// count is two.
		assertEquals(1, ok(shops.listPage(page, 1L)).getTotalCount());
		assertEquals(Long.valueOf(2), ok(shops.countByShopId(100L)));
		ok(shops.cancelShopFavorite(1L, 100L));
		assertFalse(ok(shops.isCollection(1L, 100L)));
		// Deletion by shop and uuid works without a user id and removes user 2's favorite.
		ok(shops.deleteShopFavorite(null, 100L, "u2"));
		assertEquals(Long.valueOf(0), ok(shops.countByUserId(2L)));
	}

	@Test
	public void productAndShopShares() {
		MemberShareProductFacade products = new MemberShareProductFacadeImpl(dataSource);
		MemberShareShopFacade shops = new MemberShareShopFacadeImpl(dataSource);
		for (String id : new String[] {"a", "a", "b"}) {
			MemberShareProduct product = new MemberShareProduct();
			product.setUserId(1L);
			product.setProductId(id);
			ok(products.insert(product));
			MemberShareShop shop = new MemberShareShop();
			shop.setUserId(1L);
			shop.setShopId(id);
			ok(shops.insert(shop));
		}
		// Sharing "a" twice and "b" once records three rows per user; duplicates are kept, so the
		// unfiltered count is 3 and the count for "b" is 1.
		assertEquals(Long.valueOf(3), ok(products.count(1L, null)));
		assertEquals(Long.valueOf(1), ok(shops.count(1L, "b")));
	}

	@Test
	public void regions() throws Exception {
		sql("insert into address values (1, 0, 1, 'bj'), (2, 1, 2, 'bjs'), (3, 2, 3, 'cy')");
		// Row 12 leaves the last gmzx_address column null; the assertion below still expects the
		// ids 11, 12, 13 to resolve to address ids 1, 2, 3, so this row covers the case where that
		// column is missing.
		sql("insert into gmzx_address values (11, 0, 1, 'bj', 1), (12, 11, 2, 'bjs', null), (13, 12, 3, 'cy', 3)");
		MemberProvinceFacade facade = new MemberProvinceFacadeImpl(dataSource);
		assertEquals("bjs", ok(facade.queryByParentId(1)).get(0).getName());
		assertEquals(Integer.valueOf(13), ok(facade.queryByParentIdByGMZX(12L)).get(0).getId());
		assertEquals("[1, 2, 3]", ok(facade.queryForAddressUpdate(null, 11L, 12L, 13L)).stream().map(Address::getId)
				.toList().toString());
		// One unknown id in the chain (99) makes the whole call return NOT_FOUND rather than a
		// partial list.
		assertEquals(NOT_FOUND, facade.queryForAddressUpdate(null, 11L, 12L, 99L).getCode());
	}

	@Test
	public void rebateCountsRecommendsInsideTheWindow() throws Exception {
		sql("insert into member (memberId) values (1)");
		// Member 1 has two recommends, one a day old and one 181 days old, and member 2 has one of
		// its own; member 1's recommendCount is therefore 2, but only the day-old one falls inside
		// the rebate window, giving rebateCount 1.
		sql("insert into member (recommendMemberId, recommendTime) values (1, dateadd('DAY', -1, now())),"
				+ " (1, dateadd('DAY', -181, now())), (2, now())");
		MemberRebateFacade facade = new MemberRebateFacadeImpl(dataSource);
		RebateModel rebate = ok(facade.getUserRebateInfo(1L));
		assertEquals(Long.valueOf(2), rebate.getRecommendCount());
		assertEquals(Long.valueOf(1), rebate.getRebateCount());
		// Member 5 has no row, so the lookup reports NOT_FOUND.
		assertEquals(NOT_FOUND, facade.getUserRebateInfo(5L).getCode());
	}
}
