/*
 * Shows a hot-search picture carousel. Each bind rebuilds image views from the item's picList,
 * hands them to the holder's ViewPager, and starts a handler loop that advances one page every 10
 * seconds. With several pictures the list gets a copy of the last picture in front and a copy of
 * the first at the end. A scroll listener then swaps those copies for the matching real pages
 * without animation, so swiping seems endless. The pager, the view list and the handler are
 * instance fields and follow the latest bind. LoopHandler holds the binder weakly and calls
 * showNext, which queues the next tick.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.TopicSimpleDraweeView;
import com.cmcc.valrerex.search.bean.VideoPic;
import com.cmcc.valrerex.search.bean.VideoPicList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/******************************************************************
 *
 *  热门搜索轮播图区域
 *
 ******************************************************************/
public class HotSearchBottomViewBinder extends ItemViewBinder<VideoPicList.VideoPicItem, HotSearchBottomViewBinder.ViewHolder> {


    /**
     * 热词推荐 轮播图item
     */
    private ViewPager mViewPager;
    /**
     * Holds the pages of the current carousel, padding copies included. It is cleared and refilled
     * on every bind and shared by reference with ViewPagerAdapter and the scroll listener.
     */
    private List<TopicSimpleDraweeView> viewList = new ArrayList<>();

