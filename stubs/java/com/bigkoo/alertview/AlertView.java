// Stand-in for Android-AlertView (com.bigkoo.alertview), which no registry serves: an alert laid
// over the activity's content, either a centred box (Style.Alert) or a sheet at the bottom
// (Style.ActionSheet). Its buttons are numbered from 0, destructive ones first, then the others;
// the cancel button reports CANCELPOSITION. A tap reports the button and closes the alert.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private final FrameLayout overlay;
    private final LinearLayout panel;
    private final LinearLayout extContainer;
    private final float density;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.density = context.getResources().getDisplayMetrics().density;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        int pad = dp(16);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, TextUtils.isEmpty(msg) ? pad : 0);
            panel.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = text(msg, 14);
            msgView.setPadding(pad, pad / 2, pad, pad);
            panel.addView(msgView);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        panel.addView(extContainer);

        int position = 0;
        LinearLayout buttons = new LinearLayout(context);
        int buttonCount = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length)
                + (cancel == null ? 0 : 1);
        boolean row = style == Style.Alert && buttonCount <= 2;
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (style == Style.Alert && cancel != null) {
            addButton(buttons, cancel, CANCELPOSITION, false, row);
        }
        if (destructive != null) {
            for (String label : destructive) {
                addButton(buttons, label, position++, true, row);
            }
        }
        if (others != null) {
            for (String label : others) {
                addButton(buttons, label, position++, false, row);
            }
        }
        panel.addView(buttons);
        if (style == Style.ActionSheet && cancel != null) {
            View gap = new View(context);
            gap.setBackgroundColor(0xFFEEEEEE);
            panel.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
            addButton(panel, cancel, CANCELPOSITION, false, false);
        }

        FrameLayout.LayoutParams params;
        if (style == Style.Alert) {
            params = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        overlay.addView(panel, params);
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private void addButton(LinearLayout parent, String label, final int position, boolean destructive, boolean row) {
        TextView button = text(label, 16);
        button.setTextColor(destructive ? Color.RED : 0xFF007AFF);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = row
                ? new LinearLayout.LayoutParams(0, dp(48), 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        parent.addView(button, params);
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    public AlertView setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.bottomMargin = marginBottom;
        panel.setLayoutParams(params);
        return this;
    }

    /** A cancelable alert also closes on a tap outside its box. */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    private ViewGroup contentRoot() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalStateException("AlertView needs an Activity context");
        }
        return (ViewGroup) ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Adds the overlay at once with no entry animation, unlike the library's AlertView, which
     * animates the box in.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        contentRoot().addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    /**
     * The overlay is taken off at once and the dismiss listener is told straight away; the
     * library's AlertView first plays an exit animation, and only when it ends removes the view
     * and calls the listener.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
