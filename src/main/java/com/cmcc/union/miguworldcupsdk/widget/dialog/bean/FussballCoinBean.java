/*
 * Holds one coin option for the coin-choice adapter: its amount, a type code and a checked code,
 * plus account details. The type and checked fields take the integer codes declared here, not
 * booleans.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.bean;

public class FussballCoinBean {
    public int coinNum;
    public int coinType;
    public int isChecked;
    public Long amount;
    public String expiryDate;
    public String scope;
    public String accountType;
    /**
     * Values for isChecked; a bean built by either constructor starts at 0, which matches neither
     * code, so it reads as unchecked.
     */
    public static final int COIN_CHECKED = 66;
    public static final int COIN_CHECK_CANCEL = 77;
    /**
     * Values for coinType; the adapter shows the input field only for the recharge-entry code.
     */
    public static final int COIN_NEED_USER_TYPE_RECHARGE_NUM = 11;
    public static final int COIN_USER_CHOOSE = 22;

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsChecked() {
        return isChecked;
    }

    /**
     * Sets only the amount and type; amount, expiryDate, scope and accountType stay null.
     */
    public FussballCoinBean(int coinNum, int coinType) {
        this.coinNum = coinNum;
        this.coinType = coinType;
    }

    public FussballCoinBean(){}

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    @Override
    public String toString() {
        // Includes only coinNum, wrapped in quotes, and coinType; the other fields are left out.
        return "FussballCoinBean{" +
                "coinNum='" + coinNum + '\'' +
                ", coinType=" + coinType +
                '}';
    }
}
