/*
 * Shows the offline cache screen: a list of cached entries, an optional header row for downloads,
 * and an edit mode for selecting and deleting entries. The presenter loads the data and calls back
 * showCacheList or showDelCacheList, which rebuild mCacheListItemVector as one check-state model
 * per entry of mCacheListVector, index for index. Row checkboxes, the select-all button and the
 * header checkbox all update those models and recount them, so bAllSelect and the button label
 * stay in step. Deleting goes through a confirmation AlertView, and EventBus messages either
 * reload the list or update the header's download progress.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.CacheListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.message.UpadteDownloadMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalCachePresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalCachePresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalCacheAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path below; acts as the presenter's View and as the listener for the
 * delete confirmation dialog.
 */
@Route(extras = 1,
       path = "/personal/cache")
public class PersonalUserCacheActivity extends BaseActivity implements
        PersonalCachePresenter.View, OnItemClickListener {
    /**
     * Its width is set directly from the presenter-supplied width in updateCacheSizeView.
     */
    @BindView(2131493195)
    TextView mCacheSizeBackground;
    @BindView(2131493216)
    TextView mCacheSizeTv;
    /**
     * Edit/Cancel toggle; its checked state decides whether checkboxes and the delete bar are
     * shown.
     */
    @BindView(2131493406)
    ToggleButton mCustomDelMV;
    @BindView(2131493198)
    Button mCacheDelSelectButton;
    @BindView(2131493209)
    LinearLayout mCacheDownDelLinear;
    /**
     * Built in initCustomView; onItemClick matches the clicked dialog against it by identity.
     */
    private AlertView mAlertDelCache;
    /**
     * Set to this in initView and used as the router context by the header click listener.
     */
    private Context context;

    // cache list
    @BindView(2131494839)
    EnhancedListView mCacheListView;

    /**
     * downloadType value that onMessageEvent sends to showCurrentCacheProgress.
     */
    public final static int PARENT_CACHE_MESSAGE_TYPE = 0x97;
    /**
     * Download list from the last showCacheList; showDelCacheList reuses it and clears it when the
     * header was selected for deletion.
     */
    private Vector mDownLoadListVector = new Vector();
    /**
     * Cached entries as given by the presenter, replaced on each load or delete and handed to the
     * adapter.
     */
    private Vector mCacheListVector = new Vector();
    /**
     * Holds one CacheListItemModel per entry of mCacheListVector at the same index, carrying
     * checkbox visibility and checked state.
     */
    private Vector mCacheListItemVector = new Vector();
    private PersonalCacheAdapter mCacheAdapter;
    /**
     * True when every row is checked and, if the header is shown, the header checkbox too; it
     * drives the select-all label and is flipped by cacheDelSelectAll.
     */
    private boolean bAllSelect = false;
    @BindView(2131494754)
    RelativeLayout mOpenMemberRelat;

    private LinearLayout mCacheDownList;
    private MGSimpleDraweeView mCacheDownMGSimpleDraweeView;
    private TextView mCacheDownVideoTitle;
    private ProgressBar mCacheDownProgress;
    private TextView mCacheDownVideoState;
    private TextView mCacheDownVideoSize;
    private TextView mCacheDownVideoNum;
    private boolean bVip = false;

    /**
     * Set by showDownItem; when false the header checkbox does not count toward bAllSelect.
     */
    private boolean hasDownHeader = false;

    /**
     * Header checkbox from initHeaderView; its checked state tells the presenter to delete the
     * downloads as well.
     */
    private CheckBox mCacheDownCheckBox;

    @BindView(2131494702)
    LinearLayout mNoCacheLinear;
    private PersonalCachePresenter mPersonalCachePresenter;

    @BindView(2131494854)
    TextView mPersonalCenterTitleTV;

    /**
     * A ToggleButton flips its state before click listeners run, so a checked toggle here means
     * edit mode has just been turned on.
     */
    @OnClick(2131493406)
    public void delCacheItemClick() {
        int itemCount = mCacheAdapter.getCount();
        int nCheckBox = 0;

        int mCustomDelState = View.GONE;

        // Leaving edit mode hides the checkboxes but keeps each model's checked flag.
        mCustomDelState = mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE;
        mCacheDownDelLinear.setVisibility(mCustomDelState);

        // The +1 here and the -1 in the loop bound cancel out, so rows 0 to adapter count minus
        // one are visited; each index must exist in mCacheListItemVector.
        itemCount += 1;

        mCacheDownCheckBox.setVisibility(mCustomDelState);

        for (int i = 0; i < itemCount - 1; ++i) {
            CacheListItemModel item = (CacheListItemModel) mCacheListItemVector.get(i);
            item.setItemCheckVisible(mCustomDelState);

            // The list view is passed so the adapter can update row views that are already on
            // screen.
            mCacheAdapter.updateAllCheckBoxVisible(mCustomDelState, mCacheListView, i);

            if (item.getItemCheck() == true) {
                nCheckBox++;
            }
        }

        mCacheAdapter.updateDataVector(mCacheListItemVector);
        // Example: 3 rows all checked and a header shown but unchecked gives nCheckBox 3 equal to
        // size 3, yet bAllSelect stays false. With no rows and no header, 0 equals 0 and it is
        // true.
        if (hasDownHeader){
            bAllSelect = (nCheckBox == mCacheListItemVector.size() && mCacheDownCheckBox.isChecked()) ? true : false ;
        }else {
            bAllSelect = nCheckBox == mCacheListItemVector.size() ? true : false;
        }
        mCacheDelSelectButton.setText(bAllSelect == true ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));
    }

    @OnClick(2131493480)
    public void openDownMember(){
        // Opens the member center page through the router, tagging the request with reason
        // DOWNLOAD.
        ActionBean bean= ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        bean.params.pageID = "MEMBER_CENTER";
        bean.params.extra.put("reason", "DOWNLOAD");
        RouterRule.getInstance().processAction(PersonalUserCacheActivity.this, bean);
    }

    /**
     * Shows the confirmation only when something is selected, either a checked row or the header
     * checkbox; otherwise it shows a nothing-selected message.
     */
    @OnClick(2131493197)
    public void cacheDelClick() {
        boolean bShowMessage = true;
        if(null != mCacheListVector) {
            if (mCacheListVector.size() > 0) {
                // Rows are searched only when mCacheListVector is non-empty, scanning from the
                // last row and stopping at the first checked one.
                int i = mCacheListItemVector.size() - 1;

                for (; i >= 0; --i) {
                    CacheListItemModel cacheListItemModel = (CacheListItemModel) mCacheListItemVector.get(i);

                    if(cacheListItemModel.getItemCheck() == true) {
                        bShowMessage = false;
                        break;
                    }
                }

                // Example: no row checked but the header checked still sets bShowMessage false, so
                // the dialog opens for deleting only the downloads.
                if (mCacheDownCheckBox.isChecked() || bShowMessage == false) {
                    bShowMessage = false;
                } else {
                    bShowMessage = true;
                }
            } else {
                bShowMessage = !mCacheDownCheckBox.isChecked();
            }
        }
        else {
            bShowMessage = !mCacheDownCheckBox.isChecked();
        }

        if (bShowMessage == true) {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
        } else {
            // The dialog is built in initCustomView during initView, before any click can arrive.
            if(null != mAlertDelCache) {
                mAlertDelCache.show();
            }
        }
    }

    /**
     * Flips bAllSelect and writes it to every row model, every visible checkbox and the header
     * when shown. Example: with 2 of 3 rows checked, bAllSelect goes from false to true and all 3
     * become checked; a second tap clears them all.
     */
    @OnClick(2131493198)
    public void cacheDelSelectAll() {
        bAllSelect = !bAllSelect;
        for (int i = 0; i < mCacheAdapter.getCount(); i++) {
            CacheListItemModel item = (CacheListItemModel) mCacheListItemVector.get(i);
            item.setItemCheck(bAllSelect);
            mCacheAdapter.updateCheckBoxCheck(bAllSelect, i, mCacheListView);
        }
        if (hasDownHeader){
            mCacheDownCheckBox.setChecked(bAllSelect);
        }
        mCacheDelSelectButton.setText(bAllSelect == true ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));
        mCacheAdapter.updateDataVector(mCacheListItemVector);
    }

    @OnClick(2131492979)
    public void backMainButton() {
        finish();
    }

    /**
     * Page identifier handed to BaseActivity.
     */
    @Override
    public String getPageId() {
        return "MY_LOCALCACHE";
    }

    /**
     * Sets the title and toggle labels, builds the delete dialog and, once only, creates the
     * adapter, adds the download header and hooks the row checkbox callback.
     */
    private void initCustomView(){
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_offline_cache));

        mCustomDelMV.setTextOff(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOn(getString(R.string.mgpersonal_cancel));
        mCustomDelMV.setTextColor(Color.parseColor("#BE9546"));

        initAlertDelCacheItem();

        // The null guard keeps the header from being added twice if this runs again.
        if(mCacheAdapter == null) {
            mCacheAdapter = new PersonalCacheAdapter(this, mCacheListVector);
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            // The header is added before setAdapter; older ListView versions reject addHeaderView
            // after an adapter is set.
            mCacheListView.addHeaderView(initHeaderView(mLayoutInflater));
            mCacheAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
                @Override
                public void onDeleteClick(int position, boolean isChecked) {
                    // position is the row. After the row's flag changes, the all-select
                    // state is recounted over every row.
                    CacheListItemModel changedItem = (CacheListItemModel) mCacheListItemVector.get(position);
                    // The model is the source of truth for the row's state, so the adapter gets
                    // the updated vector right away.
                    changedItem.setItemCheck(isChecked);
                    mCacheAdapter.updateDataVector(mCacheListItemVector);

                    int nCheckBox = 0;

                    // Counts over the whole item vector, not the adapter count, with the same
                    // header rule as delCacheItemClick.
                    for (int i = 0; i < mCacheListItemVector.size(); ++i) {
                        CacheListItemModel item = (CacheListItemModel) mCacheListItemVector.get(i);
                        if (item.getItemCheck() == true) {
                            nCheckBox++;
                        }
                    }

                    if (hasDownHeader) {
                        bAllSelect = (nCheckBox == mCacheListItemVector.size() && mCacheDownCheckBox.isChecked()) ? true : false;
                    } else {
                        bAllSelect = nCheckBox == mCacheListItemVector.size() ? true : false;
                    }
                    mCacheDelSelectButton.setText(bAllSelect == true ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));
                }
            });
            // setAdapter comes after the header and the callback are in place.
            mCacheListView.setAdapter(mCacheAdapter);
        }
    }

    private void initAlertDelCacheItem() {
        // Title, message, cancel label, no destructive button and one confirm button; the result
        // comes back to onItemClick on this activity.
        mAlertDelCache = new AlertView(getString(R.string.mgpersonal_hint),
                getString(R.string.mgpersonal_confirm_delete_download),
                getString(R.string.mgpersonal_cancel),
                null,
                new String[]{getString(R.string.mgpersonal_sure)},
                PersonalUserCacheActivity.this,
                AlertView.Style.Alert,
                this);
    }

    /**
     * Tapping the header row opens the download page through the router, in or out of edit mode.
     */
    private View.OnClickListener downLoadItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is passed to UEMAgent before navigating.
            UEMAgent.onClick(v);
            ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            bean.params.pageID = "DOWNLOAD";
            RouterRule.getInstance().processAction(context, bean);
        }
    };


    /**
     * Checking the header sets bAllSelect only if all rows are also checked; unchecking always
     * clears it. With 0 rows, checking the header gives 0 == 0, so everything counts as selected.
     */
    private CompoundButton.OnCheckedChangeListener cacheDownCheckBoxCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UEMAgent.onCheckedChanged(this, buttonView, isChecked);
            if (isChecked == true) {
                int count = 0;
                for (int i = 0; i < mCacheListItemVector.size(); ++i) {
                    CacheListItemModel item = (CacheListItemModel) mCacheListItemVector.get(i);
                    if (item.getItemCheck() == true)
                        count++;
                }
                bAllSelect = count == mCacheListItemVector.size() ? true : false;
            } else {
                bAllSelect = false;
            }
            mCacheDelSelectButton.setText(bAllSelect == true ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));
        }
    };


    /**
     * Inflated with a null parent; the found views are kept in fields for showDownItem and
     * showCurrentCacheProgress. Title and size stay invisible until the first progress message.
     */
    private View initHeaderView(LayoutInflater mLayoutInflater) {
        View headerView = mLayoutInflater.inflate(R.layout.list_cache_header, null);
        mCacheDownList = (LinearLayout) headerView.findViewById(R.id.cache_down_item);
        mCacheDownCheckBox = (CheckBox) headerView.findViewById(R.id.cache_down_chose_item_bt);
        mCacheDownMGSimpleDraweeView = (MGSimpleDraweeView) headerView.findViewById(R.id.cache_down_thunmb_iv);
        mCacheDownVideoTitle = (TextView) headerView.findViewById(R.id.cache_down_mv_title);
        mCacheDownProgress = (ProgressBar) headerView.findViewById(R.id.cache_progressbar_updown);
        mCacheDownVideoState = (TextView) headerView.findViewById(R.id.cache_down_handle);
        mCacheDownVideoSize = (TextView) headerView.findViewById(R.id.cache_down_size);
        mCacheDownVideoNum = (TextView) headerView.findViewById(R.id.cache_down_num_tx);
        mCacheDownVideoSize.setVisibility(View.INVISIBLE);
        mCacheDownVideoTitle.setVisibility(View.INVISIBLE);
        mCacheDownList.setOnClickListener(downLoadItemOnClick);
        mCacheDownCheckBox.setOnCheckedChangeListener(cacheDownCheckBoxCheckedChangeListener);
        return headerView;
    }


    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Asks the presenter to resume on every return to the screen.
        mPersonalCachePresenter.resume();
        // If edit mode is still on, the toggle is clicked through UEMAgent.performClick.
        if (mCustomDelMV.isChecked()) {
            UEMAgent.performClick(mCustomDelMV);
        }
    }

    @Override
    protected void initView() {
        // The layout must be set first because initCustomView works on the bound views.
        setContentView(R.layout.activity_personal_center_cache);
        context = this;
        mPersonalCachePresenter = new PersonalCachePresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, this);
        // The adapter, the header and the header views must exist before initListCacheItem, since
        // showCacheList uses them.
        initCustomView();
        mPersonalCachePresenter.initListCacheItem();
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertDelCache) {
            // Any position other than the cancel slot confirms; the presenter gets both vectors
            // and whether the header is checked.
            if (position != AlertView.CANCELPOSITION) {
                mPersonalCachePresenter.updateDelCacheItem(mCacheListVector, mCacheListItemVector, mCacheDownCheckBox.isChecked());
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    private void prepopulateFields() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void refreshUI(BaseObject o, int eventTag) {
    }

    /**
     * For a non-empty list, shows the header with the item count of the first group and the name
     * of that group's first bean. Example: a list holding one group of 4 beans shows "4". A null
     * or empty list hides the header and clears hasDownHeader.
     */
    private void showDownItem(Vector downList) {
        if (downList != null && downList.size() != 0) {//判断下载不为空
            hasDownHeader = true;
            mCacheDownVideoNum.setVisibility(View.VISIBLE);
            mCacheDownList.setVisibility(View.VISIBLE);

            // Expects the first element to be a non-empty List of UserDownloadBean.
            List downItem = (List) downList.get(0);
            UserDownloadBean downLoadlist = (UserDownloadBean) downItem.get(0);

            mCacheDownVideoNum.setText("" + downItem.size());
            mCacheDownMGSimpleDraweeView.setImageResource(R.mipmap.cache_download_icon);
            mCacheDownVideoTitle.setText(downLoadlist.getDownloadName());
        }else{
            hasDownHeader = false;
            mCacheDownList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCacheList(int width, String size, Vector cacheList, Vector downLoadList) {
        mDownLoadListVector = downLoadList;

        // The header is set first so hasDownHeader is current before the selection rules and the
        // empty-state check use it.
        showDownItem(downLoadList);

        mCacheListVector = cacheList;
        // The models are rebuilt before the adapter gets the new list, so each row has a model at
        // its index.
        initCacheListItemVector(mCacheListVector);
        mCacheAdapter.addNewCacheList(mCacheListVector);
        updateCacheSizeView(width, size);

        updateCacheEmpty(downLoadList);
    }

    /**
     * Drops every previous checked state: each model starts hidden and unchecked, and the header
     * checkbox is hidden, so a fresh load never starts with anything selected.
     */
    public void initCacheListItemVector(Vector cacheList) {
        if (mCacheListItemVector != null) {
            mCacheListItemVector.clear();
        }
        for (int i = 0; i < cacheList.size(); ++i) {
            CacheListItemModel cacheListItem = new CacheListItemModel(View.GONE, false);
            mCacheListItemVector.add(cacheListItem);
        }
        mCacheDownCheckBox.setVisibility(View.GONE);

        mCacheAdapter.updateDataVector(mCacheListItemVector);
    }

    @Override
    public void showDelCacheList(int width, String size, Vector cacheList) {
        // A checked header means the downloads were part of the deletion, so the local download
        // list is emptied and the box unchecked before the header is redrawn.
        if (mCacheDownCheckBox.isChecked()) {
            mDownLoadListVector.clear();
            mCacheDownCheckBox.setChecked(false);
        }
        showDownItem(mDownLoadListVector);
        mCacheListVector = cacheList;
        initCacheListItemVector(mCacheListVector);
        mCacheAdapter.addNewCacheList(mCacheListVector);
        // Rebuilt models are hidden and unchecked, and the edit toggle is then clicked through
        // UEMAgent.performClick.
        UEMAgent.performClick(mCustomDelMV);
        updateCacheSizeView(width, size);
        updateCacheEmpty(mDownLoadListVector);
    }

    /**
     * The empty view appears, and the edit toggle is hidden, only when there are neither cache
     * entries nor downloads.
     */
    private void updateCacheEmpty(Vector downList) {
        boolean hasDown = (downList != null && downList.size() != 0);
        if (mCacheListVector.size() == 0 && !hasDown) {
            mCacheListView.setVisibility(View.GONE);
            mNoCacheLinear.setVisibility(View.VISIBLE);
            mCustomDelMV.setVisibility(View.GONE);
        } else {
            mCacheListView.setVisibility(View.VISIBLE);
            mNoCacheLinear.setVisibility(View.GONE);
            mCustomDelMV.setVisibility(View.VISIBLE);
        }
    }

    private void updateCacheSizeView(int width, String size) {
        mCacheSizeTv.setText(size);
        ViewGroup.LayoutParams params = mCacheSizeBackground.getLayoutParams();
        // The value goes straight into the layout params, so it is read as pixels or a
        // LayoutParams constant.
        params.width = width;
        mCacheSizeBackground.setLayoutParams(params);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread so views can be changed here; other downloadType
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UpadteDownloadMessage downloadMessage) {

        // -3 requests a reload of the cache list
        if (downloadMessage.downloadType == -3) {
            mPersonalCachePresenter.initListCacheItem();
        } else if (downloadMessage.downloadType == PARENT_CACHE_MESSAGE_TYPE) {
            showCurrentCacheProgress(downloadMessage);
        }
    }

    private void showCurrentCacheProgress(UpadteDownloadMessage downloadMessage) {

        mCacheDownVideoSize.setVisibility(View.VISIBLE);
        mCacheDownVideoTitle.setVisibility(View.VISIBLE);
        // Example: current 30 and total 120 give 30/120*100 = 25 percent. With total 0 the double
        // division yields NaN or Infinity, and the int cast turns these into 0 or
        // Integer.MAX_VALUE.
        double current = downloadMessage.current;
        double total = downloadMessage.total;
        String state = GlobalParam.DOWNLOAD_TYPE_STATE_CODE[6];
        // Speed is divided by 1024 and formatted with two decimals; for example 512 gives 0.5,
        // shown as "0.50MB/S".
        float downloadSpeed = downloadMessage.getmDownSpeed() / 1024.f;
        String value = new DecimalFormat("##0.00").format(downloadSpeed) +"MB/S";
        boolean isVip = UserService.getInstance(this).getActiveAccountInfo().isVip();
        if (isVip){
            value = new DecimalFormat("##0.00").format(downloadSpeed)+getString(R.string.mgpersonal_vip_add_speed) + (new DecimalFormat("##0.00").format(downloadSpeed/(Math.random() * 10)))+ "MB/S";
        }
        mCacheDownProgress.setProgress((int) (current / total * 100));
        mCacheDownVideoState.setText(state + "");
        mCacheDownVideoSize.setText(value + "");
        // The title is replaced only when the message carries a non-empty name.
        if(!TextUtils.isEmpty(downloadMessage.getDownName()))
            mCacheDownVideoTitle.setText(downloadMessage.getDownName());
    }

    @Override
    protected void onDestroyBM() {
        // Unregisters only when registered, pairing with the guarded register in onStartBM.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStartBM() {
        // The guard matters because EventBus throws when the same subscriber is registered twice,
        // and onStartBM can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
