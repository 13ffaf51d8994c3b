// Stand-in for Android-AlertView (com.bigkoo.alertview), which no registry serves: told when an
// AlertView goes away.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
