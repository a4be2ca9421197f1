package cn.com.cyroza.user.service;

import io.terminus.ecp.user.service.UserWriteService;

/**
 * 描述: 对ecp用户修改service进行扩展
 */
public interface GomeUserWriteService extends UserWriteService {
}
