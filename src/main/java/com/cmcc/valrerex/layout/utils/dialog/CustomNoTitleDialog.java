/*
 * The Builder keeps a title and a content view. create puts the view into the inflated FrameLayout
 * and makes that frame the dialog's whole content. Calling create again moves the same view into
 * the new dialog.
 */
package com.cmcc.valrerex.layout.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.cmcc.valrerex.layout.R;

/**
 * A dialog that shows only the caller's content view, with no title line and no buttons. The
 * title is kept as the window's title, which is not drawn.
 */
public class CustomNoTitleDialog extends Dialog {

    public CustomNoTitleDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomNoTitleDialog create() {
            CustomNoTitleDialog dialog = new CustomNoTitleDialog(context);
            // Must precede setContentView. It removes the platform title bar, so the later
            // setTitle only sets the window's title text.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_custom_no_title_dialog, null);
            // Without a content view the dialog shows just the empty frame.
            if (contentView != null) {
                // Detaching from a previous parent keeps addView from throwing
                // IllegalStateException.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Full width, own height.
                layout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            dialog.setTitle(title);
            return dialog;
        }
    }
}
