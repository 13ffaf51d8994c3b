// Stand-in for the pay SDK's cashier listener InitCashierPageViewListener (com.cmcc.migupaysdk.interfaces); the stand-in
// cashier views have no pay items or pages to report, so it declares no callbacks.
package com.cmcc.migupaysdk.interfaces;

public interface InitCashierPageViewListener {
}
