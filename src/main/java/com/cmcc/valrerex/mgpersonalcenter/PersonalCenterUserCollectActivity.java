/*
 * Shows the user's collections in three pager tabs: common favorites, live subscriptions and live
 * favorites. Selecting a tab bolds its label, clicks the edit toggle if it is checked, and sends
 * one request: the subscribe list for tab 1, or the favorites endpoint with a type filter for the
 * others. Both answers return under keepId 201 and are posted as a sticky UpdateCollectDataMessage
 * tagged with mCollectType for subscribers to read. EventBus also carries the edit state out and
 * delete requests in; registration happens in onStartBM and is undone, together with the sticky
 * answer, in onDestroyBM.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.UpdateDeleeteCollectDataMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.CollectEditModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateCollectDataMessage;
import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心收藏、订阅
 */
@Route(path = "/personal/collect", extras = 1)
public class PersonalCenterUserCollectActivity extends BaseActivity implements NetworkManager.Callback {


    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;


    @BindView(R2.id.viewpagertabcollect)
    SmartTabLayout mViewpagertab;
    @BindView(R2.id.viewpagercollect)
    ViewPager mViewpager;
    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    private FragmentPagerItemAdapter adapter;
    /**
     * Only index 0 is read; it is sent as the platforms parameter of every favorites request.
     */
    private String[] mPlamtForm = new String[]{"0022", "0002", "0003"};
    private int mCollectType; //用于区分：1、普通收藏；2、直播订阅；3、直播收藏
    /**
     * Type filter for the favorites request: "1" for tab 0 and "3,6" for tab 2; a keepId 1 reload
     * reuses whatever value is stored here.
     */
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_collect);
        mPersonalCenterTitleTV.setText(this.getString(R.string.mgpersonal_my_reading_list));
        mCustomDelMV.setVisibility(View.VISIBLE);
        mCustomDelMV.setText(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOff(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOn(getString(R.string.mgpersonal_cancel));
        // Tab order matters: positions 0, 1 and 2 become mCollectType 1, 2 and 3 in
        // onPageSelected, and tabs 0 and 2 share one fragment class.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add(getString(R.string.mgpersonal_common_collection), PersonalCenterCollectFragment.class)
                .add(getString(R.string.mgpersonal_live_subscribe), PersonalCenterCollectNewFragment.class)
                .add(getString(R.string.mgpersonal_live_collection), PersonalCenterCollectFragment.class);
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);

        mViewpagertab.setCustomTabView(R.layout.item_collect_tab, R.id.custom_collect_tab_text);
        mViewpagertab.setViewPager(mViewpager);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                changeTabTextStyle(i);
                // A checked edit toggle is passed to UEMAgent.performClick before the new tab's
                // data is requested.
                if (mCustomDelMV.isChecked()) {
                    UEMAgent.performClick(mCustomDelMV);
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // Example: i = 1 requests subscribe-list/0 with type "0" and sets mCollectType 2;
                // i = 2 requests favorites with type "3,6" and sets mCollectType 3.
                if (i == 1) {
                    getNetworkManager().addCommonHeader("clientType", "MIGUC");
                    hashMap.put("type", "0");
                    updateSubscribe_list("private/uic_new/subscribe-list/0", hashMap);
                } else {
                    if (i == 0) {
                        type = "1";
                    } else if (i == 2) {
                        type = "3,6";
                    }
                    hashMap.put("type", type);
                    hashMap.put("platforms", mPlamtForm[0]);
                    hashMap.put("prdInfoIds", GlobalParam.PRD_INFO_IDS);
                    updatePersonalCollectData(hashMap);
                }
                // Set after the request is sent; onSuccess reads it when the answer arrives to tag
                // the posted message.
                mCollectType = i + 1;// mCollectType值为普通收藏1、直播订阅2、直播收藏3
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mViewpagertab.setOnPageChangeListener(onPageChangeListener);
        //设置userId信息
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        // The userId header is added only for a non-empty id.
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            getNetworkManager().addCommonHeader("userId", authUserBean.userId);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // ViewPager does not call onPageSelected for the page it shows first, so the first load
        // for tab 0 is issued here.
        type = "1";
        hashMap.put("type", type);
        mCollectType = 1; //进页面刷一次普通收藏数据
        hashMap.put("prdInfoIds",GlobalParam.PRD_INFO_IDS);
        hashMap.put("platforms", mPlamtForm[0]);
        updatePersonalCollectData(hashMap);
    }


    /**
     * 切换时字体样式的加粗
     *
     * @param index 选择的Tab
     */
    private void changeTabTextStyle(int index) {
        try {
            // The loop walks the adapter's three tabs; the selected one becomes bold and the rest
            // normal.
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView textView = (TextView) mViewpagertab.getTabAt(i).findViewById(R.id.custom_collect_tab_text);
                if (i == index) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject result, int indx) {

    }

    private void updatePersonalCollectData(HashMap<String, String> hashMap) {
        // keepId 201 is shared with the subscribe request, so onSuccess cannot tell the two
        // answers apart and relies on mCollectType.
        getNetworkManager().get("private/uic_new/favorites/getFavorites", hashMap, 201, this);
        // The UI stays locked until onSuccess or onFailure calls unlockUI.
        lockUI(this.getString(R.string.mgpersonal_please_wait));
    }

    /**
     * The parameter named type is the request path, not the type filter.
     */
    private void updateSubscribe_list(String type, HashMap<String, String> hashMap) {
        getNetworkManager().addCommonHeader("clientType", "MIGUC");
        getNetworkManager().get(type, hashMap, 201, this);
        lockUI(this.getString(R.string.mgpersonal_please_wait));
    }

    @OnClick(R2.id.custom_bar_bt)
    public void delMVBt() {
        // Posts the toggle's checked state as it stands after the click.
        EventBus.getDefault().post(new CollectEditModelMessage(mCustomDelMV.isChecked()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDelButtonMessage msg) {
        // Runs the edit toggle through UEMAgent.performClick when another component asks for it.
        UEMAgent.performClick(mCustomDelMV);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UpdateDeleeteCollectDataMessage message) {
        // Ids shorter than nine characters are ignored; otherwise the first nine characters, for
        // example "123456789" from "123456789012", serve as both ids of the delete request.
        if (null == message || TextUtils.isEmpty(message.getContentId()) || message.getContentId().length() < 9) {
            return;
        }
        String subcId = message.getContentId().substring(0, 9);
        AddToFavoriteObject aFavoriteObject = new AddToFavoriteObject(createNetworkManager(), subcId, subcId);
        aFavoriteObject.setListener(PersonalCenterUserCollectActivity.this);
        // Because the listener is this activity, the deletion's answer arrives in onSuccess or
        // onFailure.
        aFavoriteObject.delFavorite("1");
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backPersonalCenterBT() {
        this.finish();
    }


    @Override
    public void onSuccess(NetworkManager netMana, NetworkSession session, int keepId, String result) {
        switch (keepId) {
            case 1:
                // keepId 1 reloads favorites with the last type filter and tags the answer as type
                // 2, which also makes onResumeBM reload the subscribe list on the next resume.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", type);
                hashMap.put("platforms", mPlamtForm[0]);
                mCollectType = 2;//刷新数据标识
                hashMap.put("prdInfoIds",GlobalParam.PRD_INFO_IDS);
                updatePersonalCollectData(hashMap);
                break;
            case 201:
                // Sticky: a page that the pager makes after the answer takes it when it registers.
                EventBus.getDefault().postSticky(new UpdateCollectDataMessage(result, mCollectType));
                break;
            default:
                break;
        }
        // Runs for every keepId, including ones with no case, so the lock from lockUI is always
        // released on success.
        unlockUI();
    }

    @Override
    public void onFailure(NetworkManager netMana, NetworkSession session, int keepId, String result) {
        unlockUI();
        // A failed request also clicks a checked edit toggle through UEMAgent before the toast is
        // shown.
        if (mCustomDelMV.isChecked()) {
            UEMAgent.performClick(mCustomDelMV);
        }
        Toast.makeText(this, this.getString(R.string.mgpersonal_get_data_error_click_retry), Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onDestroyBM() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the last answer keeps a later instance from receiving it when it registers.
        EventBus.getDefault().removeStickyEvent(UpdateCollectDataMessage.class);
    }

    @Override
    protected void onStartBM() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded on
        // each start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Only type 2, live subscribe or a keepId 1 reload, refreshes on resume. It reloads the
        // live subscribe list.
        if (mCollectType == 2) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "0");
            mCollectType = 2;//刷新数据标识
            updateSubscribe_list("private/uic_new/subscribe-list/0", hashMap);
        }
    }

    @Override
    public String getPageId() {
        return "MY_FAVORITE";
    }
}
