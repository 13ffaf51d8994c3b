// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: the pages of a picture preview, one
// full-screen picture per ImageItem (read from its file path). A tap on a picture is reported to
// the PhotoViewClickListener with the tap position.
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class ImagePageAdapter extends PagerAdapter {

    private final Activity mActivity;
    private ArrayList<ImageItem> images = new ArrayList<>();
    private PhotoViewClickListener listener;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        if (images != null) {
            this.images = images;
        }
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageItem imageItem = images.get(position);
        if (imageItem != null && imageItem.path != null) {
            imageView.setImageURI(Uri.fromFile(new File(imageItem.path)));
        }
        final float[] touch = new float[2];
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = event.getX();
                touch[1] = event.getY();
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Any click on the page passes on the last touch point, in view pixels. The
                    // library's adapter shows a PhotoView instead: its photo-tap callback reports
                    // only taps on the picture, and gives the point as a fraction of the picture's
                    // width and height.
                    listener.OnPhotoTapListener(v, touch[0], touch[1]);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }
}
