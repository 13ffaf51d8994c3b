/*
 * Binds the personal-center fragment's views and click handlers for butterknife. The constructor
 * looks up each required view in the source hierarchy and, where a field exists, casts it and
 * stores it in the fragment. For each clickable view it attaches a debouncing listener that
 * reports the click to UEMAgent and then calls a fragment method. Every view that gets a listener
 * is also kept in one of the numbered view fields so unbind can detach it. unbind may run only
 * once after construction: it clears the fragment's view fields and each listener, and a second
 * call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Implements Unbinder so the fragment's owner can release all bindings through one call; an
 * instance is tied to the single target passed to its constructor and cannot be pointed at another
 * fragment.
 */
public class PersonalCenterMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * already cleared.
   */
  private PersonalCenterMainFragment target;

  /**
   * Each numbered field holds a view that received a click listener, so unbind can remove that
   * listener; views bound only as fields, never clicked, have no entry here.
   */
  private View view2131495176;

  private View view2131495617;

  private View view2131497259;

  private View view2131496349;

  private View view2131494182;

  private View view2131496341;

  private View view2131496288;

  private View view2131497964;

  private View view2131497965;

  private View view2131497966;

  private View view2131496961;

  private View view2131494740;

  private View view2131496960;

  private View view2131497960;

  private View view2131497961;

  private View view2131497963;

  private View view2131497848;

  private View view2131497849;

  private View view2131497850;

  private View view2131496282;

  private View view2131495640;

  private View view2131495615;

  private View view2131495616;

  private View view2131495619;

  private View view2131495618;

  /**
   * Must run on the main thread. findRequiredView throws IllegalStateException, quoting its
   * description string, when an id is absent from source, so the layout must contain every id
   * below; castView likewise throws when the found view is not of the requested class.
   */
  @UiThread
  public PersonalCenterMainFragment_ViewBinding(final PersonalCenterMainFragment target,
                                                View source) {
    // Stored first so unbind can later reach the fragment whose fields it must clear.
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing view reports both in the
    // exception message.
    view = Utils.findRequiredView(source, R.id.sign_detail_tv, "field 'mSignDetailTV' and method 'onClickLogIn'");
    target.mSignDetailTV = Utils.castView(view, R.id.sign_detail_tv, "field 'mSignDetailTV'", TextView.class);
    view2131495176 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
    // posted after the first click has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is reported to UEMAgent before the fragment handler runs, so it is recorded
        // even if the handler throws.
        UEMAgent.onClick(p0);
        target.onClickLogIn();
      }
    });
    // Shares jumpPersonalEdit with personal_head_iv_avatar below, so both images lead to the same
    // place.
    view = Utils.findRequiredView(source, R.id.login_head_iv, "field 'mLoginHeadIv' and method 'jumpPersonalEdit'");
    target.mLoginHeadIv = Utils.castView(view, R.id.login_head_iv, "field 'mLoginHeadIv'", WithoutHolderMGSimpleDraweeView.class);
    view2131495617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.jumpPersonalEdit();
      }
    });
    // The views from here to the sign-in container are only stored, with no listener, so they get
    // no numbered field and unbind just nulls them on the fragment.
    target.mPersonalRecordList = Utils.findRequiredViewAsType(source, R.id.personal_record_list, "field 'mPersonalRecordList'", RecyclerView.class);
    target.mPersonalCacheList = Utils.findRequiredViewAsType(source, R.id.personal_cache_list, "field 'mPersonalCacheList'", RecyclerView.class);
    target.mPersonalCenterVip = Utils.findRequiredViewAsType(source, R.id.personal_center_ll_vip, "field 'mPersonalCenterVip'", LinearLayout.class);
    target.mPersonalCenterGame = Utils.findRequiredViewAsType(source, R.id.personal_center_game, "field 'mPersonalCenterGame'", RelativeLayout.class);
    target.mTvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mTvVipName'", TextView.class);
    target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'mTvVipTitle'", TextView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'mTvGameTitle'", TextView.class);
    target.mPersonalCollectList = Utils.findRequiredViewAsType(source, R.id.personal_collect_list, "field 'mPersonalCollectList'", RecyclerView.class);
    target.mPersonalServiceGrid = Utils.findRequiredViewAsType(source, R.id.personal_server_list, "field 'mPersonalServiceGrid'", GridView.class);
    target.mPersonalLifeGrid = Utils.findRequiredViewAsType(source, R.id.personal_life_list, "field 'mPersonalLifeGrid'", GridView.class);
    target.mMemberLevel = Utils.findRequiredViewAsType(source, R.id.vip_level_diamond, "field 'mMemberLevel'", ImageView.class);
    // The whole sign-in container is the click target, so a tap anywhere inside it calls
    // showToastSignIn.
    view = Utils.findRequiredView(source, R.id.sign_in_ll_contain, "field 'mSignInContain' and method 'showToastSignIn'");
    target.mSignInContain = Utils.castView(view, R.id.sign_in_ll_contain, "field 'mSignInContain'", LinearLayout.class);
    view2131497259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.showToastSignIn();
      }
    });
    target.mSignInfoCompImg = Utils.findRequiredViewAsType(source, R.id.sign_info_comp_img, "field 'mSignInfoCompImg'", MGSimpleDraweeView.class);
    target.mSalesAdImg = Utils.findRequiredViewAsType(source, R.id.sales_ad, "field 'mSalesAdImg'", MGSimpleDraweeView.class);
    // The toggle is only stored here; no listener is attached to it in this binding.
    target.hideMatchScoreSwitch = Utils.findRequiredViewAsType(source, R.id.bt_set_hide_match_score, "field 'hideMatchScoreSwitch'", ToggleButton.class);
    target.mSignInfoCompTitle = Utils.findRequiredViewAsType(source, R.id.sign_info_comp_title, "field 'mSignInfoCompTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_vip_renew_bt, "field 'mBtnRenew' and method 'onClickEnterMember'");
    target.mBtnRenew = Utils.castView(view, R.id.my_vip_renew_bt, "field 'mBtnRenew'", Button.class);
    view2131496349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickEnterMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gk, "field 'bt_gk' and method 'onClickEnterGK'");
    target.bt_gk = Utils.castView(view, R.id.bt_gk, "field 'bt_gk'", Button.class);
    view2131494182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickEnterGK();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_iv_avatar, "field 'personalHeadIvAvatar' and method 'jumpPersonalEdit'");
    target.personalHeadIvAvatar = Utils.castView(view, R.id.personal_head_iv_avatar, "field 'personalHeadIvAvatar'", MGSimpleDraweeView.class);
    view2131496341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.jumpPersonalEdit();
      }
    });
    // Nickname and sign info share onClickLogIn with sign_detail_tv, so three different views
    // start the same login handler.
    view = Utils.findRequiredView(source, R.id.personal_head_tv_nickname, "field 'personalHeadTvNickname' and method 'onClickLogIn'");
    target.personalHeadTvNickname = Utils.castView(view, R.id.personal_head_tv_nickname, "field 'personalHeadTvNickname'", TextView.class);
    view2131496288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickLogIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_sign_info, "field 'personalHeadTvSignInfo' and method 'onClickLogIn'");
    target.personalHeadTvSignInfo = Utils.castView(view, R.id.personal_head_tv_sign_info, "field 'personalHeadTvSignInfo'", TextView.class);
    view2131497964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickLogIn();
      }
    });
    // The video and attention counts call the same handlers as their labels further down,
    // onClickVideo and onClickAttention.
    view = Utils.findRequiredView(source, R.id.personal_head_tv_video_account, "field 'personalHeadTvVideoAccount' and method 'onClickVideo'");
    target.personalHeadTvVideoAccount = Utils.castView(view, R.id.personal_head_tv_video_account, "field 'personalHeadTvVideoAccount'", TextView.class);
    view2131497965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_attention_account, "field 'personalHeadTvAttentionAccount' and method 'onClickAttention'");
    target.personalHeadTvAttentionAccount = Utils.castView(view, R.id.personal_head_tv_attention_account, "field 'personalHeadTvAttentionAccount'", TextView.class);
    view2131497966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickAttention();
      }
    });
    // The fans count gets no listener; fan clicks come from personal_head_tv_fans_bg and
    // personal_head_tv_fans_label further down.
    target.personalHeadTvFansAccount = Utils.findRequiredViewAsType(source, R.id.personal_head_tv_fans_account, "field 'personalHeadTvFansAccount'", TextView.class);
    // Shares onClickWatchList with personal_head_tv_watch_label below.
    view = Utils.findRequiredView(source, R.id.personal_head_tv_watch_account, "field 'personalHeadTvWatchAccount' and method 'onClickWatchList'");
    target.personalHeadTvWatchAccount = Utils.castView(view, R.id.personal_head_tv_watch_account, "field 'personalHeadTvWatchAccount'", TextView.class);
    view2131496961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickWatchList();
      }
    });
    // Kept as a plain View with no cast, so any view type at that id is accepted.
    target.personalHeadVRedDot = Utils.findRequiredView(source, R.id.personal_head_v_red_dot, "field 'personalHeadVRedDot'");
    view = Utils.findRequiredView(source, R.id.ll_game_bt, "field 'mllnGame' and method 'onClickGame'");
    // The view at ll_game_bt must be a Button, otherwise castView throws.
    target.mllnGame = Utils.castView(view, R.id.ll_game_bt, "field 'mllnGame'", Button.class);
    view2131494740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickGame();
      }
    });
    // From here on the views carry only a handler and no fragment field, so the numbered field is
    // the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.scan_qr_card_bt, "method 'showScanQRCard'");
    view2131496960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.showScanQRCard();
      }
    });
    // Second entry point for showScanQRCard; the header scanning icon and scan_qr_card_bt act
    // alike.
    view = Utils.findRequiredView(source, R.id.personal_head_iv_scanning, "method 'showScanQRCard'");
    view2131497960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.showScanQRCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_bt, "method 'showSetOnClick'");
    view2131497961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.showSetOnClick();
      }
    });
    // Likewise the header setting icon duplicates set_bt for showSetOnClick.
    view = Utils.findRequiredView(source, R.id.personal_head_iv_setting, "method 'showSetOnClick'");
    view2131497963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.showSetOnClick();
      }
    });
    // The three personal_center_relat rows each call a different handler: records, cache and
    // collection.
    view = Utils.findRequiredView(source, R.id.personal_center_relat_3, "method 'onClickEnterRecord'");
    view2131497848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickEnterRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_relat_4, "method 'onClickEnterCache'");
    view2131497849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickEnterCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_relat_5, "method 'onClickEnterCollect'");
    view2131497850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickEnterCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_iv_upload, "method 'onClickToUpload'");
    view2131496282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickToUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_video_label, "method 'onClickVideo'");
    view2131495640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_attention_label, "method 'onClickAttention'");
    view2131495615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickAttention();
      }
    });
    // Fans background and fans label both call onClickFans, so a tap on either reaches the same
    // handler.
    view = Utils.findRequiredView(source, R.id.personal_head_tv_fans_bg, "method 'onClickFans'");
    view2131495616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_fans_label, "method 'onClickFans'");
    view2131495619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_head_tv_watch_label, "method 'onClickWatchList'");
    view2131495618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onClickWatchList();
      }
    });
  }

  /**
   * Must be called at most once; the null check turns a second call into IllegalStateException
   * before any view field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated unbind fails at the check above.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the view hierarchy after
    // unbind, so the views can be collected while the fragment instance lives on.
    target.mSignDetailTV = null;
    target.mLoginHeadIv = null;
    target.mPersonalRecordList = null;
    target.mPersonalCacheList = null;
    target.mPersonalCenterVip = null;
    target.mPersonalCenterGame = null;
    target.mTvVipName = null;
    target.mTvVipTitle = null;
    target.mTvGameName = null;
    target.mTvGameTitle = null;
    target.mPersonalCollectList = null;
    target.mPersonalServiceGrid = null;
    target.mPersonalLifeGrid = null;
    target.mMemberLevel = null;
    target.mSignInContain = null;
    target.mSignInfoCompImg = null;
    target.mSalesAdImg = null;
    target.hideMatchScoreSwitch = null;
    target.mSignInfoCompTitle = null;
    target.mBtnRenew = null;
    target.bt_gk = null;
    target.personalHeadIvAvatar = null;
    target.personalHeadTvNickname = null;
    target.personalHeadTvSignInfo = null;
    target.personalHeadTvVideoAccount = null;
    target.personalHeadTvAttentionAccount = null;
    target.personalHeadTvFansAccount = null;
    target.personalHeadTvWatchAccount = null;
    target.personalHeadVRedDot = null;
    target.mllnGame = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-fragment
    // reference before the numbered field is dropped. Any view given a listener in the constructor
    // needs a matching pair of lines here.
    view2131495176.setOnClickListener(null);
    view2131495176 = null;
    view2131495617.setOnClickListener(null);
    view2131495617 = null;
    view2131497259.setOnClickListener(null);
    view2131497259 = null;
    view2131496349.setOnClickListener(null);
    view2131496349 = null;
    view2131494182.setOnClickListener(null);
    view2131494182 = null;
    view2131496341.setOnClickListener(null);
    view2131496341 = null;
    view2131496288.setOnClickListener(null);
    view2131496288 = null;
    view2131497964.setOnClickListener(null);
    view2131497964 = null;
    view2131497965.setOnClickListener(null);
    view2131497965 = null;
    view2131497966.setOnClickListener(null);
    view2131497966 = null;
    view2131496961.setOnClickListener(null);
    view2131496961 = null;
    view2131494740.setOnClickListener(null);
    view2131494740 = null;
    view2131496960.setOnClickListener(null);
    view2131496960 = null;
    view2131497960.setOnClickListener(null);
    view2131497960 = null;
    view2131497961.setOnClickListener(null);
    view2131497961 = null;
    view2131497963.setOnClickListener(null);
    view2131497963 = null;
    view2131497848.setOnClickListener(null);
    view2131497848 = null;
    view2131497849.setOnClickListener(null);
    view2131497849 = null;
    view2131497850.setOnClickListener(null);
    view2131497850 = null;
    view2131496282.setOnClickListener(null);
    view2131496282 = null;
    view2131495640.setOnClickListener(null);
    view2131495640 = null;
    view2131495615.setOnClickListener(null);
    view2131495615 = null;
    view2131495616.setOnClickListener(null);
    view2131495616 = null;
    view2131495619.setOnClickListener(null);
    view2131495619 = null;
    view2131495618.setOnClickListener(null);
    view2131495618 = null;
  }
}
