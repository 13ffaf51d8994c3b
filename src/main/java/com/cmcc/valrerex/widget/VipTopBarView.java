/*
 * A top bar for the member area that inflates layout_vip_topbar and shows the active account's
 * avatar, name and membership hint. It also turns a FrameBean.TopBarsBean into up to two action
 * buttons and a background. updateUserInfo runs during construction and reads only UserService.
 * setData must run before any click, because onViewClicked reads its actions from the stored
 * topBarsBean. Avatar, name and VIP text route the logo action through RouterRule, and the VIP
 * text first adds an OPEN_VIP reason to its extras; the icons route the button actions.
 */
package com.cmcc.valrerex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.text.ParseException;
import java.util.Date;

public class VipTopBarView extends FrameLayout {
    @BindView(R.id.logImg)
    WithoutHolderMGSimpleDraweeView logImg;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.hintTxt)
    TextView hintTxt;
    @BindView(R.id.goldIv)
    ImageView goldIv;
    @BindView(R.id.vipTxt)
    TextView vipTxt;
    @BindView(R.id.searchImg)
    MGSimpleDraweeView searchImg;
    @BindView(R.id.shopImg)
    MGSimpleDraweeView shopImg;
    @BindView(R.id.shopTv)
    TextView shopTv;
    /**
     * Stored by setData for click routing; null until setData runs.
     */
    private FrameBean.TopBarsBean topBarsBean;
    /**
     * Public copy of the bar's id, taken in setData.
     */
    public String topBarId;

    public VipTopBarView(Context context) {
        super(context);
        init(context);
    }

    public VipTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_vip_topbar, this);
        ButterKnife.bind(this, this);
        updateUserInfo();
    }

    public void setData(FrameBean.TopBarsBean topBarsBean) {
        this.topBarsBean = topBarsBean;
        topBarId = topBarsBean.id;
        // The button count decides the layout. None hides all three views, one shows only the shop
        // icon and label using item 0, and two puts item 0 on the search icon and item 1 on the
        // shop pair. Three or more changes no visibility.
        if (topBarsBean.buttons == null || topBarsBean.buttons.size() == 0){
            searchImg.setVisibility(View.GONE);
            shopImg.setVisibility(View.GONE);
            shopTv.setVisibility(View.GONE);
        }else if(topBarsBean.buttons.size() == 1){
            searchImg.setVisibility(View.GONE);
            shopImg.setVisibility(View.VISIBLE);
            shopTv.setVisibility(View.VISIBLE);
            shopImg.setImageURI(Uri.parse(topBarsBean.buttons.get(0).defaultImg));
            shopTv.setText(topBarsBean.buttons.get(0).displayText);
        }else if (topBarsBean.buttons.size() == 2){
            searchImg.setVisibility(View.VISIBLE);
            shopImg.setVisibility(View.VISIBLE);
            shopTv.setVisibility(View.VISIBLE);
            searchImg.setImageURI(Uri.parse(topBarsBean.buttons.get(0).defaultImg));
            shopImg.setImageURI(Uri.parse(topBarsBean.buttons.get(1).defaultImg));
            shopTv.setText(topBarsBean.buttons.get(1).displayText);
        }
        setBottomBarBackgroud();
    }


    private void setBottomBarBackgroud() {
        /*
        设置背景图，如果背景图为空，就采用固定的背景色
         */
        if (!TextUtils.isEmpty(topBarsBean.backgroundImg)) {
            // Fetches the decoded image through the Fresco pipeline and applies it asynchronously;
            // a failed load keeps whatever background the view already had.
            ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            ImageRequest imageRequest = ImageRequest.fromUri(topBarsBean.backgroundImg);
            DataSource<CloseableReference<CloseableImage>> encodeImage =
                    imagePipeline.fetchDecodedImage(imageRequest, getContext());
            // The bitmap subscriber consumes the decoded-image data source.
            DataSubscriber<CloseableReference<CloseableImage>> subscriber = new
                    BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            // The pipeline recycles its bitmap once this returns, so the
                            // background keeps a copy.
                            setBackground(new BitmapDrawable(getResources(),
                                    bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null));
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>>
                                                             dataSource) {
                        }
                    };
            // UiThreadImmediateExecutorService runs the callbacks on the main thread.
            encodeImage.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        } else {
            // Fallback used when no background URL is set.
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    @OnClick({R.id.logImg, R.id.nameTxt,R.id.vipTxt, R.id.searchImg, R.id.shopImg, R.id.shopTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logImg:
                // Avatar and name both open the logo action.
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.logo.action);
                break;
            case R.id.nameTxt:
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.logo.action);
                break;
            case R.id.searchImg:
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.buttons.get(0).action);
                break;
            case R.id.shopImg:
            case R.id.shopTv:
                // Mirrors setData: with one button, item 0 sits on the shop views; otherwise item
                // 1 does.
                if (topBarsBean.buttons.size() == 1){
                    RouterRule.getInstance().processAction(view.getContext(), topBarsBean.buttons.get(0).action);
                }else{
                    RouterRule.getInstance().processAction(view.getContext(), topBarsBean.buttons.get(1).action);
                }
                break;
            case R.id.vipTxt:
                try {
                    // The reason is written into the shared logo action's extras, so it stays set
                    // for later avatar and name clicks. Any failure, such as missing params, is
                    // printed and the action still routes.
                    topBarsBean.logo.action.params.extra.put("reason","OPEN_VIP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.logo.action);
                break;
            default:
                break;
        }
    }


    public void updateUserInfo() {
        UserService userService = UserService.getInstance(getContext());
        User user = userService.getActiveAccountInfo();
        // A non-empty uid marks a logged-in account; otherwise the last branch shows the default
        // head and a login prompt.
        if (!TextUtils.isEmpty(user.getUid())) {
            if (!TextUtils.isEmpty(user.getUserHead())) {
                logImg.setImageURI(Uri.parse(user.getUserHead()));
            }
            nameTxt.setText(getFormatString(user));
            // A user type marks a membership; without one, the bar invites the user to open VIP.
            if (!TextUtils.isEmpty(user.getUserType())) {
                Date date = new Date(System.currentTimeMillis());
                String memberValidity = user.getMemberValidity();
                // UNLIMITED or no validity date leaves nothing to count down, so both the hint and
                // the VIP text hide.
                if ("UNLIMITED".equals(memberValidity) || TextUtils.isEmpty(memberValidity)) {
                    hintTxt.setVisibility(GONE);
                    vipTxt.setVisibility(GONE);
                } else {
                    try {
                        // Milliseconds left until the validity date parsed by TimeUtil.
                        long over_time = TimeUtil.parseDatetime(user.getMemberValidity()).getTime() - date.getTime();
                        // The 10-day limit is 864,000,000 ms, which fits in an int. Example: 3.5
                        // days left is 302,400,000 ms, under the limit, and dividing by 86,400,000
                        // truncates to 3 days in the hint. A date already past gives a negative
                        // value, which also shows the hint.
                        if (over_time <= 10 * 24 * 3600 * 1000) {
                            hintTxt.setVisibility(VISIBLE);
                            hintTxt.setText(getContext().getString(R.string.app_vip_over_time_s, String.valueOf(over_time / (24 * 3600 * 1000))));
                            vipTxt.setVisibility(VISIBLE);
                            vipTxt.setText(getContext().getString(R.string.app_now_pay_again));
                            // Caps the name at 8 ems while the hint and renew text are shown.
                            nameTxt.setMaxEms(8);
                        } else {
                            hintTxt.setVisibility(GONE);
                            vipTxt.setVisibility(GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                hintTxt.setVisibility(VISIBLE);
                hintTxt.setText(getContext().getString(R.string.app_open_vip_watch_big_video));
                vipTxt.setVisibility(VISIBLE);
                vipTxt.setText(getContext().getString(R.string.app_open_vip));
            }

        } else {
            logImg.setImageResource(R.mipmap.icon_default_head);
            nameTxt.setText(getContext().getString(R.string.app_click_login));
            hintTxt.setVisibility(GONE);
            // vipTxt stays visible with whatever text it already had, and a click on it routes the
            // logo action.
            vipTxt.setVisibility(VISIBLE);
        }
    }

    private String getFormatString(User user) {
        String userName = user.getUname();
        // The pattern masks the middle four of eleven digits, so 12345678901 becomes 123****8901;
        // names that are not mobile numbers are shown unchanged.
        if (IsPhoneNumber.isMobileRight(userName)) {
            userName = userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return userName;
    }
}
