/*
 * Binds subject entries to single images. convert casts each item and passes it to bindSubject.
 * bindSubject loads the subject's advertisePic through Glide with a colour placeholder and error
 * image. It sets a click that logs a BI event with the subject id and then starts
 * SubjectDetailActivity with the id and tone. The constructor's activity is the Glide scope and
 * the Intent context.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.ui.activity.subject.SubjectDetailActivity;
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameSubjectListAdapter extends BaseQuickAdapter {

    /**
     * Held for the adapter's lifetime; used for image loading and for starting the detail screen.
     */
    BaseActivity activity;

    public GameSubjectListAdapter(BaseActivity activity) {
        // 加载图集的布局
        super(R.layout.migu_item_subject_list);
        this.activity = activity;
    }

    // 绑定数据（精选专题）
    protected void bindSubject(BaseViewHolder holder, final SubjectListBean.Data data) {
        ImageView image = holder.getView(R.id.image);
        // The same colour covers both loading and failure, so an empty or bad URL leaves a plain
        // block.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        // 加载图片
        Glide.with(activity)
                .load(ImageUrlUtil.getImageUrl(data.advertisePic))
                .apply(options)
                .into(image);
        // The listener is replaced on each bind so that it captures this row's data, not that of
        // the row the recycled view showed before.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("prosdk_4", "\u5206\u7701SDK\u9996\u9875")
                        .rese8("\u70b9\u51fb \u5206\u7701SDK\u9996\u9875-\u7cbe\u9009\u4e13\u9898")
                        .rese1(data.id + "").submit();
                Intent intent = new Intent(activity, SubjectDetailActivity.class);
                // The id goes as a String, so an id of 7 arrives as "7".
                intent.putExtra("id", "" + data.id);
                intent.putExtra("tone", data.tone);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be SubjectListBean.Data, or the cast throws ClassCastException.
        bindSubject(baseViewHolder, (SubjectListBean.Data) o);
    }
}
