package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Bean for one row of member_shop_favorite, mapped from columns by property name. A favorite
 * belongs to a user id or to a device uuid.
 */
public class MemberShopFavorite implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 用户ID
	private Long userId;
	// 店铺ID
	private Long shopId;
	// 设备标识
	private String uuid;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getShopId() {
		return shopId;
	}
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	/**
	 * uuid lets a delete match by device when the user id does not.
	 */
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
