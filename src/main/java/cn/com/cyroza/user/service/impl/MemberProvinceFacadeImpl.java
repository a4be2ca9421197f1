/*
 * Looks up region rows from two tables: address for local regions and gmzx_address for the other
 * hierarchy. Both child queries match on pid and return children in descending id order.
 * queryForAddressUpdate converts three gmzx ids into their local address rows.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberProvinceFacade;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.ecp.user.model.Address;

import javax.sql.DataSource;
import java.util.ArrayList;
import java.util.List;

public class MemberProvinceFacadeImpl extends BaseFacade implements MemberProvinceFacade {

	public MemberProvinceFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<List<Address>> queryByParentId(Integer parentId) {
		return call(() -> ok(list(Address.class, "select * from address where pid = ? order by id desc", parentId)),
				parentId);
	}

	public CommonResultEntity<List<Address>> queryByParentIdByGMZX(Long parentId) {
		return call(() -> ok(list(Address.class, "select * from gmzx_address where pid = ? order by id desc",
				parentId)), parentId);
	}

	public CommonResultEntity<List<Address>> queryForAddressUpdate(Long id, Long province, Long city, Long area) {
		return call(() -> {
			List<Address> local = new ArrayList<>();
			// Province, city and area are resolved in that order. The first one without a match
			// returns NOT_FOUND and drops the rows found so far.
			for (Long gmzxId : new Long[] {province, city, area}) {
				// A gmzx row maps through its aId when that is set. Only when aId is null does it
				// fall back to a local row with the same name and level. If several rows match,
				// the first is used.
				Address address = one(Address.class, "select a.* from gmzx_address g join address a on a.id = g.aId"
						+ " or (g.aId is null and a.name = g.name and a.level = g.level) where g.id = ?", gmzxId);
				if (address == null) {
					return found(null);
				}
				local.add(address);
			}
			return ok(local);
		}, province, city, area);
	}
}
