package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.RebateModel;

import com.gomeo2o.common.entity.CommonResultEntity;

/**
 * 描述: 用户返利service
 */
public interface MemberRebateFacade {

    /**
     * 根据用户id获取返利情况
     * @param userId
     * @return
     */
    CommonResultEntity<RebateModel> getUserRebateInfo(Long userId);
}
