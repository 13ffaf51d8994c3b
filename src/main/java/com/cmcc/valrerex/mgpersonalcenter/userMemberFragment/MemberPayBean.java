/*
 * Gson target for the pay section's extraData JSON: a list of pay cards, each carrying its own
 * list of payment methods. Field names must match the JSON keys, since Gson maps by name.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class MemberPayBean {
    public List<PayBean> payList;

    /**
     * One pay card; MemberPayCardAdapter shows title, price, subtitle and tagUrl as text.
     */
    class PayBean {
        public String serviceCode;
        public List<PaymentBean> paymentList;
        public Boolean contractMember;
        public String title;
        public String tagUrl;
        public String price;
        public String subtitle;
    }

    /**
     * One payment method; MemberPaySection reads bankCode and filters by payType and
     * payServiceCode.
     */
    class PaymentBean {
        public String payType;
        public String payServiceCode;
        public String price;
        public String payName;
        public boolean unionIcon;
        public String bankCode;
        public boolean recommendIcon;
        public String message;
        public String messageDetail;
    }

    class ProtocolBean {
        public String title;
        public ActionBean action;
    }
}
