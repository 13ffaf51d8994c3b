// Stand-in for Android-AlertView (com.bigkoo.alertview), which no registry serves: told which
// button of an AlertView was tapped (AlertView.CANCELPOSITION for the cancel button).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
