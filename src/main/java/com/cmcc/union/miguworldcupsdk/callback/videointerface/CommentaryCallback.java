package com.cmcc.union.miguworldcupsdk.callback.videointerface;

/**
 * Lets a commentary list ask its host to scroll to an item.
 */
public interface CommentaryCallback {
    void scrollToPosition(int position, boolean isExplanation);
}
