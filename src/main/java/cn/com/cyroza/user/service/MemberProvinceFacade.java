package cn.com.cyroza.user.service;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.ecp.user.model.Address;

import java.util.List;

/**
 * Region lookups by parent id. queryByParentId takes an Integer, but queryByParentIdByGMZX takes a
 * Long, so callers must pass the matching type.
 */
public interface MemberProvinceFacade {

    /**
     * 查询所有地址
     * @param parentId
     * @return
     */
    CommonResultEntity<List<Address>> queryByParentId(Integer parentId);

    /**
     * 获取西瓜瓜子国美在线省市区三级联动
     * @param parentId
     * @return
     */
    CommonResultEntity<List<Address>> queryByParentIdByGMZX(Long parentId);

    /**
     * 用国美联动地址读取J正式库AId,如果AId为空,就登录到RDS正式库中去读取
     * @param id
     * @param province
     * @param city
     * @param area
     * @return
     */
    CommonResultEntity<List<Address>> queryForAddressUpdate(Long id,Long province,Long city,Long area);
}
