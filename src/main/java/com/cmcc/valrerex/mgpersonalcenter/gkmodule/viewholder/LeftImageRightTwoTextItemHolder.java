/*
 * Binds one collect or subscribe dynamic to a row showing a time, an action label, a left image
 * and two right-hand text lines, and routes the row's clicks. setData reads the
 * DynamicInfoListBean from the Item, fills local strings according to the dynamic type and content
 * type, and then writes them all to the views. For content type 50 it also calls getCurrentInfo,
 * whose callback can later replace the second text line with the programme now airing. The bound
 * bean is shared state: the callbacks compare it with the bean captured at request time and ignore
 * replies once the holder is rebound, and onClick reads it to build the routed action or the
 * delete call.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.CurrentPlayProgramsBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

public class LeftImageRightTwoTextItemHolder extends ItemViewHolder {
    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private MGSimpleDraweeView left_image_icon;
    private TextView right_text_one_tv;
    private TextView right_text_two_tv;
    /**
     * Delete callback taken from the bound Item as the last step of setData; clicks on more_iv
     * pass the dynamic's id to it.
     */
    DelDynamic mDelDynamic;
    private RelativeLayout large_image_rl;
    private RelativeLayout del_video_dynamics;
    private ImageView iv_del;
    private TextView ic_del_video_dynamics_tx;
    /**
     * Dynamic bound by the latest setData; getCurrentInfo callbacks compare against it to tell
     * that the holder now shows another item.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;

    /**
     * Looks up every view once; the content container, the offline placeholder and the more button
     * all send clicks to this holder's onClick, which tells them apart by view id.
     */
    public LeftImageRightTwoTextItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        left_image_icon = itemView.findViewById(R.id.left_image_icon);
        right_text_one_tv = itemView.findViewById(R.id.right_text_one_tv);
        right_text_two_tv = itemView.findViewById(R.id.right_text_two_tv);
        iv_del = itemView.findViewById(R.id.ic_del_video_dynamics);
        large_image_rl = itemView.findViewById(R.id.left_image_right_two_text_item_relat);
        ic_del_video_dynamics_tx = itemView.findViewById(R.id.ic_del_video_dynamics_tx);
        del_video_dynamics = itemView.findViewById(R.id.del_video_dynamics);
        large_image_rl.setOnClickListener(this);
        del_video_dynamics.setOnClickListener(this);
        more_iv.setOnClickListener(this);
    }

    @Override
    public void setData(Item item) {
        try {
            String timeTv = "";
            String actionTypeTv = "";
            // The more button, which leads to the delete callback, is shown only when the Item
            // reports the dynamic as the user's own.
            if (item.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }
            String hideTv = "";
            String imagePath = "";
            String title = "";
            String subTitle = "";
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData();
            String dynamicType = mDynamicInfoListBean.getDynamicType();

            // -1 means no hide flag; it stays -1 when the flag is null or not a number, and that
            // keeps the hidden label invisible.
            int hide = -1;
            right_text_two_tv.setText("");
            // A source delete flag of "1" swaps the content container for the offline placeholder;
            // the strings below are still computed and written either way.
            if (TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(), "1")) {
                large_image_rl.setVisibility(View.GONE);
                del_video_dynamics.setVisibility(View.VISIBLE);
                iv_del.setImageResource(R.mipmap.icon_off_line);
                ic_del_video_dynamics_tx.setText("内容已下线");
            } else {
                large_image_rl.setVisibility(View.VISIBLE);
                del_video_dynamics.setVisibility(View.GONE);
            }
            // Only three cases fill the strings: COLLECT with content type 50, SUBSCRIBE with type
            // 50, and SUBSCRIBE with type 40 whose competitionType is "0". Any other combination
            // leaves every string and the image path empty.
            if ("COLLECT".equals(dynamicType)) {
                if (mDynamicInfoListBean.getDynamicContent().getContentType() == 50) {
                    timeTv = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                    actionTypeTv = "收藏了";
                    // Copies the four resolution URLs into a fresh PicsBean; with no pics the bean
                    // stays unset and ImageUtil.selectImage picks from it as it is.
                    PicsBean picsBean = new PicsBean();
                    if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                        picsBean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                        picsBean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                        picsBean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                        picsBean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                    }
                    imagePath = ImageUtil.selectImage(picsBean, false);
                    title = mDynamicInfoListBean.getDynamicContent().getName();
                    subTitle = mDynamicInfoListBean.getDynamicContent().getShortName();
                    // Starts the now-playing lookup for this content id; its reply overwrites the
                    // second text line after setData has set the subtitle.
                    getCurrentInfo(ApplicationContext.application, right_text_two_tv, mDynamicInfoListBean.getDynamicContent().getContentID());
                }
            } else if ("SUBSCRIBE".equals(dynamicType)) {
                switch (mDynamicInfoListBean.getDynamicContent().getContentType()) {
                    case 40:

                        // Type 40 takes title and subTitle instead of name and shortName, and
                        // starts no now-playing lookup.
                        if (("0").equals(mDynamicInfoListBean.getDynamicContent().getCompetitionType())) {
                            timeTv = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                            actionTypeTv = "预约了";
                            PicsBean picsBean = new PicsBean();
                            if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                                picsBean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                                picsBean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                                picsBean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                                picsBean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                            }
                            imagePath = ImageUtil.selectImage(picsBean, false);
                            title = mDynamicInfoListBean.getDynamicContent().getTitle();
                            subTitle = mDynamicInfoListBean.getDynamicContent().getSubTitle();
                        }
                        break;
                    case 50:
                        timeTv = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                        actionTypeTv = "预约了";
                        PicsBean picsBean = new PicsBean();
                        if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                            picsBean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                            picsBean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                            picsBean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                            picsBean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                        }
                        imagePath = ImageUtil.selectImage(picsBean, false);
                        title = mDynamicInfoListBean.getDynamicContent().getName();
                        subTitle = mDynamicInfoListBean.getDynamicContent().getShortName();
                        getCurrentInfo(ApplicationContext.application, right_text_two_tv, mDynamicInfoListBean.getDynamicContent().getContentID());
                        break;
                }
            }

            try {
                if (mDynamicInfoListBean.getDynamicContent().getHide() != null) {
                    // Example: "1" gives hide 1 and the hidden text; "2" gives hide 2, so the
                    // label view is visible but its text is empty; "abc" throws, is caught here,
                    // and hide stays -1.
                    hide = Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getHide());
                    if (hide == 1) {
                        hideTv = "该动态已隐藏";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            time_tv.setText(timeTv);
            action_type_tv.setText(actionTypeTv);
            state_status_tv.setVisibility(hide > 0 ? View.VISIBLE : View.INVISIBLE);
            if (hide > 0) {
                state_status_tv.setText(hideTv);
            }
            left_image_icon.setImageURI(imagePath);
            right_text_one_tv.setText(title);
            right_text_two_tv.setText(subTitle);
            mDelDynamic = item.getDelDynamic();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests the programmes currently playing and shows a now-playing label with the name from
     * the first programme whose TV data PID equals pID. An empty pID skips the request, leaving
     * the subtitle that setData wrote.
     */
    private void getCurrentInfo(final Context mContext, final TextView textView, final String pID) {
        if (TextUtils.isEmpty(pID)) {
            return;
        }
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(mContext);
        // Captures the bean bound at request time, so a reply that arrives after the holder is
        // rebound sees a different mDynamicInfoListBean and writes nothing into the new item's
        // row.
        final Object boundBean = mDynamicInfoListBean;
        CurrentPlayerProgramObject playerProgramObject = new CurrentPlayerProgramObject(networkManager, pID);
        playerProgramObject.refresh();
        playerProgramObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int type) {
                if (mDynamicInfoListBean != boundBean) {
                    return;
                }
                if (textView != null && dataObject != null) {
                    // Cleared before searching, so a reply with no matching PID leaves the line
                    // empty instead of showing the subtitle.
                    textView.setText("");
                    List<CurrentPlayProgramsBean> currentPlayProgramsBeans = ((CurrentPlayerProgramObject) dataObject).getPrograms();
                    if (currentPlayProgramsBeans != null && currentPlayProgramsBeans.size() > 0) {
                        for (int i = 0; i < currentPlayProgramsBeans.size(); i++) {
                            if (currentPlayProgramsBeans.get(i).getTvData() != null && pID.equals(currentPlayProgramsBeans.get(i).getTvData().getPID())) {
                                textView.setText("正在播出：" + currentPlayProgramsBeans.get(i).getNow().getContName());
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int type, JSONObject errorMessage) {
                if (mDynamicInfoListBean != boundBean) {
                    return;
                }
                // A failed request also empties the line, removing the subtitle.
                textView.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the UEM agent before dispatching by view id.
        UEMAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.left_image_right_two_text_item_relat) {
            try {
                PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.ActionBean action = mDynamicInfoListBean.getAction();
                // Missing params are created so the location can be set; the location is written
                // onto the bound bean's own action, so it stays on that item.
                if (action.getParams() == null) {
                    action.setParams(new PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.ActionBean.ParamsBean());
                }
                action.getParams().setLocation("G_GUEST");
                // The action goes through Gson into an org.json JSONObject, which is the form
                // handed to RouterRule here; errors in either step are caught and only printed.
                Gson gson = new Gson();
                String json = gson.toJson(action);
                JSONObject jsonObject = new JSONObject(json);
                RouterRule.getInstance().processAction(ApplicationContext.application, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.more_iv) {
            // Hands the bound dynamic's id to the delete callback, with false as the second
            // argument.
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        } else if (id == R.id.del_video_dynamics) {
            // The offline placeholder only shows a message and routes nowhere.
            UiUtil.showMessage("无法查看，内容已下线");
        }
    }
}
