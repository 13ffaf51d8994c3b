/*
 * Shows a small popup holding a TeamGuideLayout with a team's avatar, placed near the bottom-right
 * of an anchor view, and dismisses it when tapped. The constructor sizes the window, sets focus
 * and outside-touch behaviour, and changes the host activity's window. showPopwin then looks up
 * the avatar for a team id and shows the window.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.TeamGuideLayout;
import com.zendarel.uem.amberio.UEMAgent;

public class TeamGuidePopupWindow extends PopupWindow {
    private TeamGuideLayout teamGuideLayout;

    public TeamGuidePopupWindow(Context context) {
        super(context);
        teamGuideLayout = new TeamGuideLayout(context);
        setContentView(teamGuideLayout);
        context.getResources().getDimension(R.dimen.dp94);
        context.getResources().getDimension(R.dimen.dp516);
        setWidth(DeviceUtils.dp2px(context, 316));
        // The height keeps a 282:1548 ratio to the width. For example, if dp2px gives 948, the
        // height is 948 * 282 / 1548 = 172 pixels.
        setHeight(DeviceUtils.dp2px(context,316) * 282 /1548);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The context must be an Activity, or this cast throws ClassCastException. The host
        // window's alpha is set to 1.0 and FLAG_DIM_BEHIND is added to it.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        // A tap anywhere on the guide layout closes the popup.
        teamGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dismiss();
            }
        });
    }

    public void showPopwin(View view,String teamId){
        String info = MiguUtils.getLikemindedInfo(view.getContext(), teamId);
        String teamAvatar = ChatRoomController.getInstance().getTeamAvatar(info);
        teamGuideLayout.setTeamImage(teamAvatar);
        // The animation style is set before showAtLocation so that it applies to this showing.
        setAnimationStyle(R.style.GiftGuideScaleAnimation);
        // Placed at the bottom-right, raised 40dp from the bottom edge.
        showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, DeviceUtils.dp2px(view.getContext(),40));
    }

}
