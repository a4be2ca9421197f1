package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Bean for one row of member_share_product. BeanHandler maps columns to these property names by
 * name.
 */
public class MemberShareProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 用户ID
	private Long userId;
	// 商品ID
	private String productId;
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
	/**
	 * productId is a String here, while favorites use Long. Shares are counted by binding this
	 * string directly.
	 */
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
}
