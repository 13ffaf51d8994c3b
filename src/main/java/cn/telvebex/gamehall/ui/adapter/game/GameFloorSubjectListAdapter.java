/*
 * Binds subject entries to a two-column grid. It differs from the other floor adapter in its row
 * layout and in adding outer margins. convert casts each item and passes it to bindSubject.
 * bindSubject sets margins by column parity, loads the list picture through Glide, and sets a
 * click that logs a BI event and opens SubjectDetailActivity with the subject's id and tone.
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
public class GameFloorSubjectListAdapter extends BaseQuickAdapter {

    /**
     * Used as the Glide request scope and as the Context for starting the detail screen.
     */
    BaseActivity activity;

    public GameFloorSubjectListAdapter(BaseActivity activity) {
        // 加载图集的布局
        super(R.layout.migu_item_subject_floor_list2);
        this.activity = activity;
    }

    // 绑定数据（精选专题）
    protected void bindSubject(BaseViewHolder holder, final SubjectListBean.Data data) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        // Even positions are the left column: leftMargin 10dp, rightMargin 5dp. Odd positions
        // mirror this. Position 4 gets 10dp at the screen edge and 5dp at the centre, and its
        // neighbour at 5 adds another 5dp, so the gutter and both edges are each 10dp. Both
        // margins are reset on every bind because recycled views keep old values.
        int pos = holder.getLayoutPosition();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // 按左右列设置间距
        if (pos % 2 == 0) {
            layoutParams.rightMargin = DensityUtil.dp2px(5);
            layoutParams.leftMargin = DensityUtil.dp2px(10);
        } else {
            layoutParams.rightMargin = DensityUtil.dp2px(10);
            layoutParams.leftMargin = DensityUtil.dp2px(5);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        // 加载图片
        Glide.with(activity)
                .load(ImageUrlUtil.getImageUrl(data.advertiseListPic))
                .apply(options)
                .into(image);
        // The listener is replaced per bind so it holds this row's data. A tap logs the subject id
        // in rese1 before the detail Intent is started.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_4", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u7cbe\u9009\u4e13\u9898")
                        .rese1(data.id + "").submit();
                Intent intent = new Intent(activity, SubjectDetailActivity.class);
                // The id is concatenated into a String, so the receiver reads it as a String
                // extra.
                intent.putExtra("id", "" + data.id);
                intent.putExtra("tone", data.tone);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a SubjectListBean.Data, or this cast throws.
        bindSubject(baseViewHolder, (SubjectListBean.Data) o);
    }
}
