package cn.com.cyroza.user.service;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.Feedback;

/**
 * Feedback service. Every call wraps its result in CommonResultEntity. listPage pairs a PageParam
 * with a Feedback and returns a PageBean. insert returns a Long.
 */
public interface MemberFeedBackFacade {

    /**
     * 根据主键获取反馈信息
     * @param id
     * @return
     */
    CommonResultEntity<Feedback> getById(Long id);

    /**
     * 获取分页信息
     * @param pageParam
     * @param feedback
     * @return
     */
    CommonResultEntity<PageBean> listPage(PageParam pageParam, Feedback feedback);

    /**
     * 更新反馈信息
     * @param feedback
     * @return
     */
    CommonResultEntity<Void> updateFeedBack(Feedback feedback);

    /**
     * 插入反馈信息
     * @param feedback
     * @return
     */
    CommonResultEntity<Long> insert(Feedback feedback);
}
