package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberFeedBackFacade;

import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.Feedback;

import org.junit.Test;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class MemberFeedBackFacadeImplTest {

	private final MemberFeedBackFacade facade = new MemberFeedBackFacadeImpl(Db.create());

	private Long submit(Long userId) {
		Feedback feedback = new Feedback();
		feedback.setUserId(userId);
		feedback.setContent("太慢了");
		return facade.insert(feedback).getData();
	}

	private long total(Long userId, Integer status) {
		Feedback filter = new Feedback();
		filter.setUserId(userId);
		filter.setStatus(status);
		return facade.listPage(new PageParam(1, 10), filter).getData().getTotalCount();
	}

	@Test
	public void submitPageAndReply() {
		Long id = submit(1L);
		submit(2L);
		assertEquals("太慢了", facade.getById(id).getData().getContent());
		assertEquals(2, total(null, 0));
		assertEquals(1, total(1L, null));
		Feedback reply = facade.getById(id).getData();
		reply.setReply("已处理");
		reply.setStatus(1);
		assertEquals(SUCCESS, facade.updateFeedBack(reply).getCode());
		assertEquals("已处理", facade.getById(id).getData().getReply());
		assertEquals(1, total(null, 1));
		assertEquals(NOT_FOUND, facade.getById(99L).getCode());
	}
}
