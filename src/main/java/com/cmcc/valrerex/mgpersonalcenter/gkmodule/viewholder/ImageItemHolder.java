/*
 * Binds one personal-dynamic entry to a card that shows a collected micro-video and, when there is
 * one, a linked long video, and routes taps on that card. setData reads an Item, casts its context
 * and payload, fills text, cover image and visibility, and stores the payload bean, the long-video
 * bean and the delete callback in fields. onClick reads those fields. The cover and the
 * linked-video row build ActionBean objects for RouterRule, the more button passes the dynamic id
 * to the delete callback, and the offline placeholder shows a message. setData must run before any
 * click.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ImageItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

public class ImageItemHolder extends ItemViewHolder {
    private FontTextView time_tv;
    private TextView action_type_tv;//"收藏了"，或了……
    private TextView state_status_tv;//是否隐藏  该动态已隐藏
    private ImageView more_iv;
    private MGSimpleDraweeView video_image_iv;
    private TextView video_text_title;
    private FontTextView video_commen_text_right_bottom;
    private RelativeLayout large_image_rl;
    private Context mContext;
    private LinearLayout related_movie_ll;//对应的微视频－－电影
    private MGSimpleDraweeView related_image_iv;
    private TextView related_title_tv;
    /**
     * Payload from the most recent setData. onClick and updateAction read it, so a click acts on
     * whichever entry was bound last.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    /**
     * Reset from the payload on every bind. A null value hides the related row, so getAction is
     * reached only while this is non-null.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.LongVideoBean longVieo;
    /**
     * Callback taken from the Item on each bind. A tap on the more button hands it the current
     * dynamic id.
     */
    DelDynamic mDelDynamic;
    private RelativeLayout del_video_dynamics;
    private TextView ic_del_video_dynamics_tx;

    /**
     * Views are looked up once per holder. This holder listens for clicks on four views: the cover
     * area, the more button, the offline placeholder and the related row. The related image and
     * title get no listener of their own.
     */
    public ImageItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = itemView.findViewById(R.id.time_tv);
        action_type_tv = itemView.findViewById(R.id.action_type_tv);
        state_status_tv = itemView.findViewById(R.id.state_status_tv);
        more_iv = itemView.findViewById(R.id.more_iv);
        video_image_iv = itemView.findViewById(R.id.video_image_iv);
        video_text_title = itemView.findViewById(R.id.video_text_title);
        video_commen_text_right_bottom = itemView.findViewById(R.id.video_commen_text_right_bottom);
        large_image_rl = itemView.findViewById(R.id.large_image_rl);
        del_video_dynamics = itemView.findViewById(R.id.del_video_dynamics);
        ic_del_video_dynamics_tx = itemView.findViewById(R.id.ic_del_video_dynamics_tx);
        large_image_rl.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        del_video_dynamics.setOnClickListener(this);
        related_movie_ll = itemView.findViewById(R.id.related_movie_ll);
        related_movie_ll.setOnClickListener(this);
        related_image_iv = itemView.findViewById(R.id.related_image_iv);
        related_title_tv = itemView.findViewById(R.id.related_title_tv);
    }


    @Override
    public void setData(Item data) {
        // Every value starts empty, so an entry that is not a collected micro-video binds blank
        // texts and an empty image URI.
        String time = "";
        String actionType = "";
        String statusType = "";
        String imagePic = "";
        String contentTilte = "";
        String timeLunath = "";
        mDelDynamic = data.getDelDynamic();
        try {
            // The more button is visible only when the Item reports the entry as the viewer's own.
            if (data.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }
            // Assumes the Item is an ImageItem. A ClassCastException here lands in the outer
            // catch, and the views keep whatever an earlier bind left in them.
            mContext = ((ImageItem) data).getContext();
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) data.getData();
            // Stays -1 unless a hide value is parsed. Only a value above zero makes the status
            // label visible, so "0" or a missing field leaves it invisible.
            int stop = -1;
            if ("COLLECT".equals(mDynamicInfoListBean.getDynamicType())) {//收藏
                if (mDynamicInfoListBean.getDynamicContent().getContentType() == 1) {//微视频
                    //首先判断该动态视频是否被删除或下线
                    if (TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(), "1")) {
                        large_image_rl.setVisibility(View.GONE);
                        del_video_dynamics.setVisibility(View.VISIBLE);
                        ic_del_video_dynamics_tx.setText("内容已下线");
                    } else {
                        large_image_rl.setVisibility(View.VISIBLE);
                        del_video_dynamics.setVisibility(View.GONE);
                    }
                    time = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                    actionType = "收藏了";
                    if (mDynamicInfoListBean.getDynamicContent().getHide() != null) {
                        // parseInt throws on a non-numeric string. That jumps to the outer catch
                        // and skips the rest of the binding, including the related row.
                        stop = Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getHide());
                        if (stop == 1) {
                            statusType = "该动态已隐藏";
                        } else {
                            statusType = "";
                        }
                    }
                    // Copies the four resolution URLs into a fresh PicsBean. When pics is null,
                    // selectImage receives an empty bean.
                    PicsBean picsBean = new PicsBean();
                    if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                        picsBean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                        picsBean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                        picsBean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                        picsBean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                    }
                    imagePic = ImageUtil.selectImage(picsBean, false);
                    contentTilte = mDynamicInfoListBean.getDynamicContent().getName();
                    // The duration parse has its own catch. A bad duration leaves timeLunath
                    // empty, but the title, image and related row still bind.
                    try {
                        timeLunath = TimeUtil.getNoHourTime(Integer.parseInt(mDynamicInfoListBean.getDynamicContent().getCDuration()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            time_tv.setText(time);
            action_type_tv.setText(actionType);
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between hidden and visible entries.
            state_status_tv.setVisibility(stop > 0 ? View.VISIBLE : View.INVISIBLE);
            if (stop > 0) {
                state_status_tv.setText(statusType);
            }
            video_image_iv.setImageURI(imagePic);
            video_text_title.setText(contentTilte);
            video_commen_text_right_bottom.setText(timeLunath);
            // The related row is checked for every entry, whether or not it went through the
            // collect branch above.
            longVieo = mDynamicInfoListBean.getDynamicContent().getLongVideo();
            if (longVieo == null) {
                related_movie_ll.setVisibility(View.GONE);
            } else {
                related_movie_ll.setVisibility(View.VISIBLE);
                // Built the same way as the cover bean, from the long video's own pics.
                PicsBean picsBean1 = new PicsBean();
                if (longVieo.getPics() != null) {
                    picsBean1.setHighResolutionH(longVieo.getPics().getHighResolutionH());
                    picsBean1.setHighResolutionV(longVieo.getPics().getHighResolutionV());
                    picsBean1.setLowResolutionH(longVieo.getPics().getLowResolutionH());
                    picsBean1.setLowResolutionV(longVieo.getPics().getLowResolutionV());
                }
                String image = ImageUtil.selectImage(picsBean1, false);
                related_image_iv.setImageURI(image);
                related_title_tv.setText(longVieo.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Reports the click to UEMAgent before the click is handled.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.large_image_rl) {//跳转视频
            // updateAction returns null when any part of the payload's action is missing, and then
            // nothing is routed.
            ActionBean action = updateAction();
            if (action != null) {
                // Routes with the application context, while the related-row branch uses the
                // view's context.
                RouterRule.getInstance().processAction(ApplicationContext.application, action);
            }
        } else if (id == R.id.more_iv) {
            // The false argument is passed unchanged. Its meaning is defined by DelDynamic.
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        } else if (id == R.id.related_movie_ll) {//视频动态关联的电影
            // getAction catches nothing. It is safe to reach here only because the row is GONE
            // whenever longVieo is null.
            RouterRule.getInstance().processAction(v.getContext(), getAction());
        } else if (id == R.id.del_video_dynamics) {//已下线
            // The message follows the bound type. COLLECT gives the offline text, and any other
            // type, or no bound data, gives the deleted text.
            if (mDynamicInfoListBean != null) {
                if (TextUtils.equals(mDynamicInfoListBean.getDynamicType(), "COLLECT")) {
                    UiUtil.showMessage("无法查看，内容已下线");
                } else {
                    UiUtil.showMessage("无法查看，内容已删除");
                }
            } else {
                UiUtil.showMessage("无法查看，内容已删除");
            }
        }
    }

    /**
     * Copies the payload's route into a new ActionBean: type, pageID, frameID, index, and
     * contentID and mgdbID only when they are non-null. Fields left uncopied keep ActionBean's
     * defaults.
     */
    private ActionBean updateAction() {
        ActionBean bean = new ActionBean();
        // Any exception stops the copying, and null is returned so nothing is routed.
        try {
            bean.type = this.mDynamicInfoListBean.getAction().getType();
            bean.params.pageID = this.mDynamicInfoListBean.getAction().getParams().getPageID();
            bean.type = this.mDynamicInfoListBean.getAction().getType();
            bean.params.frameID = this.mDynamicInfoListBean.getAction().getParams().getFrameID();
            if (this.mDynamicInfoListBean.getAction().getParams().getContentID() != null)
                bean.params.contentID = this.mDynamicInfoListBean.getAction().getParams().getContentID();
            if (this.mDynamicInfoListBean.getAction().getParams().getExtra() != null) {
                // mgdbID is the only extra copied, and only when both extra and the id are
                // present.
                if (this.mDynamicInfoListBean.getAction().getParams().getExtra().getMgdbID() != null)
                    bean.params.extra.put("mgdbID", this.mDynamicInfoListBean.getAction().getParams().getExtra().getMgdbID());
            }
            bean.params.index = this.mDynamicInfoListBean.getAction().getParams().getIndex();
            // Both route builders set the same fixed location.
            bean.params.location = "G_GUEST";
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
        return bean;
    }
    /**
     * 关联电影
     * */
    private ActionBean getAction() {
        // Builds the linked movie's route from longVieo with no null checks. Unlike updateAction,
        // it copies contentID even when null and copies no extra.
        ActionBean bean = new ActionBean();
        bean.type = longVieo.getAction().getType();
        bean.params.pageID = longVieo.getAction().getParams().getPageID();
        bean.type = longVieo.getAction().getType();
        bean.params.frameID = longVieo.getAction().getParams().getFrameID();
        bean.params.contentID = longVieo.getAction().getParams().getContentID();
        bean.params.index = longVieo.getAction().getParams().getIndex();
        // Matches the location set by updateAction.
        bean.params.location = "G_GUEST";
        return bean;
    }
}
