/*
 * Shows a title for the episode download selection screen from router slots 1 to 3, falling back
 * to a string resource when the name is empty. It then posts an InitDownLoadEpisodeMessage
 * carrying the episode id, content id and content name over the default EventBus for subscribers
 * to use.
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
import com.cmcc.valrerex.mgpersonalcenter.message.InitDownLoadEpisodeMessage;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/personal/episodeselect", extras = 1)
public class PersonalCenterUserEpisodeSelectActivity extends BaseActivity{
    @BindView(R2.id.personal_center_title_tv)
        TextView personalCenterTitleTV;

    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;
    /**
     * 数据源
     */
    private String episode;
    private String contentname;
    private String contentid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_download_episode);

        // The three slots are filled by downMoreEpisodeBt in
        // PersonalCenterUserDownloadEpisodeActivity: episode id, content id and content name.
        episode = String.valueOf(getParam(1));
        contentid = String.valueOf(getParam(2));
        contentname = String.valueOf(getParam(3));

        // An empty name falls back to a fixed string resource.
        if (TextUtils.isEmpty(contentname)){
            personalCenterTitleTV.setText(R.string.my_bag_tw_string_2);
        } else {
            personalCenterTitleTV.setText(contentname);
        }

        InitDownLoadEpisodeMessage initDownLoadMessage = new InitDownLoadEpisodeMessage(episode,contentid,contentname);
        // Posted after the title is set; only subscribers registered on the default bus at this
        // moment receive it.
        EventBus.getDefault().post(initDownLoadMessage);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int tag) {

    }

    /**
     * 返回按钮事件
     */
    @OnClick(R2.id.back_personal_center_bt)
    public void backPersonalCenterBT(){
        finish();
    }

    @Override
    public String getPageId() {
        return "EPISODE_DOWNLOAD";
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }
}
