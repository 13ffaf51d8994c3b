/*
 * Shows a user's social home page as one RecyclerView list: a header card, an optional videos row,
 * a title row, and then paged posts or a placeholder. initView works out which user to show,
 * builds the home-page presenter and starts the first requests. The presenter answers through the
 * show* callbacks, and each callback updates an entry of mItemList and refreshes the adapter.
 * Posts arrive in two steps: a raw page is parsed and held in cacheList, and like counts for its
 * post ids are fetched and merged before the page is appended. On the viewer's own page, an
 * EventBus event opens a camera-or-gallery chooser, and the chosen image is uploaded as the page
 * background through a second presenter.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.geekfragment.FollowStateObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestRecommendModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.MGGuestNoMoreItemFooter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.SocialListAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.SocialListItemTypeSeparateor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ImageShareItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.NoDynamicItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.PersonalInfoItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.PersonalViedosItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.TitleItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.dialog.OPAlertView;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.EventChangeViewBgChooseImage;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.ShortVideoEvent;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.UnreadMessageClearEvent;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.MsgUnreadBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalVideoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestHomePagePresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.MessageUnreadObject;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.progresslayout.MgLogoLoadingNew;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGuestHomePagePresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserEditPresenterImpl;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements three interfaces: the home-page view callbacks, the action-sheet item clicks for the
 * background chooser, and the profile-edit view callbacks. Of the profile-edit callbacks, only the
 * background-image results are acted on here.
 */
