package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberTeamMembers;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import java.util.Map;

/**
 * 描述: 用户和团队服务接口
 */
public interface MemberTeamMembersFacade {

    /**
     * 查询全部的队员
     *
     * @param pageParam
     * @param params
     * @return
     */
    CommonResultEntity<PageBean> queryAllTeamMember(PageParam pageParam, Map<String, Object> params);

    /**
     * 根据主键ID 查询相关信息
     *
     * @param id
     * @return
     */
    CommonResultEntity<MemberTeamMembers> getById(Long id);

    /**
     * 根据用户ID 查询所在的组
     *
     * @param memberTeamMembers
     * @return
     */
    CommonResultEntity<MemberTeamMembers> queryByUserId(MemberTeamMembers memberTeamMembers);

    /**
     * 申请加入队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> applyJoinTeam(Long teamId, Long userId);

    /**
     * 后台申请加入队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> applyJoinTeamByUser(Long teamId, Long userId);

    /**
     * 申请取消加入队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> cancelApplyJoinTeam(Long teamId, Long userId);

    /**
     * 拒绝申请邀请的用户
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> refuseJoinTeamByUser(Long teamId, Long userId);

    /**
     * 拒绝申请邀请的用户
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> refuseApplyJoinTeam(Long teamId, Long userId);

    /**
     * 查询申请加入组队审批的数据
     *
     * @param pageParam
     * @param teamId
     * @return
     */
    CommonResultEntity<PageBean> queryTeamApply(PageParam pageParam, Long teamId);

    /**
     * 查询邀请加入的记录
     *
     * @param pageParam
     * @param userId
     * @return
     */
    CommonResultEntity<PageBean> queryUserInvited(PageParam pageParam, Long userId);

    /**
     * 队长同意包容申请
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> captainAgreeJoinTeam(Long teamId, Long userId);

    /**
     * 成员同意成团
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<MemberTeamMembers> memberAgreeJoinTeam(Long teamId, Long userId);

    /**
     * 查询需要退出的队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<MemberTeamMembers> queryQuitTeam(Long teamId, Long userId);

    /**
     * 退出队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> quitTeam(Long teamId, Long userId);

    /**
     * 后台退出队伍
     *
     * @param teamId
     * @param userId
     * @return
     */
    CommonResultEntity<Void> quitTeamByBack(Long teamId, Long userId);

    /**
     * 查询用户所在的队伍
     *
     * @param pageParam
     * @param memberId
     * @return
     */
    CommonResultEntity<PageBean> queryTeamMembersByMemberId(PageParam pageParam, Long memberId);

    /**
     * 后台加入队伍
     *
     * @param teamMembers
     * @return
     */
    CommonResultEntity<Void> joinTeamInBack(MemberTeamMembers teamMembers);

    /**
     * 根基队伍id 查询数组成员信息
     *
     * @param pageParam
     * @param teamId
     * @param params
     * @return
     */
    CommonResultEntity<PageBean> queryTeamMembersByTeamId(PageParam pageParam,
                                                          Long teamId,
                                                          Map<String, Object> params);
}
