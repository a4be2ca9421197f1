package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberShopFavorite;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

/**
 * 描述: 商铺收藏相关服务
 */
public interface MemberShopFavoriteFacade {


    /**
     * 获取商铺收藏列表
     * @param pageParam
     * @param userId
     * @return
     */
    CommonResultEntity<PageBean> listPage(PageParam pageParam, Long userId);

    /**
     * 根据用户ID 以及商铺ID删除收藏数据
     * @param userId
     * @param shopId
     * @param uuid
     * @return
     */
    CommonResultEntity<Void> deleteShopFavorite(Long userId, Long shopId, String uuid);

    /**
     * 根据用户ID 以及商铺id 取消收藏
     * @param userId
     * @param shopId
     * @return
     */
    CommonResultEntity<Void> cancelShopFavorite(Long userId, Long shopId);

    /**
     * 添加商铺收藏记录
     * @param shopFavorite
     * @return
     */
    CommonResultEntity<Void> insertShopFavorite(MemberShopFavorite shopFavorite);

    /**
     * 获用户收藏商铺数量
     * @param userId
     * @return
     */
    CommonResultEntity<Long> countByUserId(Long userId);

    /**
     * 根据店铺ID统计收藏数量
     * @param shopId
     * @return
     */
    CommonResultEntity<Long> countByShopId(Long shopId);

    /**
     * 判断用户是否收藏该商铺
     * @param userId
     * @param shopId
     * @return
     */
    CommonResultEntity<Boolean> isCollection(Long userId, Long shopId);
}
