// Stand-in for the pay SDK's cashier screen UnionPayPopupCashierActivity (com.cmcc.migupaysdk.activity); it answers like
// the stand-in UnionPayCashierActivity: not paid.
package com.cmcc.migupaysdk.activity;

public class UnionPayPopupCashierActivity extends UnionPayCashierActivity {
}
