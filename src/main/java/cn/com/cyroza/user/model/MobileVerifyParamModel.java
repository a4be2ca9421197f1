package cn.com.cyroza.user.model;

/**
 * Adds only a serialVersionUID to the state inherited from UpdatePswVerifyParam.
 */
public class MobileVerifyParamModel extends UpdatePswVerifyParam {
	private static final long serialVersionUID = 1L;
}
