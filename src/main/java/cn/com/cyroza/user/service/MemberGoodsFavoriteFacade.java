package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberGoodsFavorite;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

/**
 * 描述: 用户商品收藏service
 */
public interface MemberGoodsFavoriteFacade {

    /**
     * 获取商品点赞列表
     * @Param pageParam
     * @Param userId
     * @return
     */
    CommonResultEntity<PageBean> listPage(PageParam pageParam, Long userId);

    /**
     * 根据用户ID 以及商品ID删除点赞数据
     * @param userId
     * @param productId
     * @param uuid
     * @return
     */
    CommonResultEntity<Void> deleteGoodFavorite(Long userId, Long productId, String uuid);

    /**
     * 根据用户ID 以及商品ID或商铺id 取消点赞
     * @param userId
     * @param productId
     * @param shopId
     * @return
     */
    CommonResultEntity<Void> cancelGoodsFavorite(Long userId, Long productId, Long shopId);

    /**
     * 添加商品点赞记录
     * @param goodsFavorite
     * @return
     */
    CommonResultEntity<Void> insertGoodsFavorite(MemberGoodsFavorite goodsFavorite);

    /**
     * 获用户收藏商品数量
     * @param userId
     * @return
     */
    CommonResultEntity<Long> countByUserId(Long userId);

    /**
     * 查询用户是否收藏该商品
     * @return
     */
    CommonResultEntity<Long> countByProductId(Long userId,Long productId);

    /**
     * 判断用户是否收藏该商品或者商铺
     * @param userId
     * @param productId
     * @param shopId
     * @return
     */
    CommonResultEntity<Boolean> isCollection(Long userId,Long productId,Long shopId);

}
