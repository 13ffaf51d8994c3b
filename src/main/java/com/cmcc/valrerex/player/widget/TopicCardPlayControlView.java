/*
 * Keeps the control behaviour inherited from CardPlayerControlView and swaps in the topic card
 * control layout; all constructor arguments go straight to the parent.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;

import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.manager.CardPlayManager;

public class TopicCardPlayControlView extends CardPlayerControlView {

    public TopicCardPlayControlView(Activity activity, Context context, CardPlayManager cardPlayManager, INotifyVideo notify, CardPlayManager.CardPlayControlListener cardPlayControlListener) {
        super(activity, context, cardPlayManager, notify, cardPlayControlListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_card_player_control_view;
    }
}
