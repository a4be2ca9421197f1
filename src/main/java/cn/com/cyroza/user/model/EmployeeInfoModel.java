package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable bean that pairs a member id with a real name, an identity card number and an
 * employee number.
 */
public class EmployeeInfoModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 用户ID
	private Long memberId;
	// 真实姓名
	private String realName;
	// 身份证号
	private String cardNo;
	// 员工编号
	private String employeeNo;
	public Long getMemberId() {
		return memberId;
	}
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getEmployeeNo() {
		return employeeNo;
	}
	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}
}
