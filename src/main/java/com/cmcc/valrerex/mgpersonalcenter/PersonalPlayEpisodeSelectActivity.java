/*
 * Screen opened through its route path that titles itself with the content name and forwards three
 * route parameters as an InitPlayEpisodeMessage on the default EventBus. It loads no data of its
 * own, so createDataObject returns null and refreshUI does nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.message.InitPlayEpisodeMessage;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/personal/playepisodeselect", extras = 1)
public class PersonalPlayEpisodeSelectActivity extends BaseActivity {

    private String episode;
    private String contentid;
    private String contentname;
    @BindView(R.id.personal_center_title_tv)
    TextView personalCenterTitleTV;
    @BindView(R.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play_download_episode);
        // Parameters 1, 2 and 3 carry episode, content id and content name in that order, each
        // turned into a string before use.
        episode = String.valueOf(getParam(1));
        contentid = String.valueOf(getParam(2));
        contentname = String.valueOf(getParam(3));
        // With an empty content name the title falls back to a fixed string resource.
        if (TextUtils.isEmpty(contentname)) {
            personalCenterTitleTV.setText(R.string.my_bag_tw_string_2);
        } else {
            personalCenterTitleTV.setText(contentname);
        }
        // A plain post reaches only subscribers already registered on the default bus at this
        // moment; nothing is kept for later registrants.
        InitPlayEpisodeMessage messageEvent = new InitPlayEpisodeMessage(episode, contentid, contentname);
        EventBus.getDefault().post(messageEvent);

    }

    @Override
    public void refreshUI(BaseObject dataObject, int status) {

    }

    @Override
    public String getPageId() {
        return "PLAY_EPISODE_DOWNLOAD";
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    /**
     * The back button simply finishes the activity.
     */
    @OnClick(R.id.back_personal_center_bt)
    public void backPersonalCenterBT() {
        finish();
    }
}
