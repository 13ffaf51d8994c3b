/*
 * Shows a layout with one voice button; clicking it calls startSpeechRecognizeUI. The page
 * supplies no data object, and refreshUI does nothing.
 */
package com.cmcc.valrerex.player.activity;

import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

@Route(path = "/playtv/tvfarvoice", extras = 1)

public class TvFarVoiceActivity extends BaseActivity
{
    private final static String APPID_UI = "YOUR_APP_ID_UI";

    private final static String APPID = "YOUR_APP_ID";

    Button mVoiceCommand;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_msc_voice);
        mVoiceCommand = (Button) bind(R.id.bt_tv_voice_msc, this);
    }

    @Override
    public void onClick(View view)
    {
        UEMAgent.onClick(view);
        int id = view.getId();
        // Only the voice button's id is handled; clicks on other views are ignored.
        if (R.id.bt_tv_voice_msc == id)
        {
            startSpeechRecognizeUI();
        }
    }

    @Override
    public void refreshUI(BaseObject object, int error)
    {

    }

    @Override
    public String getPageId()
    {
        return "FAR_TV_FAR_VOICE";
    }

    @Override
    protected BaseObject createDataObject()
    {
        return null;
    }

    public void startSpeechRecognizeUI()
    {

    }
}
