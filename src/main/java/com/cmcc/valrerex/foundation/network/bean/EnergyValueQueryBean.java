/*
 * Response for the energy value balance: body holds a list of balances, each a long amount with
 * its expiry date as text, so one user can have several balances expiring at different times.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * The user's energy value balances.
 */
public class EnergyValueQueryBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<BalancesBean> balances;

        public List<BalancesBean> getBalances() {
            return balances;
        }

        public static class BalancesBean {
            /**
             * A long, so a missing amount reads as 0.
             */
            private long amount;
            private String expiryDate;

            public long getAmount() {
                return amount;
            }

            public String getExpiryDate() {
                return expiryDate;
            }
        }
    }
}
