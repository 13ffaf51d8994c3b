/*
 * Shows one producer card, with avatar, name, sign and a follow button, read from body.dataMap[0]
 * of a ProducerInfoObject's data. getItemCountInternal reports one row only when that entry is an
 * object with a non-empty userId, and bindData extracts the same entry again. The follow button
 * reflects FollowStateObject's cached relation for the producer and treats a logged-out user as
 * not following; when the relation is unknown, it requests it and refreshes this section on
 * callback. Tapping the card opens the producer's guest home page.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.CommonDialog;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.ProducerInfoObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProducerInfoSection extends MGSection {


    public ProducerInfoSection(NetworkManager networkManager, JSONObject jsonObject, JSONObject headerObject, MGGroup parent) {
        super(networkManager, jsonObject, headerObject, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new ProducerInfoObject(networkManager);
    }

    @Override
    public int getItemCountInternal() {
        // Any exception during extraction, such as a null data object, a missing body or a
        // non-object first entry, is logged and gives zero rows.
        JSONObject producerInfo = null;
        try {
            JSONObject data = dataObject.getData();
            if (data != null) {

                JSONArray dataMap = data.optJSONObject("body").optJSONArray("dataMap");
                if (dataMap != null && dataMap.length() != 0) {
                    producerInfo = (JSONObject) dataMap.get(0);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        // Only the first dataMap entry counts, and an empty userId hides the card by returning
        // zero rows.
        if (producerInfo != null && producerInfo.optString("userId").length() != 0) {
            return 1;
        }

        return 0;
    }

    @Override
    public void bindData(View view, int row) {
        JSONObject data = dataObject.getData();
        // Returns with the view untouched while no data has arrived.
        if (data == null) {
            return;
        }

        JSONObject producerInfo = null;
        if (data != null) {
            try {
                JSONArray dataMap = data.optJSONObject("body").optJSONArray("dataMap");
                if (dataMap != null && dataMap.length() != 0) {
                    producerInfo = (JSONObject) dataMap.get(0);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }


        // producerInfo comes from the same extraction that getItemCountInternal performs.
        final String id = producerInfo.optString("userId");
        final TextView followButton = (TextView) view.findViewById(R.id.follow_button);
        Integer followState = FollowStateObject.getRelationWithUser(id);
        // With no active account or an empty uid, the state is forced to -1, so the button offers
        // follow whatever is cached, and its click follows directly.
        if (UserService.getInstance(view.getContext()).getActiveAccountInfo() == null || TextUtils.isEmpty(UserService.getInstance(view.getContext()).getActiveAccountInfo().getUid())) {
            followState = -1;
        }
        if (followState != null) {
            if (followState == -1) {
                followButton.setBackgroundResource(R.drawable.background_gk_followed);
                followButton.setText("关注");
                followButton.setTextColor(Color.WHITE);
                followButton.setOnClickListener(new OnceClickListener() {
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        FollowGeekObject followGeekObject = new FollowGeekObject(networkManager, id, (TextView) v);
                        followGeekObject.refresh();
                    }
                });
            } else if (followState == 1) {
                followButton.setBackgroundResource(R.drawable.background_gk_follow);
                followButton.setText("已关注");
                followButton.setTextColor(Color.parseColor("#868686"));
                followButton.setOnClickListener(new OnceClickListener() {
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Unfollowing goes through a confirmation dialog that is not cancelable,
                        // so only its confirm or cancel callbacks close it.
                        final CommonDialog dialog = new CommonDialog(view.getContext(), R.style.custom_dialog);
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setGkDialogListen(new CommonDialog.GKDialogListen() {
                            public void comfirm() {
                                // Confirm starts the unfollow with the button to update and
                                // dismisses the dialog without waiting for the result.
                                UnfollowGeekObject unfollowGeekObject = new UnfollowGeekObject(networkManager, id, followButton);
                                unfollowGeekObject.refresh();
                                dialog.dismiss();

                            }

                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        // Sets the dialog width to 70% of the main activity's display width after
                        // showing it, so a 1080px display gives 756px.
                        Window dialogWindow = dialog.getWindow();
                        Activity activity = ApplicationContext.mainActivity;
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        p.width = (int) (display.getWidth() * 0.7);
                        dialogWindow.setAttributes(p);
                    }
                });
            }
        } else {
            // When the relation is unknown, the button is left as previously bound; once
            // FollowStateObject reports back, the whole section refreshes and this method reads
            // the cached relation again.
            FollowStateObject followStateObject = new FollowStateObject(networkManager);
            followStateObject.getFollowState(id);
            followStateObject.setFollowListen(new FollowStateObject.FollowListen() {
                @Override
                public void notifyDataObject() {
                    ProducerInfoSection.this.refresh();
                }
            });

        }


        TextView nameText = (TextView) view.findViewById(R.id.name_text);
        nameText.setText(producerInfo.optString("sname"));

        TextView descriptionText = (TextView) view.findViewById(R.id.description_text);
        String sign = producerInfo.optString("sign", "");
        // A literal "null" string, which optString returns for a JSON null value, is shown as
        // empty text.
        if (TextUtils.equals("null", sign)) {
            sign = "";
        }
        descriptionText.setText(sign);

        MGSimpleDraweeView userImage = (MGSimpleDraweeView) view.findViewById(R.id.user_image);
        userImage.setImageURI(producerInfo.optString("picture"));

        // Tapping the card opens this producer's guest home page: the id goes into RouterParams
        // under that activity's class name, and the action's pageID is set to G_GUEST.
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                RouterParams.getInstance().putParam(
                        "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity",
                        1, id);

                actionBean.params.pageID = "G_GUEST";
                RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
            }
        });

    }

    @Override
    public int getItemTypeInternal(int row) {
        return R.layout.item_geek_details;
    }


    /**
     * 是否独立于其他组件请求数据, 用于分层加载
     */
    @Override
    public boolean separatedLoad() {
        return true;
    }
}
