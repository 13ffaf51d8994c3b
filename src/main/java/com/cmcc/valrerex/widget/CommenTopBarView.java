/*
 * Home-style top bar with a search box, two image buttons, a filter button, an alternating icon
 * and an optional background image. setData must run first: it stores the bar bean that the click
 * handler, the hint logic and the background loader all read, and it picks one of two looks. The
 * activated look is used when a background image is present, the default look otherwise.
 * setBackgrounImageUri re-runs setData with the look chosen from whether the URI is empty. The
 * shared status and hasBackground fields decide which icon pair both setData and the fade runnable
 * show.
 */
package com.cmcc.valrerex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

public class CommenTopBarView extends FrameLayout {

    @BindView(R.id.editText)
    TextView editText;
    @BindView(R.id.searchIv)
    ImageView searchIv;
    @BindView(R.id.hisImg)
    MGSimpleDraweeView hisImg;
    @BindView(R.id.persionImg)
    MGSimpleDraweeView persionImg;
    @BindView(R.id.top_bar)
    LinearLayout topBarView;
    @BindView(R.id.edit_layout)
    FrameLayout editLayout;
    @BindView(R.id.ipv6_icon)
    ImageView ipv6Icon;
    @BindView(R.id.filter_button)
    public TextView filterButton;
    @BindView(R.id.background_icon)
    public MGSimpleDraweeView backgroundView;
    /**
     * Bean from the last setData call; clicks and setBackgrounImageUri dereference it, so they
     * need setData to have run.
     */
    private FrameBean.TopBarsBean topBarsBean;
    public String topBarId;
    /**
     * Chosen look, read again when each fade cycle ends so the swapped icon matches the current
     * look.
     */
    private boolean hasBackground = false;
    private String uri;

    public CommenTopBarView(Context context) {
        super(context);
        init(context);
    }

