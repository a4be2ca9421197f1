package cn.com.cyroza.user.service;

import io.terminus.ecp.user.service.UserReadService;

/**
 * 描述: 对ecp用户查询service进行扩展
 */
public interface GomeUserReadService extends UserReadService {
}
