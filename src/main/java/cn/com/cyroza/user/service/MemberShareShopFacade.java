package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberShareShop;

import com.gomeo2o.common.entity.CommonResultEntity;

/**
 * 描述: 用户商铺分享service
 */
public interface MemberShareShopFacade {

    /**
     * 添加分享商铺记录
     * @param memberShareShop
     * @return
     */
    CommonResultEntity<Void> insert(MemberShareShop memberShareShop);

    /**
     * 统计用户分享商铺数量
     * @param userId
     * @param shopId
     * @return
     */
    CommonResultEntity<Long> count(Long userId,String shopId);
}
