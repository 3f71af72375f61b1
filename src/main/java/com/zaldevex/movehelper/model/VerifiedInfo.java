/*
 * Data holder for a user's identity verification: status code, ID card number, order code, real
 * name and user id, with plain getters and setters.
 */
package com.zaldevex.movehelper.model;

public class VerifiedInfo {
	
	private int authenticationStatus;
	private String idCard;
	private String orderCode;
	private String trueName;
	private String userId;

    /**
     * Result codes 1, 5 and 10; authenticationStatus reads as 0 when never set, which equals none
     * of them.
     */
    public static final int verifiedResult_success = 1; //认证成功
    public static final int verifiedResult_failure = 5; //认证失败
    public static final int verifiedResult_unverified = 10; //未认证



	public int getAuthenticationStatus() {
		return authenticationStatus;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAuthenticationStatus(int authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
