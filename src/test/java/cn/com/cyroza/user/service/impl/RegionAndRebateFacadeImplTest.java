package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.RebateModel;
import cn.com.cyroza.user.service.MemberProvinceFacade;
import cn.com.cyroza.user.service.MemberRebateFacade;

import io.terminus.ecp.user.model.Address;

import org.junit.Test;

import javax.sql.DataSource;
import java.sql.Timestamp;
import java.util.List;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class RegionAndRebateFacadeImplTest {

	private final DataSource dataSource = Db.create();

	@Test
	public void regionTreesAndMapping() throws Exception {
		Db.sql(dataSource, "insert into address values (1, 0, 1, '北京'), (2, 1, 2, '北京市'), (3, 2, 3, '朝阳区')");
		Db.sql(dataSource, "insert into gmzx_address values (11, 0, 1, '北京', 1), (12, 11, 2, '北京市', null),"
				+ " (13, 12, 3, '朝阳区', 3)");
		MemberProvinceFacade facade = new MemberProvinceFacadeImpl(dataSource);
		assertEquals("北京市", facade.queryByParentId(1).getData().get(0).getName());
		assertEquals(Integer.valueOf(13), facade.queryByParentIdByGMZX(12L).getData().get(0).getId());
		List<Address> local = facade.queryForAddressUpdate(null, 11L, 12L, 13L).getData();
		assertEquals(Integer.valueOf(1), local.get(0).getId());
		assertEquals(Integer.valueOf(2), local.get(1).getId());
		assertEquals(Integer.valueOf(3), local.get(2).getId());
		assertEquals(NOT_FOUND, facade.queryForAddressUpdate(null, 11L, 12L, 99L).getCode());
	}

	@Test
	public void rebateCountsRecommendsInsideTheWindow() throws Exception {
		long day = 86400000L;
		Db.sql(dataSource, "insert into member (memberId) values (1)");
		Db.sql(dataSource, "insert into member (recommendMemberId, recommendTime) values (1, ?), (1, ?), (2, ?)",
				new Timestamp(System.currentTimeMillis() - day), new Timestamp(System.currentTimeMillis() - 181 * day),
				new Timestamp(System.currentTimeMillis()));
		MemberRebateFacade facade = new MemberRebateFacadeImpl(dataSource);
		RebateModel rebate = facade.getUserRebateInfo(1L).getData();
		assertEquals(Long.valueOf(2), rebate.getRecommendCount());
		assertEquals(Long.valueOf(1), rebate.getRebateCount());
		assertEquals(NOT_FOUND, facade.getUserRebateInfo(5L).getCode());
	}
}
