/*
 * Response for energy value earned: body gives totalCount and a bills list whose entries each hold
 * a description, a bill time as text and a long amount, read back through getters only.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Energy value the user has earned.
 */
public class EnergyValueObtainRecordBean {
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
        /**
         * Held apart from bills; nothing here keeps it equal to bills.size().
         */
        private int totalCount;
        private List<BillsBean> bills;

        public int getTotalCount() {
            return totalCount;
        }

        public List<BillsBean> getBills() {
            return bills;
        }

        public static class BillsBean {
            private String desc;
            /**
             * Kept as text; any parsing is left to the reader.
             */
            private String billTime;
            private long amount;

            public String getDesc() {
                return desc;
            }

            public String getBillTime() {
                return billTime;
            }

            public long getAmount() {
                return amount;
            }
        }
    }
}
