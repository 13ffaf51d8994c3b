/*
 * Shows activity banners in a horizontal list. Each row loads its picture with Glide and widens
 * the outer margin of the first and last rows. Tapping a row submits a tracking event, then opens
 * the activity's url in the in-app web browser. Every created row view is registered with the
 * exposure tracker.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.rsp.game.GameActiveRspBean;
import cn.telvebex.gamehall.ui.activity.web.WebBrowserAty;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.exposure.ExposureTracker;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;
import cn.telvebex.gamehall.widget.bannern.OnSingleClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameActiveAdapter extends BaseQuickAdapter<GameActiveRspBean.Data, BaseViewHolder> {

    private BaseActivity activity;

    public GameActiveAdapter(BaseActivity activity) {
        super(R.layout.migu_item_game_active_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameActiveRspBean.Data item) {
        // The layout position picks the margins. With 3 items, row 0 gets 15dp left and 5dp right,
        // row 2 gets 5dp left and 15dp right, and row 1 gets 5dp on both sides. A single item is
        // row 0, so it takes the first-row margins.
        final int position = helper.getLayoutPosition();
        ImageView imageView = helper.getView(R.id.image);
        // The same color is shown while the image loads and if loading fails.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);
        Glide.with(activity).load(ImageUrlUtil.resolve(item.activityPic)).apply(requestOptions).into(imageView);
        // The cast requires the image's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (position == 0) {
            params.leftMargin = DensityUtil.dipToPx(15.0F);
            params.rightMargin = DensityUtil.dipToPx(5.0F);
        } else if (position == mData.size() - 1) {
            params.leftMargin = DensityUtil.dipToPx(5.0F);
            params.rightMargin = DensityUtil.dipToPx(15.0F);
        } else {
            params.leftMargin = DensityUtil.dipToPx(5.0F);
            params.rightMargin = DensityUtil.dipToPx(5.0F);
        }
        helper.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Records a click label in rese8 and the activity url in rese3, then submits the
                // event before opening the page.
                SimpleBIInfo.Creator biInfoCreator = new SimpleBIInfo.Creator("prosdk_3", "分省SDK首页");
                biInfoCreator.rese8("点击 分省SDK首页-活动").rese3(item.url).submit();
                Intent intent = new Intent(activity, WebBrowserAty.class);
                intent.putExtra("WEB_URL", item.url);
                intent.putExtra("WEB_TITLE_SWITCH", true);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Runs once per created view, not once per bind, so each row view is registered a single
        // time; the root of the row layout must be a ViewGroup.
        ExposureTracker.getInstance().track((ViewGroup) view);
        return super.createBaseViewHolder(view);
    }
}
