/*
 * Overlay that shows a gift guide with a close button and a join-team button, and forwards each
 * tap to a GiftGuideCallBack. Every click is first reported to UEMAgent and then passed to the
 * callback if one has been set, so taps made before setCallBack are only recorded.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

public class GiftGuideLayout extends FrameLayout {
    private View giftGuideLayout;
    private ImageView guideCloseImage;
    private ImageView teamAddImage;
    private GiftGuideCallBack callBack;

    public GiftGuideLayout(@NonNull Context context) {
        super(context);
        // Skipped in the layout editor preview, which leaves the child views unset.
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public GiftGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public GiftGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false so that the root view is returned and kept in
        // giftGuideLayout; it is attached explicitly with addView below.
        giftGuideLayout = LayoutInflater.from(context).inflate(R.layout.layout_gift_guide, this, false);
        guideCloseImage = giftGuideLayout.findViewById(R.id.guideCloseImage);
        // guideJoin is the join-team button, and its tap becomes onTeamAdd.
        teamAddImage = giftGuideLayout.findViewById(R.id.guideJoin);

        addView(giftGuideLayout);

        guideCloseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (callBack != null) {
                    callBack.onClose();
                }

            }
        });

        teamAddImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (callBack != null) {
                    callBack.onTeamAdd();
                }

            }
        });

    }

    public void setCallBack(GiftGuideCallBack callBack) {
        this.callBack = callBack;
    }

    public interface GiftGuideCallBack {
        void onClose();

        void onTeamAdd();
    }
}
