/*
 * Builds the whole dialog in its private constructor from a CommonDialogBuilder. It sets the
 * layout, copies each collected text and image into the view with that id, styles the second
 * button and binds both buttons to report 1 or 2. onCreate runs when the dialog is first shown; it
 * then makes the window background transparent and applies any size set on the builder. The dialog
 * keeps the builder, so its size and slot id are read from it at that later point.
 */
package cn.telvebex.gamehall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog built from a layout: the builder puts texts and images into views of the layout by id.
 * The views dialog_button1_id and dialog_button2_id are the buttons; a tap reports 1 or 2 to the
 * button listener. The dialog does not close itself: the listener decides.
 */
public class CommonDialog extends Dialog {

    private final CommonDialogBuilder builder;
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    private CommonDialog(CommonDialogBuilder builder) {
        // The builder's context must be set before build, since the dialog is created with it.
        super(builder.context);
        this.builder = builder;
        // Android requires window features to be requested before content is set, so this line
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.layoutId);
        // Ids missing from the layout, or views of the wrong kind, are passed over without error.
        for (Map.Entry<Integer, CharSequence> entry : builder.texts.entrySet()) {
            View view = findViewById(entry.getKey());
            if (view instanceof TextView) {
                ((TextView) view).setText(entry.getValue());
            }
        }
        for (Map.Entry<Integer, Integer> entry : builder.images.entrySet()) {
            View view = findViewById(entry.getKey());
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(entry.getValue());
                // Images are made visible when given one, so a layout may keep its image views
                // hidden until they are set.
                view.setVisibility(View.VISIBLE);
            }
        }
        View confirm = findViewById(R.id.dialog_button2_id);
        // A background of 0 means no style was set; the text colour is applied only together with
        // a background.
        if (confirm != null && builder.buttonBackground != 0) {
            confirm.setBackgroundResource(builder.buttonBackground);
            if (confirm instanceof TextView) {
                ((TextView) confirm).setTextColor(builder.buttonTextColor);
            }
        }
        // Both bindings are skipped silently for a layout that lacks that id.
        bindButton(R.id.dialog_button1_id, 1);
        bindButton(R.id.dialog_button2_id, 2);
    }

    private void bindButton(int id, final int which) {
        View button = findViewById(id);
        if (button != null) {
            // The listener is read at tap time, so it may be set after build; with none set, a tap
            // does nothing.
            button.setOnClickListener(v -> {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(which);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // When neither size was set, the window keeps the layout parameters Android gives it.
            if (builder.windowWidth != 0 || builder.windowHeight != 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                // A side left at 0 becomes WRAP_CONTENT once the other is set: width -1 and height
                // 0 give a full-width window as tall as its content.
                params.width = builder.windowWidth != 0 ? builder.windowWidth : WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = builder.windowHeight != 0 ? builder.windowHeight : WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * The slot given to setPrivilegeLayout, or null when the layout has no RelativeLayout there.
     */
    public RelativeLayout getPrivilegeLayout() {
        View view = builder.extraViewId == 0 ? null : findViewById(builder.extraViewId);
        return view instanceof RelativeLayout ? (RelativeLayout) view : null;
    }

    public RelativeLayout getRootLayout() {
        return getPrivilegeLayout();
    }

    public static class CommonDialogBuilder {
        private Context context;
        /**
         * Used when setLayout is never called.
         */
        private int layoutId = R.layout.dialog_double_btntip_layout;
        /**
         * Keyed by view id; a second value for the same id replaces the first, and insertion order
         * is the order in which values are applied.
         */
        private final Map<Integer, CharSequence> texts = new LinkedHashMap<>();
        private final Map<Integer, Integer> images = new LinkedHashMap<>();
        /**
         * buttonTextColor is a colour value, not a resource id, and is passed to setTextColor as
         * is.
         */
        private int buttonBackground;
        private int buttonTextColor;
        private int windowWidth;
        private int windowHeight;
        /**
         * 0 means no slot, and getPrivilegeLayout then returns null.
         */
        private int extraViewId;

        public CommonDialogBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public CommonDialogBuilder setLayoutId(int layoutId) {
            return setLayout(layoutId);
        }

        public CommonDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CommonDialogBuilder setActivity(Context activity) {
            return setContext(activity);
        }

        /**
         * Puts text into the view with this id; an id of 0 or below is skipped.
         */
        public CommonDialogBuilder setText(int viewId, CharSequence text) {
            if (viewId > 0) {
                texts.put(viewId, text);
            }
            return this;
        }

        /**
         * This setter and the named setters below are aliases of setText; which view they fill
         * depends only on the id passed, not on the method name.
         */
        public CommonDialogBuilder setContent(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setSecondaryText(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setTitle(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setLeftButton(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setRightButton(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setFirstButton(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setSecondButton(int viewId, CharSequence text) {
            return setText(viewId, text);
        }

        public CommonDialogBuilder setImage(int viewId, int resId) {
            // Same rule as setText: ids of 0 or below are dropped.
            if (viewId > 0) {
                images.put(viewId, resId);
            }
            return this;
        }

        public CommonDialogBuilder setImageRes(int viewId, int resId) {
            return setImage(viewId, resId);
        }

        /**
         * Background and text colour of the confirm button (dialog_button2_id).
         */
        public CommonDialogBuilder setButtonStyle(int backgroundRes, int textColor) {
            this.buttonBackground = backgroundRes;
            this.buttonTextColor = textColor;
            return this;
        }

        public CommonDialogBuilder setButtonBackground(int backgroundRes, int textColor) {
            return setButtonStyle(backgroundRes, textColor);
        }

        public CommonDialogBuilder setConfirmStyle(int backgroundRes, int textColor) {
            return setButtonStyle(backgroundRes, textColor);
        }

        /**
         * Window size in pixels or a LayoutParams constant (-1 fills the screen); 0 keeps the
         * default.
         */
        public CommonDialogBuilder setWindowWidth(int width) {
            this.windowWidth = width;
            return this;
        }

        public CommonDialogBuilder setWindowHeight(int height) {
            this.windowHeight = height;
            return this;
        }

        /**
         * Names a view id to look up after build; the id is not checked until getPrivilegeLayout
         * runs.
         */
        public CommonDialogBuilder setPrivilegeLayout(int viewId) {
            this.extraViewId = viewId;
            return this;
        }

        public CommonDialogBuilder setExtraView(int viewId) {
            return setPrivilegeLayout(viewId);
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