    public CommenTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_common_topbar, this);
        ButterKnife.bind(this, this);
        // The focus point (0.5, 1) keeps the bottom centre of the background image visible when it
        // is cropped.
        backgroundView.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 1f));
    }

    public void setData(FrameBean.TopBarsBean bean) {
        setData(bean, false);
    }

    /**
     * bean.buttons needs at least two entries: index 0 drives hisImg and index 1 drives
     * persionImg. An empty image URL in either one falls back to a bundled mipmap.
     */
    public void setData(FrameBean.TopBarsBean bean, boolean hasBackground) {

        topBarsBean = bean;
        topBarId = bean.id;
        this.hasBackground = hasBackground;
        if (hasBackground) {
            if (TextUtils.isEmpty(bean.buttons.get(0).activatedImg)) {
                hisImg.setImageResource(R.mipmap.icon_record_activated);
            } else {
                hisImg.setImageURI(bean.buttons.get(0).activatedImg);
            }
            if (TextUtils.isEmpty(bean.buttons.get(1).activatedImg)) {
                persionImg.setImageResource(R.mipmap.icon_cache_activated);
            } else {
                persionImg.setImageURI(bean.buttons.get(1).activatedImg);
            }
            // edittext 颜色变了
            editLayout.setBackgroundResource(R.drawable.background_topbar_search_activated);
            searchIv.setImageResource(R.drawable.search_glass);
            editText.setTextColor(getResources().getColor(R.color.white));
            filterButton.setBackgroundResource(R.drawable.background_topbar_search_activated);
            filterButton.setTextColor(getResources().getColor(R.color.white));
            // status starts as true, so the first activated icon is the migu one until the fade
            // runnable flips it.
            ipv6Icon.setImageResource(status ? R.drawable.icon_migu_activated : R.drawable.icon_ipv6_activated);
        } else {

            if (TextUtils.isEmpty(bean.buttons.get(0).defaultImg)) {
                hisImg.setImageResource(R.mipmap.icon_record);
            } else {
                hisImg.setImageURI(bean.buttons.get(0).defaultImg);
            }
            if (TextUtils.isEmpty(bean.buttons.get(1).defaultImg)) {
                persionImg.setImageResource(R.mipmap.icon_cache);
            } else {
                persionImg.setImageURI(bean.buttons.get(1).defaultImg);
            }

            // edittext
            editLayout.setBackgroundResource(R.drawable.background_topbar_search);
            searchIv.setImageResource(R.drawable.search_glass_red);
            editText.setTextColor(getResources().getColor(R.color.secondary_text));
            filterButton.setBackgroundResource(R.drawable.background_round_button_gray);
            filterButton.setTextColor(getResources().getColor(R.color.black));

            boolean status = this.status;
            ipv6Icon.setImageResource(this.status ? R.drawable.icon_migu : R.drawable.icon_ipv6);
        }
        // The background image is requested before the colour step, so the early return at the
        // empty-colour check does not skip it.
        setBottomBarBackgroud();
        try {
            // Only "home-topbar" takes its colour from the bean. An empty colour returns early and
            // leaves the previous colour in place. A malformed string makes Color.parseColor
            // throw, and the catch then keeps the old colour; "#FF0000" parses.
            if ("home-topbar".equals(bean.id)) {
                String backgroundColor = bean.backgroundColor;
                if (backgroundColor == null || backgroundColor.length() == 0) {
                    return;
                }
                topBarView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                topBarView.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the box text, not a hint. It also records searchHint so a search click can forward it.
     * An empty argument falls back to the bean's defaultSearchTxt; if that is empty too, the app's
     * prompt string is shown and searchHint is cleared, so no hint is forwarded.
     */
    public void setEditTextHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            if (topBarsBean != null && !TextUtils.isEmpty(topBarsBean.defaultSearchTxt)) {
                editText.setText(topBarsBean.defaultSearchTxt);
                searchHint = topBarsBean.defaultSearchTxt;
            } else {
                editText.setText(MGApplication.getInstance().getString(R.string.app_please_input_key));
                searchHint = null;
            }
        } else {
            editText.setText(hint);
            searchHint = hint;
        }
    }

    private String searchHint;

    /**
     * The text, the magnifier and the box layout all fall through to the same jump to the
     * HOME_SEARCH page. The two image buttons run the actions stored in their bean entries.
     */
    @OnClick({R.id.editText, R.id.searchIv, R.id.hisImg, R.id.persionImg, R.id.edit_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editText:
            case R.id.searchIv:
                //首页搜索按钮
            case R.id.edit_layout:
                ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                action.params.pageID = "HOME_SEARCH";
                action.params.location = RouterUtils.getLocation("APP_HOME", "TOP_GROUP", "ITEM");
                // The hint is handed to the search screen through RouterParams, keyed by its class
                // name and 1, before the action is processed.
                if (!TextUtils.isEmpty(searchHint)) {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchActivity", 1, searchHint);
                }
                RouterRule.getInstance().processAction(view.getContext(), action);
                break;
            case R.id.hisImg:
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.buttons.get(0).action);
                break;
            case R.id.persionImg:
                RouterRule.getInstance().processAction(view.getContext(), topBarsBean.buttons.get(1).action);
                break;
        }
    }

    /**
     * Does nothing when the bean has no background image. Otherwise it decodes the image
     * asynchronously and, on success, sets it as this view's own background. A failure is ignored.
     */
    private void setBottomBarBackgroud() {
        if (TextUtils.isEmpty(topBarsBean.backgroundImg)) {
            return;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(topBarsBean.backgroundImg);
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, getContext());
        DataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap once this returns, so the background keeps a copy.
                setBackground(new BitmapDrawable(getResources(), bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        };
        // UiThreadImmediateExecutorService runs the callback on the UI thread.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Re-passes the stored bean to setData, so setData must have run before. An empty URI switches
     * back to the default look.
     */
    public void setBackgrounImageUri(String uri) {
        this.uri = uri;
        backgroundView.setImageURI(uri);
        if (TextUtils.isEmpty(uri)) {
            setData(topBarsBean, false);
        } else {
            setData(topBarsBean, true);
        }

    }

    /* ==========================================topbar动画==============================================*/
    boolean status = true;

    /**
     * Fades the icon from opaque to transparent over 1000 ms. At the end it flips status, restores
     * full alpha, shows the other icon for the current look and re-posts itself after 3000 ms.
     * Once started, each cycle lasts about 4 seconds.
     */
    private Runnable animateIcon = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);//设置动画持续时间
            ipv6Icon.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {//如果有监听动画的需求，可以给animation设置一个监听器
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    status = !status;
                    ipv6Icon.setAlpha(1f);
                    int i = hasBackground ? status ? R.drawable.icon_migu_activated : R.drawable
                            .icon_ipv6_activated : status ? R.drawable.icon_migu : R.drawable.icon_ipv6;
                    ipv6Icon.setImageResource(i);
                    ipv6Icon.postDelayed(animateIcon, 3000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

}
