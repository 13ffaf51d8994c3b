/*
 * Shows a wrapping list of hot-word items for a chat room, fetched through the HotWordObject
 * shared via ChatRoomController. Construction inflates the panel, sets up a FlexboxLayoutManager
 * and an item adapter, and starts a load at once. loadHotWord registers this view as the object's
 * listener, and dataObjectChanged or dataObjectFailed then switch among the loading, success and
 * failed states. Because the data object is shared, attach and detach pass the listener back and
 * forth so only the current view gets results, and the loading flag tells a re-attached view to
 * fetch again.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.HotWordBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.networkobject.HotWordObject;
import com.cmcc.union.miguworldcupsdk.util.HotWordUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.StringUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotWordLayout extends FrameLayout implements BaseObjectListener {

    private RecyclerAdapter<HotWordBean> adapter;
    private RecyclerView recyclerView;
    /**
     * Receives item taps with the bound position and bean; may be null, in which case taps only
     * reach UEMAgent.
     */
    private HotWordItemClickListener listener;
    private View hotWordView;
    private TextView tvHotWordLoading;
    private LinearLayout llHotWordFailed;
    private HotWordFailedClickListener failedClickListener;
    /**
     * Read once in init; it picks the landscape panel and item styling and is not checked again
     * afterwards.
     */
    private boolean isLandSpace;
    private FrameLayout frameLayout;
    /**
     * True from loadHotWord until either callback runs, so onAttachedToWindow can tell a result is
     * still owed.
     */
    private boolean loading;

    public HotWordLayout(@NonNull Context context) {
        super(context);
        // Edit-mode previews return before init, so no controller lookup or request runs in the
        // layout editor.
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HotWordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HotWordLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        isLandSpace = MiguUtils.isLandSpace(context);
        // Inflated without attaching so its children can be set up first; it is added to this
        // frame only after the adapter is in place.
        hotWordView = LayoutInflater.from(context).inflate(R.layout.layout_hotword, this, false);
        tvHotWordLoading = (TextView) hotWordView.findViewById(R.id.tvHotWordLoading);
        llHotWordFailed = (LinearLayout) hotWordView.findViewById(R.id.llHotWordFailed);
        recyclerView = (RecyclerView) hotWordView.findViewById(R.id.hotWordRecyclerView);
        frameLayout = (FrameLayout) hotWordView.findViewById(R.id.hotframelayout);
        if (isLandSpace) {
            frameLayout.setBackgroundResource(R.drawable.shape_4_282c3e);
            frameLayout.setAlpha(0.85f);
        }
        // wrap, row direction, stretch items, start-aligned content
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexWrap(1);
        manager.setFlexDirection(0);
        manager.setAlignItems(4);
        manager.setJustifyContent(0);
        recyclerView.setLayoutManager(manager);
        adapter = new RecyclerAdapter<HotWordBean>(context, R.layout.layout_hotword_item) {
            @Override
            public void bindViewHolder(RecyclerViewHolder holder, final int position, final HotWordBean bean) {

                LinearLayout hotLayout = (LinearLayout) holder.itemView.findViewById(R.id.hotLinearLayout);
                TextView messageView = (TextView) holder.itemView.findViewById(R.id.hotWordMessageTv);
                messageView.setText(StringUtils.handleText(bean.getMessage(),40));
                // Since isLandSpace never changes after init, every recycled holder gets the same
                // styling.
                if (isLandSpace) {
                    hotLayout.setBackgroundResource(R.drawable.background_hotowrdland_item);
                    messageView.setTextColor(getResources().getColor(R.color.white));
                }
                LinearLayout endImagesLayout = (LinearLayout) holder.itemView.findViewById(R.id.hotWordEndImages);
                // addImages clears the container first, because a recycled holder still carries
                // the previous row's icons.
                addImages(endImagesLayout, bean.getImgs());
                // The field listener is read at click time, so a later setListener still applies
                // to rows already bound.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (listener != null) {
                            listener.onClick(position, bean);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        addView(hotWordView);
        // Retrying goes through the same load path, which switches back to the loading state.
        llHotWordFailed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                loadHotWord();
            }
        });
        loadHotWord();
    }

    /**
     * The listener is set before refresh so the callback reaches this instance; another
     * HotWordLayout calling this later replaces it and takes the result.
     */
    private void loadHotWord() {
        setDataLoadingView();
        HotWordObject hotWordObject = ChatRoomController.getInstance().getHotWordObject();
        hotWordObject.setListener(this);
        loading = true;
        hotWordObject.refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If detach cleared the listener or another view took the shared object over while a
        // request was pending, no result would arrive here, so the load starts again.
        if (loading && ChatRoomController.getInstance().getHotWordObject().listener != this) {
            loadHotWord();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HotWordObject hotWordObject = ChatRoomController.getInstance().getHotWordObject();
        // Cleared only if still this view, so detaching a stale view does not unhook one that
        // registered since.
        if (hotWordObject.listener == this) {
            hotWordObject.setListener(null);
        }
    }

    public void update(List<HotWordBean> list) {
        adapter.update(list);
    }

    /**
     * Unlike update, the list goes straight to addAll, so it must not be null.
     */
    public void add(List<HotWordBean> list) {
        adapter.add(list);
    }

    /**
     * Each state setter sets all three views, so any state can follow any other; loading keeps the
     * list visible under the loading text.
     */
    public void setDataFailedView() {
        recyclerView.setVisibility(GONE);
        llHotWordFailed.setVisibility(VISIBLE);
        tvHotWordLoading.setVisibility(GONE);
    }

    public void setDataLoadingView() {
        recyclerView.setVisibility(VISIBLE);
        tvHotWordLoading.setVisibility(VISIBLE);
        llHotWordFailed.setVisibility(GONE);
    }

    public void setDataSuccessView() {
        recyclerView.setVisibility(VISIBLE);
        tvHotWordLoading.setVisibility(GONE);
        llHotWordFailed.setVisibility(GONE);
    }

    public HotWordItemClickListener getListener() {
        return listener;
    }

    public void setListener(HotWordItemClickListener listener) {
        this.listener = listener;
    }

    public void setFailedClickListener(HotWordFailedClickListener failedClickListener) {
        this.failedClickListener = failedClickListener;
    }

    public HotWordFailedClickListener getFailedClickListener() {
        return failedClickListener;
    }

    public interface HotWordFailedClickListener {
        void onClick();
    }

    public interface HotWordItemClickListener {
        void onClick(int position, HotWordBean bean);
    }

    /**
     * The adapter owns its list and copies items in, rather than keeping the caller's list;
     * subclasses only supply bindViewHolder.
     */
    public static abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
        private List<T> dataList;
        private @LayoutRes
        int layoutResId;
        private Context context;

        public RecyclerAdapter(Context context, @LayoutRes int layoutResId) {
            this.context = context;
            dataList = new ArrayList<>();
            this.layoutResId = layoutResId;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            bindViewHolder(holder, position, dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        public abstract void bindViewHolder(RecyclerViewHolder holder, int position, T data);

        /**
         * A null list leaves the current items and display unchanged.
         */
        public void update(List<T> list) {
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void add(List<T> list) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each entry is used as a drawable resource id and becomes a square view sized by
     * R.dimen.dp35. The container's existing margins become dp8 left and dp15 right with icons, or
     * only dp15 right without.
     */
    private void addImages(LinearLayout imagesLayout, List<Integer> imgUrls) {
        imagesLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imagesLayout.getLayoutParams();
        if (imgUrls != null && imgUrls.size() > 0) {
            int size = imgUrls.size();
            for (int i = 0; i < size; i++) {
                MGSimpleDraweeView simpleDraweeView = new MGSimpleDraweeView(getContext());
                int imgSize = (int) getResources().getDimension(R.dimen.dp35);
                simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
                simpleDraweeView.setImageResource(imgUrls.get(i));
                imagesLayout.addView(simpleDraweeView);
            }
            layoutParams.setMargins((int) getContext().getResources().getDimension(R.dimen.dp8), 0, (int) getContext().getResources().getDimension(R.dimen.dp15), 0);
        } else {
            layoutParams.setMargins(0, 0, (int) getContext().getResources().getDimension(R.dimen.dp15), 0);
        }
    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        loading = false;
        setDataSuccessView();
        JSONObject jsonObject = object.getData();
        if (jsonObject != null) {
            LogUtil.LOGD("热词 列表 = " + jsonObject.toString());
        }
        List<HotWordBean> hotList = HotWordUtils.parseHotWordJsonData(jsonObject);
        adapter.update(hotList);
        if (hotList == null || hotList.size() <= 0) {
            setDataFailedView();
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int errorCode, JSONObject errorInfo) {
        // Any error ends loading and shows the retry panel; the code and info are unused.
        loading = false;
        setDataFailedView();
    }
}
