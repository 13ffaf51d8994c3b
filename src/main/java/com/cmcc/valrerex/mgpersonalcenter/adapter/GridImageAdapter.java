/*
 * Feeds a RecyclerView grid of picked image Uris, plus an optional trailing add-photo cell.
 * setSelectMax must be called before setList, because setList compares the list size with that
 * maximum to decide whether the add cell appears. getItemCount and getItemViewType both read the
 * resulting flag. Taps go to onAddPicClickListener: the add cell passes -1 to onAddPicClick, an
 * image passes its position to onAddPicClick, and its delete label passes the position to
 * onDeleteIconClick.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseRecyclerAdapter<Uri>{
    private static final int ITEM_TYPE_NORMAL = 1;//普通图片item


    private static final int ITEM_TYPE_CAMERA = 0;//拍照


    public static final int TYPE_CAMERA = 1;

    public static final int TYPE_PICTURE = 2;

    /**
     * setList replaces this reference wholesale; the adapter keeps the caller's list object.
     */
    private List<Uri> localMediaList = new ArrayList<>();

    private int selectMax = 0;//最大选择显示张数


    /**
     * True while fewer images are held than selectMax. With the default maximum of 0 it is never
     * true, so no add cell shows.
     */
    private boolean isShowCamera;//判断是否需要显示进入相机item


    public GridImageAdapter(Context context) {
        super(context);
        this.context = this.context;
    }

    public GridImageAdapter(Context context, onAddPicClickListener mAddPicClickListener) {
        super( context);
        this.context = context;
        this.mAddPicClickListener = mAddPicClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params declared on the item root in XML are
        // not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_upload_img_item, null, true);
        return new GridImgViewHolder(itemView);
    }


    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Uri uri, final int position) {

        GridImgViewHolder holder1 = (GridImgViewHolder) holder;
        // The add cell sits at the last position, one past the final image.
        if (getItemViewType(position) == ITEM_TYPE_CAMERA){
            /**
             * 拍照
             */
            holder1.tv_DelBtn.setVisibility(View.GONE);
            holder1.iv_Img.setBackground(context.getResources().getDrawable(R.drawable.btn_upload_img));
            holder1.iv_Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // -1 tells the listener that the add cell, not an image, was tapped.
                    mAddPicClickListener.onAddPicClick(-1);
                }
            });
        }else if (getItemViewType(position) == ITEM_TYPE_NORMAL){
            /**
             * 选择照片
             */
            if (localMediaList != null && localMediaList.get(position) != null) {
                holder1.tv_DelBtn.setVisibility(View.VISIBLE);
                holder1.iv_Img.setBackgroundColor(Color.parseColor("#CCCCCC"));
                // Both dimension values go through dp2px to give the target size before the Uri is
                // loaded into the image view.
                SelectionSpec
                        .getInstance()
                        .imageEngine
                        .loadImage(
                                context,
                                UiUtil.dp2px(context.getResources().getDimension(R.dimen.mg_210dp)),
                                UiUtil.dp2px(context.getResources().getDimension(R.dimen.mg_130dp)),
                                holder1.iv_Img,
                                localMediaList.get(position));
                holder1.tv_DelBtn.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // The position captured at bind time is passed to the listener.
                        mAddPicClickListener.onDeleteIconClick(position);
                    }
                });
                holder1.iv_Img.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                            mAddPicClickListener.onAddPicClick(position);
                    }
                });
            }
        }

    }
    /**
     * 设置选择最大图片数
     *
     * @param selectMax
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<Uri> list) {
        this.localMediaList = list;
        // With a maximum of 9 and 3 images, the add cell shows and the grid has 4 cells; with 9
        // images it has 9 cells and no add cell.
        this.isShowCamera = localMediaList.size() < selectMax;
        bindData(this.localMediaList, true);
    }

    @Override
    public int getItemCount() {
        return isShowCamera ? localMediaList.size() + 1 : localMediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowCamera) {
            // Only the index equal to the list size is the add cell; with 3 images, that is
            // position 3.
            return position == localMediaList.size() ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public Uri getItem(int position) {
        // While the add cell is shown, position 0 returns null and later positions read one index
        // back in the list.
        if (isShowCamera){
            if (position == 0){
                return  null;
            }
            return localMediaList.get(position-1);
        }
        return localMediaList.get(position);
    }


    private onAddPicClickListener mAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int position);
        void onDeleteIconClick(int position);
    }

    public class GridImgViewHolder extends BaseViewHolder{

        public ImageView iv_Img;
        public TextView tv_DelBtn;
        public GridImgViewHolder(View view) {
            super(view);

            iv_Img = (ImageView) obtainView(R.id.iv_upload_img);
            tv_DelBtn = (TextView) obtainView(R.id.tv_upload_img_del_btn);
            bindChildClick(view);

        }
    }

}
