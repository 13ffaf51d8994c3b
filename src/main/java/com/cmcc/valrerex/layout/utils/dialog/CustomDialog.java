/*
 * The Builder collects texts, colours, listeners and an optional content view. create inflates the
 * layout and shows or hides its parts according to what was set: the title hides when empty, and
 * the message and buttons appear only when given. Each builder call replaces the earlier value.
 * Each create makes a new dialog, and a content view moves into the newest one.
 */
package com.cmcc.valrerex.layout.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.layout.R;

/**
 * A dialog with a title line, then a message or a caller's content view, then up to two buttons
 * (negative on the left, positive on the right). Each button has a text and an optional text
 * colour ("#rrggbb"); a tap dismisses the dialog and then calls the button's listener.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String positiveTextColor;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private String negativeTextColor;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, String textColor, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveTextColor = textColor;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, String textColor, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeTextColor = textColor;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, which happens at the end of create. Without it the
            // platform's title bar would appear above the layout's own title line.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);

            TextView titleView = layout.findViewById(R.id.custom_dialog_title);
            // Both null and an empty title hide the title line.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            // The message view is made visible only for a non-empty message; otherwise its
            // visibility stays as the layout defines it.
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = layout.findViewById(R.id.custom_dialog_message);
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
            if (contentView != null) {
                // A view can have only one parent. Detaching it first, for example from a dialog
                // created earlier, keeps addView from throwing IllegalStateException.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                FrameLayout content = layout.findViewById(R.id.custom_dialog_content);
                // The content view fills the dialog's width and takes its own height.
                content.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // Uses |= rather than || so the negative button is always bound too. The button bar
            // becomes visible if either button was bound.
            boolean hasButton = bindButton(dialog, (TextView) layout.findViewById(R.id.custom_dialog_positive),
                    positiveListener, positiveText, positiveTextColor, DialogInterface.BUTTON_POSITIVE);
            hasButton |= bindButton(dialog, (TextView) layout.findViewById(R.id.custom_dialog_negative),
                    negativeListener, negativeText, negativeTextColor, DialogInterface.BUTTON_NEGATIVE);
            if (hasButton) {
                layout.findViewById(R.id.custom_dialog_buttons).setVisibility(View.VISIBLE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        private boolean bindButton(final Dialog dialog, TextView button, final DialogInterface.OnClickListener listener,
                                   String text, String textColor, final int which) {
            // A button counts only when it has a listener. A text without a listener leaves that
            // button as the layout defines it.
            if (listener == null) {
                return false;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            if (!TextUtils.isEmpty(textColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // a bad colour makes create fail.
                button.setTextColor(Color.parseColor(textColor));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener gets
                    // BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                }
            });
            return true;
        }
    }
}
