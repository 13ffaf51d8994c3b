// Stand-in for the pay SDK's cashier screen (com.cmcc.migupaysdk.activity). No payment channel is
// reachable from this build: the screen reports the payment as not paid (the "returnCode" it was
// started with, S009 otherwise) through PayResultUtil and closes; paid ("0000") only when a test
// has set stubs.billing.BillingState.paid.
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import com.cmcc.migupaysdk.payutil.PayResultUtil;

import stubs.billing.BillingState;

public class UnionPayCashierActivity extends PayBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String returnCode = BillingState.paid ? "0000" : getIntent().getStringExtra("returnCode");
        PayResultUtil.sendResult(this, null, returnCode != null ? returnCode : "S009", BillingState.paid ? "paid" : "not paid",
                getIntent().getStringExtra("bankCode"), null, getClass().getSimpleName());
    }
}
