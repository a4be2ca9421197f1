package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.MemberTeam;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

/**
 * 描述: 用户组队相关服务
 */
public interface MemberTeamFacade {

    /**
     * 查询全部队伍数据
     *
     * @param pageParam
     * @param memberTeam
     * @return
     */
    CommonResultEntity<PageBean> queryAllTeams(PageParam pageParam, MemberTeam memberTeam);

    /**
     * 查询全部队伍数据(后台使用)
     *
     * @param pageParam
     * @param memberTeam
     * @return
     */
    CommonResultEntity<PageBean> queryAllTeamsUsedBack(PageParam pageParam, MemberTeam memberTeam);

    /**
     * 查询全部队伍数据(后台使用)
     *
     * @param pageParam
     * @param memberTeam
     * @return
     */
    CommonResultEntity<PageBean> queryAllTeamsByBack(PageParam pageParam, MemberTeam memberTeam);

    /**
     * 更新组队IMId
     *
     * @param id
     * @param teamIMId
     * @return
     */
    CommonResultEntity<Void> updateImTeamId(Long id, Long teamIMId);

    /**
     * 删除队伍
     *
     * @param id
     * @return
     */
    CommonResultEntity<Void> deleteTeam(Long id);

    /**
     * 根据组队ID 查询详细信息
     *
     * @param id
     * @return
     */
    CommonResultEntity<MemberTeam> getById(Long id);

    /**
     * 创建组队信息
     *
     * @param team
     * @return
     */
    CommonResultEntity<Long> insert(MemberTeam team);

    /**
     * 判断用户是否已经加入队伍
     *
     * @param userId
     * @return
     */
    CommonResultEntity<Long> isSeedUser(Long userId);
}
