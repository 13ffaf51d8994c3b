/*
 * Binds subject entries to a two-column grid of images. The library inflates the item layout and
 * calls convert for each item, and convert passes the item to bindSubject. bindSubject sets the
 * image's side margins by column, loads the list picture through Glide, and sets a click that logs
 * a BI event and opens SubjectDetailActivity. The activity given to the constructor is the Glide
 * scope and the Context for that Intent.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.ui.activity.subject.SubjectDetailActivity;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 分省SDK首页两列
public class GameFloorSubjectAdapter extends BaseQuickAdapter {

    /**
     * Kept for the adapter's lifetime; every Glide request and every detail Intent uses it as the
     * context.
     */
    BaseActivity activity;

    public GameFloorSubjectAdapter(BaseActivity activity) {
        // 加载图集的布局
        super(R.layout.migu_item_subject_floor_list);
        this.activity = activity;
    }

    // 绑定数据（精选专题）
    protected void bindSubject(BaseViewHolder holder, final SubjectListBean.Data data) {
        ImageView image = holder.getView(R.id.image);

        // The column comes from parity: even positions are the left column and odd the right.
        // Position 0 gets rightMargin 5dp and position 3 gets leftMargin 5dp, so the gap between
        // columns is 10dp. Both margins are set on every bind because a recycled view keeps the
        // previous row's values.
        int pos = holder.getLayoutPosition();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // 按左右列设置间距
        if (pos % 2 == 0) {
            layoutParams.rightMargin = DensityUtil.dp2px(5);
            layoutParams.leftMargin = DensityUtil.dp2px(0);
        } else {
            layoutParams.rightMargin = DensityUtil.dp2px(0);
            layoutParams.leftMargin = DensityUtil.dp2px(5);
        }

        // The same colour is shown while loading and on failure, so a missing or broken URL leaves
        // a plain colour block.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        // 加载图片
        Glide.with(activity)
                .load(ImageUrlUtil.getImageUrl(data.advertiseListPic))
                .apply(options)
                .into(image);

        // A new listener is set on every bind so it captures this row's data rather than the data
        // of the row the view last showed.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_4", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u7cbe\u9009\u4e13\u9898")
                        .rese1(data.id + "").submit();
                // The id is sent as a String, so an id of 42 arrives as "42" and the detail screen
                // must read it as a String extra.
                Intent intent = new Intent(activity, SubjectDetailActivity.class);
                intent.putExtra("id", "" + data.id);
                intent.putExtra("tone", data.tone);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast requires every item in the data list to be SubjectListBean.Data; any other type
        // throws ClassCastException here.
        bindSubject(baseViewHolder, (SubjectListBean.Data) o);
    }
}
