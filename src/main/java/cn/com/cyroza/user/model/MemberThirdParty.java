package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable bean that links a member id to a social account. It holds the account's id and user
 * name and a type string. No shown service reads or writes it.
 */
public class MemberThirdParty implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible across builds while fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 用户ID
	private Long memberId;
	// 社交帐号ID
	private String snsUserId;
	// 社交帐号用户名
	private String snsUserName;
	// 社交帐号类型
	private String type;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getMemberId() {
		return memberId;
	}
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	public String getSnsUserId() {
		return snsUserId;
	}
	public void setSnsUserId(String snsUserId) {
		this.snsUserId = snsUserId;
	}
	public String getSnsUserName() {
		return snsUserName;
	}
	public void setSnsUserName(String snsUserName) {
		this.snsUserName = snsUserName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
