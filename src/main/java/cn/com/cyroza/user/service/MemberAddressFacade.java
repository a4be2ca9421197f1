package cn.com.cyroza.user.service;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.ecp.user.model.UserTradeInfo;

import java.util.List;

/**
 * 描述: 用户地址相关服务
 */
public interface MemberAddressFacade {

    /**
     * 根据用户id 查询该用户所有地址
     * @param userId
     * @return
     */
   CommonResultEntity<List<UserTradeInfo>> getAddressByUserId(Long userId);

    /**
     * 根据用户获取用户地址信息
     * @param userId
     * @param id
     * @return
     */
    CommonResultEntity<UserTradeInfo> getMemberAddress(Long userId,Long id);

    /**
     * 更新用户地址信息
     * @param userTradeInfo
     */
    CommonResultEntity<Void> updateMemberAddress(UserTradeInfo userTradeInfo);

    /**
     * 将用户地址设置为默认
     * @param userId
     * @param id
     */
    CommonResultEntity<Void> setMemberAddressDefault(Long userId,Long id);

    /**
     * 根据用户ID删除地址信息
     * @param userId
     * @param id
     */
    CommonResultEntity<Void> deleteMemberAddress(Long userId,Long id);

    /**
     * 添加用户地址信息
     * @param userTradeInfo
     * @return
     */
    CommonResultEntity<Long> insertMemberAddress(UserTradeInfo userTradeInfo);

    /**
     * 获取默认地址
     * @param userId
     * @return
     */
    CommonResultEntity<UserTradeInfo> getDefaultAddress(Long userId);
}