@Route(path = "/personal/gguest", extras = 1)
public class GGuestPersonalHomePageActivity extends BaseActivity implements GGuestHomePagePresenter.View
        , OnItemClickListener, PersonalUserEditPresenter.View {

    /**
     * Resolved in initView from the router extra first, then the plain launch parameter, then the
     * logged-in uid. Every presenter request, item and share link uses this value.
     */
    public String mGGuestId = "";//个人中心传过来的userId
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_ggust_video)
    TwinklingRefreshLayout mRefreshGGuestVideo;
    SocialListAdapter mAdapter;
    /**
     * Index 0 is always the PersonalInfoItem added by initData, and many callbacks cast get(0) to
     * it without a check. Index 1 may hold the videos row. After that come a TitleItem and then
     * posts or a NoDynamicItem.
     */
    List<Item> mItemList = new ArrayList<Item>();
    MgLogoLoadingNew mMgLogoLoadingButton;
    MGGuestNoMoreItemFooter mgGuestNoMoreItemFooter;
    private GGuestHomePagePresenter mGGuestHomePagePresenter;
    /**
     * Controls the follow button, the unread badge, the background chooser and which user id the
     * share link carries.
     */
    public boolean bIsMine = false;//和个人中心传的userId和token对应的UserId是否相同
    private GGuestUserInfoModel mGGuestUserInfoModel;
    /**
     * Relation code returned by the presenter. Values 0 to 3 index mRelationTypeName, and -1 is
     * handled the same as 2.
     */
    private int mRelationType = 0;
    Context mContext;
    ImageView ibBack;
    ImageButton ibMessage;
    ImageButton share_ib;
    TextView tvUnreadMessages;
    //概要头部布局以及控件
    RelativeLayout rlTitleFloat;
    TextView tvFansGGuest;
    WithoutHolderMGSimpleDraweeView dvFloatAvator;
    TextView tvFloatUsername;

    /**
     * Position picked in the background chooser. It is kept in a field so
     * onRequestPermissionsResult can resume the same choice after the permission dialog.
     */
    private int selectImgType = -1;
    /**
     * Positions of the two chooser entries, in the order of the AlertView item array built in
     * switchViewBg.
     */
    private static final int IMAGE_START_CAMERA = 0;
    private static final int IMAGE_START_PHOTO = 1;
    /**
     * Request code for camera capture. The photo is read back from the file named by
     * mOutputAvatarPath inside the folder startSelectImg prepares.
     */
    private static final int REQUEST_THUMBNAIL = 2;
    private AlertView mAlertBgView;
    File mTempFile;
    String mOutputAvatarPath;
    /**
     * Request code for the gallery pick. It has the same value, 1, as IMAGE_START_PHOTO, but it is
     * compared only against request codes in onActivityResult.
     */
    private static final int IMAGE = 1;

    private static final int REQUEST_CROP = 3;

    private final String[] SHOW_DEL_DEC = {"删除"};
    private AlertView mAlertCancelRelation;
    private OPAlertView mAlertShowDel;//删除style
    /**
     * Holds the post id between the delete tap and the action-sheet choice, because the sheet's
     * listener runs later and reads this field.
     */
    String mDynamicIdTmp;

    /**
     * Page number of the last requested post page. onLoadMore increments it before asking, and an
     * empty answer decrements it again, so a later pull retries the same page.
     */
    private int mPageNum = 1;//加载更多
    /**
     * Indexed by the relation code. See showGGuestRelation for how -1 falls back to index 2.
     */
    private final String[] mRelationTypeName = {"编辑资料", "已关注", "关注", "互相关注"};//关注另存一份
    private PermissionUtils permissionUtils;

    private LinearLayout ll_comment_error;
    private TextView tv_comment_error_try;
    private FrameLayout fl_content_view;
    private ImageView iv_close;
    private PersonalUserEditPresenter mPersonalUserEditPresenter;
    private int headHeight;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Both this method and initView register only when not yet registered, so whichever runs
        // second does nothing.
        super.onCreateBM(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Second presenter, used here only to upload the chosen background image. Its results come
        // back through onUserBackgroundImageSuccess and onUserBackgroundImageFailed.
        mPersonalUserEditPresenter = new PersonalUserEditPresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                new PersonalUserDataRepositoryImpl(this),
                getNetworkManager(),
                this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_personal_homepage);
        ll_comment_error = (LinearLayout) findViewById(R.id.ll_comment_error);
        tv_comment_error_try = (TextView) findViewById(R.id.tv_comment_error_try);
        fl_content_view = (FrameLayout) findViewById(R.id.fl_content_view);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // Logged-in user's id. It is the fallback target when no id is passed, and the value
        // compared for bIsMine.
        String uid = UserService.getInstance(mContext).getActiveAccountInfo().getUid();

        mContext = this;

        //判断从router跳转还是其他页面跳转
        if (getParam(4096) != null) {
            // Router launches carry the target id in the ActionBean extras under the key GGuestId.
            mGGuestId = ((ActionBean) getParam(4096)).params.extra.get("GGuestId");
        }
        // If the router gave no id, parameter 1 is used as given. Otherwise the viewer's own id is
        // used, so opening the page with no id shows the viewer's own page.
        if (TextUtils.isEmpty(mGGuestId)) {
            if (getParam(1) != null) {
                mGGuestId = String.valueOf(getParam(1));
            } else {
                mGGuestId = uid;
            }
        }

        // Created only once; the tap-to-retry handler below reuses the same instance.
        if (mGGuestHomePagePresenter == null) {
            mGGuestHomePagePresenter = new GGuestHomePagePresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, GGuestPersonalHomePageActivity.this,
                    getNetworkManager(), mGGuestId);
        }

        // Example: uid 123 and mGGuestId 123 give true, which enables the unread badge and
        // background changes and hides the follow button.
        bIsMine = TextUtils.equals(uid, mGGuestId);
        // initData must run before any presenter callback, since every callback writes into the
        // header item at index 0.
        initData();
        // Starts from the first page. initGGuestView and getGGuestRelation begin the header, post
        // and relation loads, whose answers arrive through the show* callbacks.
        mPageNum = 1;
        mGGuestHomePagePresenter.resume();
        mGGuestHomePagePresenter.initGGuestView(mGGuestId); //初始化操作
        mGGuestHomePagePresenter.getGGuestRelation("", mGGuestId);//初始化操作
        ibBack = (ImageView) findViewById(R.id.back_ib);
        ibMessage = (ImageButton) findViewById(R.id.unread_messages_ib);
        tvUnreadMessages = (TextView) findViewById(R.id.unread_messages_tv);
        rlTitleFloat = (RelativeLayout) findViewById(R.id.rl_title_float);
        tvFansGGuest = (TextView) findViewById(R.id.tv_title_fans_gguest);
        dvFloatAvator = (WithoutHolderMGSimpleDraweeView) findViewById(R.id.dv_float_user_avator);
        tvFloatUsername = (TextView) findViewById(R.id.tv_float_username);
        share_ib = (ImageButton) findViewById(R.id.share_ib);

        ibBack.setOnClickListener(this);
        ibMessage.setOnClickListener(this);
        share_ib.setOnClickListener(this);

        mRecycleView = (RecyclerView) findViewById(R.id.g_guest_video_list);
        // Pull-down refresh is off and only pull-up load-more is used. Load-more is turned on or
        // off once the first post page is known.
        mRefreshGGuestVideo.setOverScrollTopShow(false);
        mRefreshGGuestVideo.setEnableOverScroll(false);
        mRefreshGGuestVideo.setEnableRefresh(false);
        mRefreshGGuestVideo.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // A fresh loading footer replaces the no-more footer that an earlier empty page
                // may have installed.
                mMgLogoLoadingButton = new MgLogoLoadingNew(mContext);
                mRefreshGGuestVideo.setBottomView(mMgLogoLoadingButton);
                mPageNum++;
                mGGuestHomePagePresenter.getMoreNewUserDynamicsList(mGGuestId, mPageNum);
            }
        });
        tv_comment_error_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Retry re-checks the connection to swap the error layout back, then repeats the
                // same first-page requests as initView.
                isNetConnect();
                mPageNum = 1;
                mGGuestHomePagePresenter.resume();
                mGGuestHomePagePresenter.initGGuestView(mGGuestId); //初始化操作
                mGGuestHomePagePresenter.getGGuestRelation("", mGGuestId);//初始化操作
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 40 px below every row.
        mRecycleView.addItemDecoration(new SpacesItemDecoration(40));
        mMgLogoLoadingButton = new MgLogoLoadingNew(mContext);
        mRefreshGGuestVideo.setBottomView(mMgLogoLoadingButton);
        mgGuestNoMoreItemFooter = new MGGuestNoMoreItemFooter(mContext);
        mAdapter = new SocialListAdapter(mItemList);
        mRecycleView.setAdapter(mAdapter);

        headHeight = DeviceUtil.dip2px(this, 44);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of negated scroll deltas, so moving the content up makes it negative.
            private int totalDy = 0;//滑动的总距离

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                int height = rlTitleFloat.getLayoutParams().height;
                // Example: with a 132 px title bar, once the content has moved up 150 px, totalDy
                // is -150, which is below -132, so the floating title with avatar and name shows.
                // Scrolling back until totalDy is -132 or more hides it again.
                if (totalDy < -height) {
                    rlTitleFloat.setVisibility(View.VISIBLE);
                } else {
                    rlTitleFloat.setVisibility(View.GONE);
                }
            }
        });

        //判断关注按钮
        if (bIsMine) {
            // On the own page there is no follow button. On other pages the follow button shows,
            // the unread badge stays hidden, and button clicks reach clickAttention through
            // onClick.
            tvFansGGuest.setVisibility(View.GONE);
        } else {
            tvFansGGuest.setVisibility(View.VISIBLE);
            tvUnreadMessages.setVisibility(View.GONE);


            tvFansGGuest.setOnClickListener(this);

        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Reloads the page data on every resume, so changes made elsewhere appear on return.
        if (mGGuestHomePagePresenter != null) {
            mGGuestHomePagePresenter.initGGuestView(mGGuestId);
        }
    }

    private void initData() {
        // Only switches to the offline layout; it does not stop the requests that initView sends
        // next.
        isNetConnect();
        // Creates the header item at index 0 that every show* callback later fills.
        mItemList.add(new PersonalInfoItem());
    }

    @Override
    public void showGGuestUserInfo(final GGuestUserInfoModel gGuestUserInfoModel) {
        // A null model leaves the previously stored one in place.
        if (gGuestUserInfoModel != null) {
            mGGuestUserInfoModel = gGuestUserInfoModel;
        }
    }

    @Override
    public void showGGuestRelation(final int nRelationType) {
        mRelationType = nRelationType;
        // Also records the relation in FollowStateObject under this user id.
        FollowStateObject.setRelationWithUser(mGGuestId, nRelationType);
        PersonalInfoItem info = (PersonalInfoItem)mItemList.get(0);
        // Defaults to the grey followed style. Only the follow case below switches to the follow
        // background with white text.
        tvFansGGuest.setBackgroundResource(R.drawable.background_gguest_button_followed);
        tvFansGGuest.setTextColor(Color.parseColor("#999999"));
        // Example: code 3 shows the mutual label in grey. Codes -1 and 2 both show the plain
        // follow label with the highlighted style.
        if (mRelationType != -1 && mRelationType != 2) {
            info.setmUserRelation(mRelationTypeName[nRelationType]);
            tvFansGGuest.setText(mRelationTypeName[nRelationType]);
        } else {
            info.setmUserRelation(mRelationTypeName[2]);
            tvFansGGuest.setText(mRelationTypeName[2]);
            tvFansGGuest.setBackgroundResource(R.drawable.background_gguest_button_follow);
            tvFansGGuest.setTextColor(Color.WHITE);
        }
        // A full refresh is needed because the header item at index 0 also shows the relation
        // label.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGGuestNewFollowUsers(final String nFollowFans) {
        ((PersonalInfoItem)mItemList.get(0)).setmFollowFans(nFollowFans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGGuestNewGetUnreadMessagesNumber(final String nUnreadMessagesNum) {
        ((PersonalInfoItem)mItemList.get(0)).setmUnReadMessagesNum(nUnreadMessagesNum);
        mAdapter.notifyDataSetChanged();
        // The same JSON string was already handed to the header item. Here it is parsed only to
        // compute the badge count.
        try {
            if (nUnreadMessagesNum != null) {
                Gson gson = new Gson();
                MsgUnreadBean unreadBean = gson.fromJson(nUnreadMessagesNum, MsgUnreadBean.class);
                int nUnreadMux = 0;
                if (unreadBean != null && unreadBean.getNums() != null) {
                    for (int i = 0; i < unreadBean.getNums().size(); i++) {
                        // Only the entries that MessageUnreadObject.isCalUnreadCount accepts are
                        // added to the total.
                        if (MessageUnreadObject.isCalUnreadCount(unreadBean, i)) {
                            nUnreadMux += unreadBean.getNums().get(i).getNum();
                        }
                    }
                }
                // Example: counts 60 and 50 sum to 110 and show 99+. A sum of 7 shows 7.
                if (nUnreadMux > 99) {//若大于99，则显示99+
                    tvUnreadMessages.setText("99+");
                } else {
                    tvUnreadMessages.setText(nUnreadMux + "");
                }
                // The badge shows only on the viewer's own page, and only when the total is
                // positive.
                if (nUnreadMux > 0 && bIsMine) {
                    tvUnreadMessages.setVisibility(View.VISIBLE);
                } else {
                    tvUnreadMessages.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure hides the badge instead of leaving a stale count.
            tvUnreadMessages.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGGuestNewHasNewFans(String mHasNewFans) {
        ((PersonalInfoItem)mItemList.get(0)).setmHasNewFans(mHasNewFans);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Parsed post items waiting for like counts, and the page they belong to.
     * showGGuestNewUserDynamicsList sets both before it asks for counts.
     */
    List<Item> cacheList = null;
    int cachePageNum = 0;

    @Override
    public void showGGuestDynamicsCommentCountsList(String dynamicCommentCountsList) {
        // Copied first so the page value stays fixed while this method works.
        final int page = cachePageNum;
        for (Item item : cacheList) {
            if (item instanceof ImageShareItem) {
                String dynamicId = ((PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData()).getDynamicContent().getMid();
                try {
                    // Expects a body object keyed by post id, each entry holding hasLike and
                    // likeCount. Ids with no entry keep their parsed values, and a parse error
                    // skips only that item.
                    JSONObject commentBean = new JSONObject(dynamicCommentCountsList);
                    JSONObject commentChildBean = commentBean.optJSONObject("body");
                    JSONObject mineCommentBean = commentChildBean.optJSONObject(dynamicId);
                    if (mineCommentBean != null) {
                        boolean hasLiked = mineCommentBean.optBoolean("hasLike");
                        long commentCount = mineCommentBean.optLong("likeCount");
                        ((ImageShareItem) item).setLikeCount(commentCount);
                        ((ImageShareItem) item).setHasLike(hasLiked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // A non-empty page enables load-more and is appended. An empty page is handled in the
            // else branch.
            if (cacheList != null && cacheList.size() > 0) {
                if (null != mRefreshGGuestVideo) {
                    mRefreshGGuestVideo.setEnableLoadmore(true);
                }
                if (page == 1) {
                    // A first page is accepted only while the list holds just the header, or the
                    // header and videos row. If posts are already shown, a repeated first page is
                    // dropped instead of duplicated.
                    if (mItemList.size() == 1 || mItemList.size() == 2) {//刷新不加载
                        // A TitleItem separates the header rows from the posts.
                        Item commDec = new TitleItem();
                        commDec.setMine(bIsMine);
                        mItemList.add(commDec);
                        mItemList.addAll(cacheList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Later pages are appended after the existing posts.
                    mItemList.addAll(cacheList);
                    mAdapter.notifyDataSetChanged();
                }
                if (null != mRefreshGGuestVideo) {
                    mRefreshGGuestVideo.finishLoadmore();
                }
            } else {
                // Undoes the increment from onLoadMore so the empty page number is not skipped.
                mPageNum--;
                if (page == 1) {
                    // A first page with no posts adds the title and a placeholder (at most once,
                    // since the size check then fails) and turns load-more off. An empty later
                    // page instead installs the no-more footer.
                    if (mItemList != null && mItemList.size() < 3) {
                        if (null != mRefreshGGuestVideo) {
                            mRefreshGGuestVideo.setEnableLoadmore(false);
                        }
                        Item commDec = new TitleItem();
                        commDec.setMine(bIsMine);
                        commDec.setGgid(mGGuestId);
                        mItemList.add(commDec);
                        Item noDynamicItem = new NoDynamicItem();
                        noDynamicItem.setMine(bIsMine);
                        noDynamicItem.setGgid(mGGuestId);
                        mItemList.add(noDynamicItem);
                    }
                } else {
                    if (null != mRefreshGGuestVideo) {
                        mRefreshGGuestVideo.finishLoadmore();
                        // The footer replaces the loading view to show that nothing more follows.
                        mRefreshGGuestVideo.setBottomView(mgGuestNoMoreItemFooter);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGGuestNewUserDynamicsList(String gGuestUserDynamics, int page) {
        try {
            // Converts the JSON into list items. The DelDynamic callback wires the delete action
            // on each post.
            cacheList = SocialListItemTypeSeparateor.separateItemList(gGuestUserDynamics, mContext, new DelDynamic() {
                @Override
                public void onClickDelDynamic(String dynamicId, boolean isMine) {
                    //删除操作
                    mDynamicIdTmp = dynamicId;
                    // The action sheet is built lazily and cleared after any choice, so each
                    // delete tap gets a fresh sheet.
                    if (mAlertShowDel == null) {
                        mAlertShowDel = new OPAlertView(null, null, "取消", null, SHOW_DEL_DEC, mContext,
                                AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Any entry other than cancel confirms. The presenter's answer
                                // arrives in showDelSuccess or showDelFail.
                                if (position != AlertView.CANCELPOSITION) {
                                    mGGuestHomePagePresenter.delUserDynamics(mDynamicIdTmp);

                                    //上报删除普罗数据
                                    ActionToProbeHelper.MySetCommonPro("INTERACTION_DELETE", "G_GUEST", null);

                                }
                                if (mAlertShowDel != null) {
                                    //用完要置空，重用
                                    mAlertShowDel = null;
                                }
                            }
                        }, false);
                    }
                    mAlertShowDel.show();
                }

                @Override
                public void onClickAttention() {

                }
            }, bIsMine, mGGuestId);
            // Page and list must be stored before the counts request, because
            // showGGuestDynamicsCommentCountsList reads them when the answer arrives.
            cachePageNum = page;
            ArrayList<String> dynamicIds = new ArrayList<>();
            // Only ImageShareItem entries carry a post id to look up.
            for (Item item : cacheList) {
                if (item instanceof ImageShareItem) {
                    dynamicIds.add(((PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData()).getDynamicContent().getMid());
                }
            }
            mGGuestHomePagePresenter.getDynamicsCommentCountsList(dynamicIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGGuestNewUserFavorite(String gGuestNewUserFavorite) {
        // Guards against a call arriving before initData has created the header item.
        if (mItemList.isEmpty() || mItemList.get(0) == null) {
            return;
        }
        ((PersonalInfoItem)mItemList.get(0)).setmUserFavorite(gGuestNewUserFavorite);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGGuestRecommend(List<GGuestRecommendModel> gGuestRecommendModel) {

    }

    @Override
    public void showGGuestNewUserInfo(PersonalInfoBean personalInfoBean) {
        // Fills the header item with the profile and hands it the activity and a follow callback.
        // This way the follow button inside the header uses the same clickAttention as the title
        // bar.
        PersonalInfoItem infoItem = (PersonalInfoItem)mItemList.get(0);
        infoItem.setmContext(mContext);
        infoItem.setmUserInfo(personalInfoBean);
        infoItem.setMine(bIsMine);
        infoItem.setGgid(mGGuestId);
        infoItem.setmActivity(GGuestPersonalHomePageActivity.this);
        infoItem.setDelDynamic(new DelDynamic() {
            @Override
            public void onClickAttention() {
                //关注操作
                clickAttention();
            }

            @Override
            public void onClickDelDynamic(String dynamicId, boolean isMine) {

            }
        });

        mAdapter.notifyDataSetChanged();

        // The floating title bar that appears after scrolling mirrors the avatar and nickname.
        if (personalInfoBean != null) {
            if (personalInfoBean.getgGuestHead() != null) {
                dvFloatAvator.setImageURI(personalInfoBean.getgGuestHead());
            }
            if (personalInfoBean.getNickName() != null) {
                tvFloatUsername.setText(personalInfoBean.getNickName());
            }
        }
    }

    private void clickAttention() {
        User user = UserService.getInstance(mContext).getActiveAccountInfo();
        // A user who is not logged in is sent to login, and the relation is not changed.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            LoginUtil loginUtil = new LoginUtil(mContext);
            loginUtil.startSDKLogin(mContext);
            return;
        }
        // 已关注 或 互相关注--> 取消关注
        if (mRelationType == 1 || mRelationType == 3) {
            // The current relation code goes with the cancel request. The message shows without
            // waiting for the result.
            mGGuestHomePagePresenter.cancelGGuestRelation("", mGGuestId, mRelationType, createNetworkManager());
            UiUtil.showMessage("你已取消对ta的关注");
            return;
        }

        //关注操作
        if (mRelationType != -1 && mRelationType != 2) {
            return;
        }
        mGGuestHomePagePresenter.addGGuestRelation("", mGGuestId, mRelationType, createNetworkManager());

        Amber.getInstance().setFocusAmberData(mGGuestId, mContext);
        UiUtil.showMessage("关注成功");
    }

    @Override
    public void showGGuestNewUserInfoFail() {
        ((PersonalInfoItem)mItemList.get(0)).setmContext(mContext);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGGuestNewUserVideos(String gGuestNewUserVideos) {
        // An empty answer leaves the list unchanged.
        if (TextUtils.isEmpty(gGuestNewUserVideos)) {
            return;
        }
        PersonalViedosItem viedosItem = new PersonalViedosItem();
        Gson gson = new Gson();
        PersonalVideoBean personalVideoBean = gson.fromJson(gGuestNewUserVideos, PersonalVideoBean.class);
        // Other users' pages show the row only when at least one video exists; the own page always
        // shows it.
        if (bIsMine || (personalVideoBean != null && personalVideoBean.getVideos() != null && personalVideoBean.getVideos().size() > 0)) {
            try {
                if (mItemList != null && mItemList.size() > 1) {
                    // Reuses an existing videos row at index 1. Otherwise a new row is inserted
                    // there, pushing the title and posts down one place: for example, header,
                    // title, post becomes header, videos, title, post.
                    if (mItemList.get(1) instanceof PersonalViedosItem) {
                        mItemList.get(1).setData(gGuestNewUserVideos);
                        mItemList.get(1).setMine(bIsMine);
                        mItemList.get(1).setGgid(mGGuestId);
                    } else {
                        viedosItem.setData(gGuestNewUserVideos);
                        viedosItem.setMine(bIsMine);
                        viedosItem.setGgid(mGGuestId);
                        mItemList.add(1, viedosItem);
                    }
                } else {
                    viedosItem.setData(gGuestNewUserVideos);
                    viedosItem.setMine(bIsMine);
                    viedosItem.setGgid(mGGuestId);
                    mItemList.add(1, viedosItem);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGGuestVideoInfo(Vector result, int page) {

    }

    @Override
    public void showGGuestNewVipInfo(String gGuestNewUserVipInfo) {
        ((PersonalInfoItem)mItemList.get(0)).setmVipInfo(gGuestNewUserVipInfo);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDelSuccess(String dynamicId) {

        try {
            // Removes only the first item whose post id matches, then stops, so no index is read
            // after the list shifts.
            for (int i = 0; i < mItemList.size(); i++) {
                if (mItemList.get(i).getData() != null && mItemList.get(i).getData() instanceof PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean
                        && TextUtils.equals(((PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) mItemList.get(i).getData()).getDynamicId(), dynamicId)) {
                    mItemList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }catch (Exception e) {
            LogUtil.i(e.toString());
        }
        // The success message is shown even when no matching item was found in the list.
        UiUtil.showMessage("删除成功");
    }

    @Override
    public void showDelFail(String errorNum) {
        UiUtil.showMessage("网络异常，删除失败");

    }

    /**
     * Time of the last background-change report. It is static, so all instances share it.
     */
    static long lastTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchViewBg(final EventChangeViewBgChooseImage eventChangeViewBg) {
        // Only the owner can change the background; other pages ignore the event.
        if (bIsMine && eventChangeViewBg != null) {
            try {
                long newTime = System.currentTimeMillis();
                // Reports at most one background-change event per 300 ms, while the chooser itself
                // opens on every event.
                if (newTime - lastTime > 300) {
                    //上报切换背景图片普罗数据
                    ActionToProbeHelper.MySetCommonPro("INTERACTION_CHANGE_BACKGROUND", "G_GUEST", null);
                    lastTime = newTime;
                }
                if (mContext == null) {
                    return;
                }
                // Built lazily with this activity as its listener; onItemClick clears it after
                // use.
                if (mAlertBgView == null) {
                    mAlertBgView = new AlertView("更换背景", null, "取消", null, new String[]{"拍照", "从相册中选择"}, mContext,
                            AlertView.Style.ActionSheet, GGuestPersonalHomePageActivity.this);
                }
                mAlertBgView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearUnreadMessage(UnreadMessageClearEvent eventUnreadMessageClear) {
        if (eventUnreadMessageClear != null) {
            // Clears both the badge and the header's unread string so neither keeps showing a
            // count.
            tvUnreadMessages.setText("");
            tvUnreadMessages.setVisibility(View.GONE);
            ((PersonalInfoItem)mItemList.get(0)).setmUnReadMessagesNum(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {//修改背景事件
        // Only the background chooser is handled here; the delete sheet has its own listener.
        if (o == mAlertBgView) {
            selectImgType = position;
            // Below API 23 the picker opens directly. Otherwise it opens only when camera and
            // storage access are already granted, and a later permission result resumes it.
            if (Build.VERSION.SDK_INT < 23) {
                startSelectImg();
            } else {
                if (checkPermission()) {
                    startSelectImg();
                }
            }
            //用完要置空，重用
            if (mAlertBgView != null) {
                // Cleared so the next event builds a new sheet.
                mAlertBgView = null;
                return;
            }
        }
    }

    private void startSelectImg() {
        try {
            // The camera writes to this fixed file name inside the folder created below, and
            // onActivityResult reads the same path back.
            mOutputAvatarPath = "miguvideobg.jpg";
            StringBuilder savePath = new StringBuilder();
            savePath.append(Environment.getExternalStorageDirectory() + File.separator
                    + "miguvideo" + File.separator + "headImg");
            try {
                mTempFile = new File(savePath.toString());
                // mkdirs creates any missing parent folders; its return value is not checked.
                if (!mTempFile.exists()) {
                    mTempFile.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cancel position matches neither constant, so the method returns without launching
            // anything.
            if (selectImgType == IMAGE_START_CAMERA) {

                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempFile, mOutputAvatarPath)));
                startActivityForResult(intentFromCapture, REQUEST_THUMBNAIL);

            } else if (IMAGE_START_PHOTO == selectImgType) {

                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.putExtra(MediaStore.EXTRA_OUTPUT, mOutputAvatarPath);
                startActivityForResult(intentFromGallery, IMAGE);

            } else {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkPermission() {
        // Kept in the field because onRequestPermissionsResult reads the answer through the same
        // instance.
        permissionUtils = new PermissionUtils();
        boolean isAllPermissionsAllowed = false;
        isAllPermissionsAllowed = permissionUtils.requestMutiPermission((Activity) mContext, PermissionUtils.CAMERA_STORAGE);
        if (isAllPermissionsAllowed) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//兼容android6.0
                // Asks only for the permissions still missing, under request code 222.
                String[] permmisions = new String[permissionUtils.getNeedRequest().size()];
                permmisions = permissionUtils.getNeedRequest().toArray(permmisions);
                ((Activity) mContext).requestPermissions(permmisions, 222);
            }
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // 222 matches the code used in checkPermission. If all are granted, the stored chooser
        // choice resumes; if any is refused, a message shows and the app settings open.
        if (requestCode == 222) {
            boolean allGranted = permissionUtils.onRequestPermissionsResult((Activity) mContext, requestCode, permissions, grantResults);
            if (allGranted) {
                startSelectImg();
            } else {
                UiUtil.showMessage("没有授权完请继续操作");
                permissionUtils.openSetting((Activity) mContext);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_THUMBNAIL) {
                    // Rebuilds the same folder and file name that startSelectImg passed to the
                    // camera.
                    String savePath = Environment.getExternalStorageDirectory() + File.separator
                            + "miguvideo" + File.separator + "headImg";
                    mTempFile = new File(savePath, mOutputAvatarPath);
                    Uri uriCamera = Uri.fromFile(mTempFile);
                    if (uriCamera != null) {
                        Bitmap bitmapTmp = BitmapUtil.getBitmapFormUri(this, Uri.fromFile(mTempFile));
                        if (bitmapTmp != null) {
                            // The bitmap is encoded to a string for upload, and the header shows
                            // it right away. Only row 0 is refreshed.
                            String backgroundImg = BitmapUtil.bitmaptoString(bitmapTmp);
                            mPersonalUserEditPresenter.updateBackgroundImage(backgroundImg);
                            ((PersonalInfoItem)mItemList.get(0)).setBackgroundBitmap(bitmapTmp);
                            mAdapter.notifyItemChanged(0);
                        }
                    }
                } else if (requestCode == IMAGE) {

                    // A gallery result without an intent is ignored.
                    if (data == null) { return; }
                    Bitmap bitmapTmp = BitmapUtil.getBitmapFormUri(this, data.getData());
                    if (bitmapTmp != null) {
                        String backgroundImg = BitmapUtil.bitmaptoString(bitmapTmp);
                        mPersonalUserEditPresenter.updateBackgroundImage(backgroundImg);
                        ((PersonalInfoItem)mItemList.get(0)).setBackgroundBitmap(bitmapTmp);
                        mAdapter.notifyItemChanged(0);
                    }
                }
            }catch (Exception e) {
                Log.v("lala", "center-fragment-error:" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    private void startPhotoZoom(Uri uri) {

        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        if (!TextUtils.isEmpty(mOutputAvatarPath)) {
            mTempFile = new File(mOutputAvatarPath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Of the profile-edit callbacks, only the background-image success and failure do anything on
     * this page.
     */
    @Override
    public void onSexSuccess(String sex) {

    }

    @Override
    public void onNickNameSuccess(String nickName) {

    }

    @Override
    public void onAreaSuccess(String address) {

    }

    @Override
    public void onSignatureSuccess(String signature) {

    }

    @Override
    public void onBirthdaySuccess(String birthday) {

    }

    @Override
    public void onUserBackgroundImageSuccess() {
        // Reloads the profile so the header shows the background stored on the server.
        mGGuestHomePagePresenter.initGGuestInforView(mGGuestId);
    }

    @Override
    public void onHeadPortraitSuccess() {

    }

    @Override
    public void onUserBackgroundImageFailed(String errorMsg) {
        // Shows the presenter's message; the bitmap already placed in the header stays.
        UiUtil.showMessage(errorMsg);
    }

    @Override
    public void onNickNameCheck(String errorMsg) {

    }

    @Override
    public void onSignatureCheck(String errorMsg) {

    }

    @Override
    public void onUserInfosDataIllegal(String errorMsg) {

    }

    @Override
    public void onUserLogOut() {

    }

    @Override
    public void onUserInfosDataFail() {

    }

    @Override
    public void onUserDataRetrieved(PersonalUserData userInfo) {

    }

    @Override
    public void onUserPortraitFail(String message) {

    }

    @Override
    public void showAreaCallback(List<String> provinceList, List<List<String>> cityList, List<List<List<String>>> areaList) {

    }

    @Override
    public void refreshUI(BaseObject body, int requestCode) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Adds a fixed bottom gap below every item, in the pixels given to the constructor.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    /**
     * Switches between the content and the offline layout based on current connectivity; it does
     * not resend any request.
     */
    private void isNetConnect() {
        if (!NetworkUtil.isConnectNet()) {//当前无网络
            fl_content_view.setVisibility(View.GONE);
            ll_comment_error.setVisibility(View.VISIBLE);

        } else {
            ll_comment_error.setVisibility(View.GONE);
            fl_content_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is passed to UEMAgent and the base class before being routed by view id.
        UEMAgent.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.back_ib) {
            finish();
        } else if (v.getId() == R.id.unread_messages_ib) {
            onClickMessage();
        } else if (v.getId() == R.id.tv_title_fans_gguest) {
            clickAttention();
        } else if (v.getId() == R.id.share_ib) {
            clickShareAttention();
        }
    }

    private void clickShareAttention() {

        // Sharing needs profile data, so the tap does nothing until showGGuestNewUserInfo has
        // filled the header item.
        if (mItemList != null && mItemList.size() > 0) {
            PersonalInfoBean info = ((PersonalInfoItem)mItemList.get(0)).getmUserInfo();
            if (info == null)
                return;
            String userId = "";
            // The own page shares the logged-in uid; other pages share the user id from the
            // profile.
            if (bIsMine) {
                userId = UserService.getInstance(mContext).getActiveAccountInfo().getUid();
            } else {
                userId = info.getOtherUserId();
            }
            // The share link carries the user id and the client channel id as query parameters.
            String url = "http://m.video.example/mgs/share/socialNetworkingPages/prd/index.html" + "?userId=" + userId + "&"
                    + "channelId=" + Constants.clientId;

            SharePopupWindow sharePopupWindow =
                    new SharePopupWindow(this
                            , null
                            , userId
                            , null
                            , "瞧我在" + info.getNickName() + "的主页里发现了什么"
                            , "里面好看的东西也太多了吧"
                            , url
                            , info.getgGuestHead()
                            , "G_GUEST");
            sharePopupWindow.setShareHomePage(true);

            sharePopupWindow.show();
            sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
        }
    }

    private void onClickMessage() {
        // Looks up the generic inner-page jump action and points it at the message page before
        // handing it to the router.
        ActionBean bean = ActionHolder.getInstance().getActionByType(
                "JUMP_INNER_NEW_PAGE");
        bean.params.pageID = "PERSON_CENTER_MSG_MESSAGE";
        RouterRule.getInstance().processAction(ApplicationContext.application, bean);
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Posts ShortVideoEvent(true) on leaving, then unregisters so no later event reaches the
        // destroyed page.
        EventBus.getDefault().post(new ShortVideoEvent(true));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // Returns null; this page loads its data through its presenters.
        return null;
    }

    @Override
    public String getPageId() {
        // Same G_GUEST tag as used in the probe reports and the share window.
        return "G_GUEST";
    }
}
