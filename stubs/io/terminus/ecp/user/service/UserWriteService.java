// Stand-in for an outside type, written from its callers.
package io.terminus.ecp.user.service;

public interface UserWriteService {
}
