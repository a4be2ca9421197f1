package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberShareProduct;

import com.gomeo2o.common.entity.CommonResultEntity;

/**
 * 描述: 用户商品分享记录
 */
public interface MemberShareProductFacade {


    /**
     * 添加商品分享记录
     * @param memberShareProduct
     * @return
     */
    CommonResultEntity<Void> insert(MemberShareProduct memberShareProduct);

    /**
     * 查询用户分享商品数量
     * @param userId
     * @param productId
     * @return
     */
    CommonResultEntity<Long> count(Long userId,String productId);
}
