/*
 * Side panel that lets the user tune danmaku transparency, size, speed and display amount with
 * four 0–100 seek bars, plus a colour switch and a restore-defaults button. Each setting is stored
 * in shared preferences as a 0–1 fraction. refreshView reads the stored values back into the
 * widgets, and one shared listener keeps the percentage labels in step with the bars. When a drag
 * ends, the listener stores the new fraction and posts it on the EventBus. initShowParam shows the
 * panel over the right half of the screen.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.DanmakuEvent;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class DanmakuPopupWindow extends BasePopupWindow {
    private ImageView mSwitcher;
    private TextView mTranText;
    private TextView mSizeText;
    private TextView mSpeedText;
    private TextView mDisplayText;
    private SeekBar mTranSeekBar;
    private SeekBar mSizeSeekBar;
    private SeekBar mSpeedSeekBar;
    private SeekBar mDisplaySeekBar;
    /**
     * Runs as a field initialiser, so it is assigned only after the superclass constructor
     * returns. refreshView and onViewClick check it for null and then fall back to defaults or
     * skip the write.
     */
    private SharedPreferencesHelper mSpHelper = SharedPreferencesHelper.getInstance(mContext);

    public DanmakuPopupWindow(Activity activity, View root) {
        super(activity, root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.danmaku_popup;
    }

    @Override
    public void initView() {
        // Only this view and mSwitcher are bound with this as the second argument, and they are
        // the two ids onViewClick handles; the text and seek-bar views are only looked up.
        bind(R.id.tv_default, this);
        mSwitcher = bind(R.id.iv_switcher, this);
        mTranText = bind(R.id.tv_transparency);
        mSizeText = bind(R.id.tv_size);
        mSpeedText = bind(R.id.tv_speed);
        mDisplayText = bind(R.id.tv_display);
        mTranSeekBar = bind(R.id.sb_transparency);
        mSizeSeekBar = bind(R.id.sb_size);
        mSpeedSeekBar = bind(R.id.sb_speed);
        mDisplaySeekBar = bind(R.id.sb_display);

        // All four bars use a 0–100 scale, so progress maps one-to-one onto the percentage labels
        // and onto the stored fraction times 100.
        mTranSeekBar.setMax(100);
        mSizeSeekBar.setMax(100);
        mSpeedSeekBar.setMax(100);
        mDisplaySeekBar.setMax(100);

        mTranSeekBar.setOnSeekBarChangeListener(mChangeListener);
        mSizeSeekBar.setOnSeekBarChangeListener(mChangeListener);
        mSpeedSeekBar.setOnSeekBarChangeListener(mChangeListener);
        mDisplaySeekBar.setOnSeekBarChangeListener(mChangeListener);

        // The listeners are attached before refreshView, so setting the restored progress also
        // fires onProgressChanged and fills in the labels.
        refreshView();
    }

    /**
     * Copies the stored settings into the widgets, using 0.5 and colourful as defaults when a key
     * is missing or no helper exists. A fraction becomes progress by multiplying by 100 and
     * truncating, so a stored 0.5 gives progress 50 and a label of 50%.
     */
    private void refreshView() {
        float tran = 0.5f;
        float size = 0.5f;
        float speed = 0.5f;
        float display = 0.5f;
        boolean colorful = true;
        if (mSpHelper != null) {
            tran = mSpHelper.getFloatValue("key_danmaku_tran", 0.5f);
            size = mSpHelper.getFloatValue("key_danmaku_size", 0.5f);
            speed = mSpHelper.getFloatValue("key_danmaku_speed", 0.5f);
            display = mSpHelper.getFloatValue("key_danmaku_display", 0.5f);
            colorful = mSpHelper.getBoolean("key_danmaku_colorful", true);
        }

        if (mTranSeekBar != null) {
            mTranSeekBar.setProgress((int) (tran * 100));
        }

        if (mSizeSeekBar != null) {
            mSizeSeekBar.setProgress((int) (size * 100));
        }

        if (mSpeedSeekBar != null) {
            mSpeedSeekBar.setProgress((int) (speed * 100));
        }

        if (mDisplaySeekBar != null) {
            mDisplaySeekBar.setProgress((int) (display * 100));
        }

        // A selected switcher means colourful is off, so the switcher is set to the inverse of the
        // stored flag.
        if (mSwitcher != null) {
            mSwitcher.setSelected(!colorful);
        }
    }

    @Override
    public void initShowParam() {
        // A transparent background, together with focusable and outside-touchable, lets a touch
        // outside the panel dismiss it.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // Showing is skipped when the host activity is absent or finishing, since there is no live
        // window to attach the popup to.
        if (mActivity != null && !mActivity.isFinishing()) {
            // Half the screen width and the full device height, anchored at the parent view's
            // window position with right-top gravity, so the panel covers the right half and
            // slides in with the right-side animation.
            setWidth((int) ((float) DeviceUtil.getScreenWidth() / 2));
            setHeight(DeviceUtil.getDeviceHeight());
            setAnimationStyle(R.style.PopupRightAnimation);
            int locations[] = new int[2];
            mParentView.getLocationInWindow(locations);
            showAtLocation(mParentView, Gravity.RIGHT | Gravity.TOP, locations[0], locations[1]);
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        // Reset writes the four 0.5 fractions and colourful on, then re-reads them through
        // refreshView so every bar and label shows 50%. The message appears even when no helper
        // was available. No EventBus event is posted on reset.
        if (id == R.id.tv_default) {
            if (mSpHelper != null) {
                mSpHelper.setValue("key_danmaku_tran", 0.5f);
                mSpHelper.setValue("key_danmaku_size", 0.5f);
                mSpHelper.setValue("key_danmaku_speed", 0.5f);
                mSpHelper.setValue("key_danmaku_display", 0.5f);
                mSpHelper.setValue("key_danmaku_colorful", true);
                refreshView();
            }
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_hava_restore_default_setting));
        } else if (id == R.id.iv_switcher) {
            // Toggles the switch first, then stores the inverse of its new selected state as the
            // colourful flag, keeping the same mapping refreshView uses.
            view.setSelected(!view.isSelected());
            if (mSpHelper != null) {
                mSpHelper.setValue("key_danmaku_colorful", !view.isSelected());
            }
        }
    }

    /**
     * Labels follow every progress change, whether it comes from a drag or from refreshView.
     * Values are stored and events posted only when a drag ends.
     */
    private SeekBar.OnSeekBarChangeListener mChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.sb_transparency) {
                if (mTranText != null) {
                    mTranText.setText(progress + "%");
                }
            } else if (id == R.id.sb_size) {
                if (mSizeText != null) {
                    mSizeText.setText(progress + "%");
                }
            } else if (id == R.id.sb_speed) {
                if (mSpeedText != null) {
                    mSpeedText.setText(progress + "%");
                }
            } else if (id == R.id.sb_display) {
                if (mDisplayText != null) {
                    mDisplayText.setText(progress + "%");
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UEMAgent.onStopTrackingTouch(this, seekBar);
            if (mSpHelper != null) {
                int id = seekBar.getId();
                // Converts progress back to a fraction, e.g. releasing at 50 stores and posts 0.5.
                float value = ((float) seekBar.getProgress()) / 100;
                if (id == R.id.sb_transparency) {
                    mSpHelper.setValue("key_danmaku_tran", value);
                    // Transparency, size and speed each post a TYPE_DANMAKUCHANGE EventType,
                    // tagged 1, 2 and 3 respectively. The posted data is derived from the same
                    // fraction that was just stored.
                    EventType type = new EventType(EventType.TYPE_DANMAKUCHANGE);
                    type.setmData(value * 10 / 10f);
                    type.setmTag(1);
                    EventBus.getDefault().post(type);
                } else if (id == R.id.sb_size) {
                    mSpHelper.setValue("key_danmaku_size", value);
                    EventType type = new EventType(EventType.TYPE_DANMAKUCHANGE);
                    type.setmData(value * 10 / 10f);
                    type.setmTag(2);
                    EventBus.getDefault().post(type);
                } else if (id == R.id.sb_speed) {
                    mSpHelper.setValue("key_danmaku_speed", value);
                    EventType type = new EventType(EventType.TYPE_DANMAKUCHANGE);
                    type.setmData(value * 10 / 10f);
                    type.setmTag(3);
                    EventBus.getDefault().post(type);
                } else if (id == R.id.sb_display) {
                    // Display amount goes out as a DanmakuEvent of type 1, carrying the fraction
                    // as its count, rather than as an EventType.
                    mSpHelper.setValue("key_danmaku_display", value);
                    DanmakuEvent event = new DanmakuEvent();
                    event.setCount(value * 10 / 10f);
                    event.setType(1);
                    EventBus.getDefault().post(event);
                }
            }
        }
    };
}
