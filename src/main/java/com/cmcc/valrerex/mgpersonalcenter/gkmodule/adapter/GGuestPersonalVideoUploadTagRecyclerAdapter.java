/*
 * Binds upload tasks to list rows that show a title, a thumbnail, an optional creation date and a
 * status label. onBindHoder takes the UploadVideoParams stored in each task's Progress.extra1 and
 * fills the title and image. It then passes the Progress to the holder's refresh, which maps the
 * status to label text, background and delete-button visibility. The date comes from JSON in the
 * params' extension, which Gson parses into GKUploadExtensionBean. Every holder shares the single
 * NumberFormat field to render upload percentages.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GKUploadExtensionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.upload.UploadTask;

import java.io.File;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.List;

public class GGuestPersonalVideoUploadTagRecyclerAdapter extends BaseRecyclerAdapter<UploadTask<?>> {

    private int type = 2;
    /**
     * Percent format with at least one decimal; setting the minimum to 1 also lifts the default
     * maximum of 0 to 1, so a fraction of 0.4567 prints as 45.7% in an English locale.
     */
    private NumberFormat numberFormat = NumberFormat.getPercentInstance();
    public GGuestPersonalVideoUploadTagRecyclerAdapter(Context context, int type) {
        super(context);
        numberFormat.setMinimumFractionDigits(1);
        this.type = type;
    }


    /**
     * All binding runs inside one try block, so any exception is printed and the row keeps
     * whatever earlier steps set. One example is extra1 not holding an UploadVideoParams.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, UploadTask<?> data, int position) {
        try {

            ItemVideoViewHolder viewHolder = (ItemVideoViewHolder) holder;

            Progress progress = data.progress;
            UploadVideoParams uploadVideoParams = (UploadVideoParams) progress.extra1;

            String title = uploadVideoParams.getTitle();
            viewHolder.mGGuestPersonalVideoTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // The status is refreshed before the thumbnail and the date are handled, so the label
            // is already correct if a later step throws.
            viewHolder.refresh(progress);
            String filePath = uploadVideoParams.getThumbPath();
            if (!TextUtils.isEmpty(filePath)) {
                viewHolder.mGGuestPersonalThumb.setImageURI(Uri.fromFile(new File(filePath)));
            } else {
                // With no thumbnail path, a frame is decoded from the video file itself on the
                // calling thread. ThumbnailUtils returns null if the file can't be read, and
                // setting a null bitmap leaves the view empty.
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(uploadVideoParams.getFilepath(), MediaStore.Images.Thumbnails.MINI_KIND);
                viewHolder.mGGuestPersonalThumb.setImageBitmap(videoThumbnail);
            }

            // Hidden first so a recycled row never shows a date from an earlier item; it becomes
            // visible again only once customData is parsed.
            viewHolder.mGGuestPersonalVideoTime.setVisibility(View.GONE);
            String extension = uploadVideoParams.getExtension();
            Gson gs = new Gson();
            Type type = new TypeToken<GKUploadExtensionBean>() {
            }.getType();
            // Gson returns null for a null or empty extension string, so getCustomData then throws
            // and the catch leaves the date hidden.
            GKUploadExtensionBean gKUploadExtensionBean = gs.fromJson(extension, type);
            GKUploadExtensionBean.CustomData customData = gKUploadExtensionBean.getCustomData();
            if (customData != null){
                Long createTime = customData.getCreateTime();
                viewHolder.mGGuestPersonalVideoTime.setVisibility(View.VISIBLE);
                viewHolder.mGGuestPersonalVideoTime.setText(TimeUtil.getDay(createTime));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_personal, parent, false);
        return new ItemVideoViewHolder(rootView);
    }


    /**
     * Holder for one row; it looks up its five views once at creation and the RecyclerView reuses
     * it for other tasks.
     */
    public class ItemVideoViewHolder extends BaseViewHolder {
        public MGSimpleDraweeView mGGuestPersonalThumb;
        public TextView mGGuestPersonalVideoTitle;
        public TextView mGGuestPersonalVideoTime;
        public TextView mGGuestPersonalVideoState;
        public TextView mGGuestVideoDelete;

        private UploadTask<?> task;

        public ItemVideoViewHolder(View itemView) {
            super(itemView);
            mGGuestPersonalThumb = (MGSimpleDraweeView) obtainView(R.id.g_guest_personal_video_thumb);
            mGGuestPersonalVideoTitle = (TextView) obtainView(R.id.g_guest_personal_video_title);
            mGGuestPersonalVideoTime = (TextView) obtainView(R.id.g_guest_personal_video_time);
            mGGuestPersonalVideoState = (TextView) obtainView(R.id.g_guest_personal_video_state);
            mGGuestVideoDelete = (TextView) obtainView(R.id.g_guest_video_delete);
            // The holder itself is the click listener, so taps on delete reach the onClick it
            // inherits from BaseViewHolder.
            mGGuestVideoDelete.setOnClickListener(this);
        }

        public void setTask(UploadTask<?> task) {
            this.task = task;
        }

        /**
         * Each call resets delete to INVISIBLE and the label colour to gray. A status outside the
         * switch keeps those defaults and the label text and background from the previous bind.
         */
        public void refresh(Progress progress) {
            mGGuestVideoDelete.setVisibility(View.INVISIBLE);
            mGGuestPersonalVideoState.setTextColor(ContextCompat.getColor(context,R.color.gray));
            switch (progress.status) {
                // Statuses NONE, PAUSE and ERROR all show as a failed upload. They are the only states that
                // leave the delete button visible.
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                    mGGuestPersonalVideoState.setText("视频上传失败");
                    mGGuestVideoDelete.setVisibility(View.VISIBLE);
                    mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_gray_bg);
                    break;
                case Progress.WAITING:
                    mGGuestPersonalVideoState.setText("等待上传");
                    mGGuestVideoDelete.setVisibility(View.GONE);
                    mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_blue_bg);
                    break;
                case Progress.LOADING:
                    // For example, a fraction of 0.25 is formatted as 25.0% and shown after the
                    // uploading prefix.
                    String percent = numberFormat.format(progress.fraction);
                    Log.d("GGuestUpload", "上传状态：" + progress.status + "  上传进度：" +   progress.fraction   + "  格式化进度：" + percent);
                    mGGuestPersonalVideoState.setText("正在上传:" + percent);
                    mGGuestVideoDelete.setVisibility(View.GONE);
                    mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_blue_bg);
                    break;
                case Progress.FINISH:
                    mGGuestPersonalVideoState.setText("上传完成，请等待审核");
                    mGGuestVideoDelete.setVisibility(View.GONE);
                    mGGuestPersonalVideoState.setBackgroundResource(R.drawable.gk_video_state_text_red_bg);
                    break;
                default:
                    break;
            }
        }
    }

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;

    private List<UploadTask<?>> mValues;
    private int mType;



}
