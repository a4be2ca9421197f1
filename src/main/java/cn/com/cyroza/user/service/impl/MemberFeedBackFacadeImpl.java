/*
 * Reads, pages, replies to and creates rows in the feedback table. Each method wraps its SQL in
 * call, and a missing row or zero updated rows become NOT_FOUND or UPDATE_FAIL.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberFeedBackFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.Feedback;

import javax.sql.DataSource;

public class MemberFeedBackFacadeImpl extends BaseFacade implements MemberFeedBackFacade {

	public MemberFeedBackFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<Feedback> getById(Long id) {
		return call(() -> found(one(Feedback.class, "select * from feedback where id = ?", id)), id);
	}

	public CommonResultEntity<PageBean> listPage(PageParam pageParam, Feedback feedback) {
		// Each optional filter binds its value twice, so a null value disables that filter. For
		// example, userId 7 with status null pages only user 7's feedback.
		return call(() -> ok(page(pageParam, Feedback.class, "from feedback where (? is null or userId = ?)"
				+ " and (? is null or status = ?)", feedback.getUserId(), feedback.getUserId(), feedback.getStatus(),
				feedback.getStatus())), pageParam, feedback);
	}

	public CommonResultEntity<Void> updateFeedBack(Feedback feedback) {
		// reply and status are always written together, and nulls overwrite the existing values.
		return call(() -> updated(update("update feedback set reply = ?, status = ? where id = ?", feedback.getReply(),
				feedback.getStatus(), feedback.getId())), feedback);
	}

	public CommonResultEntity<Long> insert(Feedback feedback) {
		// New feedback always starts with status 0. The generated id is returned.
		return call(() -> ok(insert("insert into feedback (userId, content, status) values (?, ?, 0)",
				feedback.getUserId(), feedback.getContent())), feedback);
	}
}