    /**
     * Created once per binder and reused; each bind removes its pending messages before a new loop
     * starts.
     */
    private LoopHandler mHandler;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hot_search_bottom, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoPicList.VideoPicItem item) {
        // Kept for showNext, which runs later from the handler, so only the most recently bound
        // pager is advanced.
        mViewPager = holder.picsViewPager;
        // 初始化ViewPager List
        if(viewList == null){
            viewList = new ArrayList<>();
        }else {
            viewList.clear();
        }
        // Removes the listener added by an earlier bind so page jumps are not handled twice.
        mViewPager.clearOnPageChangeListeners();
        // The screen width in pixels becomes the pager width when the first real image reports its
        // size.
        DisplayMetrics dm = holder.itemView.getContext().getResources().getDisplayMetrics();

        if(mHandler == null){
            mHandler = new LoopHandler(this);
        }else {
            // Passing null drops every pending tick, so a rebind restarts the 10-second countdown
            // instead of stacking loops.
            mHandler.removeCallbacksAndMessages(null);
        }

        // 实现首尾循环滚动
        if(item != null){ // 数据可能为null
            if(item.picList != null && item.picList.size() > 0){
                List<VideoPic> lists = new ArrayList<>();
                // 如果集合个数>1,重新构建一个集合实现swipe无缝滚动
                if(item.picList.size() > 1){
                    // For pictures A, B, C the pages become C, A, B, C, A: page 0 copies the last
                    // picture and page 4 copies the first.
                    lists.add(item.picList.get(item.picList.size() - 1)); // 开头放入item集合中末尾的一张
                    lists.addAll(item.picList);
                    lists.add(item.picList.get(0));// 末尾放入item集合中第一张
                }else {
                    // A single picture is used as is, with no copies and so no jumping.
                    lists = item.picList;
                }

                for(int i = 0;i < lists.size();i++){
                    VideoPic picItem = lists.get(i);
                    // Null entries and entries without a URL are skipped, so viewList can be
                    // shorter than lists.
                    if(picItem != null && !TextUtils.isEmpty(picItem.picUrl)){
                        Uri uri = Uri.parse(picItem.picUrl);
                        TopicSimpleDraweeView simpleDraweeView = new TopicSimpleDraweeView(holder.itemView.getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        simpleDraweeView.setLayoutParams(params);

                        // Index 1 is the first real picture in a padded list, and a one-item list
                        // has only index 0. Only that image resizes the pager; the others just
                        // load their URI.
                        if(i == 1 || lists.size() == 1){
                            setControlListener(simpleDraweeView,uri, dm.widthPixels, holder.picsViewPager);
                        }else{
                            simpleDraweeView.setImageURI(uri);
                        }

                        // Only pictures with an h5Url become clickable. A tap saves the sid,
                        // records the click with the picture name and code "1", and routes the URL
                        // to a web view.
                        if(!TextUtils.isEmpty(picItem.h5Url)){
                            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                                    Amber.getInstance().setSearchActiveClickAmberData(picItem.name,"1",holder.itemView.getContext());
                                    ActionBean actionBean = new ActionBean();
                                    actionBean.type = "JUMP_H5_BY_WEB_VIEW";
                                    actionBean.params.url = picItem.h5Url;
                                    RouterRule.getInstance().processAction(holder.itemView.getContext(),actionBean);
                                }
                            });
                        }
                        viewList.add(simpleDraweeView);
                    }
                }
            }
        }

        // 设置ViewPager适配器
        if(viewList != null && viewList.size() > 0){
            ViewPagerAdapter adapter = new ViewPagerAdapter(viewList,holder.picsViewPager);
            holder.picsViewPager.setAdapter(adapter);
            // 监听viewpager的滚动事件,实现无缝衔接
            holder.picsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // A carousel with a single page has no copies to jump from.
                    if(viewList.size() > 1){
                        // 停在首尾的副本页时跳到对应的真实页
                        if(positionOffset == 0){
                            if(position == 0){
                                holder.picsViewPager.setCurrentItem(viewList.size() - 2, false);
                            }else if(position == viewList.size() - 1){
                                holder.picsViewPager.setCurrentItem(1, false);
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Moves one page forward right away and queues the next tick 10 seconds later.
            showNext();
        }

    }

    // 展示下一张,利用handler一定时间后再轮播
    private void showNext(){
        if(mViewPager!=null && viewList!=null && viewList.size()>0){
            int position = mViewPager.getCurrentItem();
            // The modulo keeps the index in range. On five pages, advancing from page 3 lands on
            // copy page 4, which the scroll listener then swaps for page 1.
            position = (position + 1) % viewList.size();
            mViewPager.setCurrentItem(position);
        }
        // 10秒跳一次
        if(mHandler != null){
            // Each call queues one message, and LoopHandler calls back here, so the loop keeps
            // running until its messages are removed or the binder is collected.
            mHandler.sendEmptyMessageDelayed(0, 10000);
        }
    }

    public void setControlListener(TopicSimpleDraweeView simpleDraweeView,Uri uri,int width,ViewPager viewPager) {
        // Sizes the pager from the final image; intermediate images and failures are ignored.
        BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // Without size information the pager keeps its current layout.
                if(imageInfo == null){
                    return;
                }
                try{
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
                    int height = imageInfo.getHeight();
                    int picWidth = imageInfo.getWidth();

                    params.width = width; // 设置为屏幕宽度
                    // The height follows the picture's aspect ratio: a 1080-pixel screen and an
                    // 800×400 image give 1080*400/800 = 540.
                    params.height = (int)((float) (width * height) / picWidth);
                    // The new size is applied in a posted Runnable, after this image callback has
                    // returned.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setLayoutParams(params);
                        }
                    });

                }catch (Exception e){
                    LogUtil.e("专题计算高度抛出异常");
                }

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }
        };

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setControllerListener(listener).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Holds the binder only through a WeakReference, so pending messages do not keep it alive.
     * Once the binder is collected, messages are dropped and the loop ends.
     */
    private static class LoopHandler extends Handler {
        private WeakReference<HotSearchBottomViewBinder> weakReference = null;

        public LoopHandler(HotSearchBottomViewBinder viewBinder){
            weakReference = new WeakReference<>(viewBinder);
        }

        @Override
        public void handleMessage(Message msg) {
            HotSearchBottomViewBinder viewBinder = weakReference.get();
            if(viewBinder == null){
                return;
            }
            viewBinder.showNext();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.hot_search_pics_vp)
        ViewPager picsViewPager;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Serves the prebuilt views by position instead of creating pages. Its list is the binder's
     * own viewList, so clearing that list on a rebind also changes this adapter's count.
     */
    public static class ViewPagerAdapter extends PagerAdapter{

        private List<TopicSimpleDraweeView> viewList;
        private ViewPager viewPager;

        public ViewPagerAdapter(List<TopicSimpleDraweeView> viewList,ViewPager viewPager) {
            this.viewList = viewList;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            if(viewList != null){
                return viewList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, so an identity check is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position beyond the list yields null instead of a page.
            if(position < viewList.size()){
                TopicSimpleDraweeView view = viewList.get(position);
                // Adds the view to the stored pager; the container passed in is that same
                // ViewPager, since the adapter is set on it.
                viewPager.addView(view);
                return view;
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed by its index in the list rather than through the passed object.
            if (position < viewList.size()){
                viewPager.removeView(viewList.get(position));
            }
        }
    }


}
