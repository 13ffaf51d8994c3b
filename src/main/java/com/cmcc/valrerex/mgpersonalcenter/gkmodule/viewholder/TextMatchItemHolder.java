/*
 * Binds one personal-feed entry for a comment on a match: time, action text, comment text, either
 * a single-title or a two-team block, and an optional picture grid with a card under it. setData
 * reads the Item's dynamic bean, collects every display value into local strings that default to
 * empty, and then writes them all into the views. onClick depends on setData having run first,
 * because it reads the bean and the delete callback that setData stores. Any exception while
 * binding is caught and printed, so a bad entry leaves the row partly bound instead of crashing
 * the list.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * 评论赛事的动态条目
 */
public class TextMatchItemHolder extends ItemViewHolder{

    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private TextView text_commen;
    private MGSimpleDraweeView match_team_left_image;
    private TextView match_team_left_text;
    private TextView one_match_name_tv;
    private TextView one_match_time_tv;
    private TextView one_match_count_tv;
    private TextView two_match_name_tv;
    private TextView two_match_status_tv;
    private MGSimpleDraweeView match_team_right_image;
    private TextView match_team_right_text;
    private RelativeLayout one_rl;
    private RelativeLayout two_rl;
    private RelativeLayout del_video_dynamics;
    private LinearLayout comment_state_style_ll;
    private RecyclerView image_item_rv;
    private MGSimpleDraweeView comment_state_style_left_image_icon;
    private TextView comment_state_style_right_text_one_tv;
    private TextView comment_state_style_right_text_two_tv;
    private LinearLayout guest_collect_match;
    /**
     * Bean from the latest setData call; onClick reads its dynamic id and content id from here.
     */
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    private RelativeLayout comment_state_style_relat;

    /**
     * Delete callback taken from the bound Item on every bind; the more icon invokes it.
     */
    DelDynamic mDelDynamic;

    /**
     * Looks up every view once per holder. Only the more icon and the card under the pictures send
     * clicks to onClick.
     */
    public TextMatchItemHolder(@NonNull View itemView) {
        super(itemView);

        time_tv = (FontTextView) itemView.findViewById(R.id.time_tv);
        action_type_tv = (TextView) itemView.findViewById(R.id.action_type_tv);
        state_status_tv = (TextView) itemView.findViewById(R.id.state_status_tv);
        more_iv = (ImageView) itemView.findViewById(R.id.more_iv);
        text_commen = (TextView) itemView.findViewById(R.id.text_commen);
        match_team_left_image = (MGSimpleDraweeView) itemView.findViewById(R.id.match_team_left_image);
        match_team_left_text = (TextView) itemView.findViewById(R.id.match_team_left_text);
        one_match_name_tv = (TextView) itemView.findViewById(R.id.one_match_name_tv);
        one_match_time_tv = (TextView) itemView.findViewById(R.id.one_match_time_tv);
        one_match_count_tv = (TextView) itemView.findViewById(R.id.one_match_count_tv);
        two_match_name_tv = (TextView) itemView.findViewById(R.id.two_match_name_tv);
        two_match_status_tv = (TextView) itemView.findViewById(R.id.two_match_status_tv);
        match_team_right_image = (MGSimpleDraweeView) itemView.findViewById(R.id.match_team_right_image);
        match_team_right_text = (TextView) itemView.findViewById(R.id.match_team_right_text);
        one_rl = (RelativeLayout) itemView.findViewById(R.id.one_rl);
        two_rl = (RelativeLayout) itemView.findViewById(R.id.two_rl);
        more_iv.setOnClickListener(this);
        del_video_dynamics = (RelativeLayout) itemView.findViewById(R.id.del_video_dynamics);
        comment_state_style_ll = (LinearLayout) itemView.findViewById(R.id.comment_state_style_ll);
        image_item_rv = (RecyclerView) itemView.findViewById(R.id.image_item_rv);
        // Added here rather than in setData because each addItemDecoration call adds another
        // decoration, so doing it per bind would stack the spacing on recycled rows.
        image_item_rv.addItemDecoration(new TextImageItemHolder.SpacesItemDecoration(3));
        comment_state_style_left_image_icon = (MGSimpleDraweeView) itemView.findViewById(R.id.comment_state_style_left_image_icon);
        comment_state_style_right_text_one_tv = (TextView) itemView.findViewById(R.id.comment_state_style_right_text_one_tv);
        comment_state_style_right_text_two_tv = (TextView) itemView.findViewById(R.id.comment_state_style_right_text_two_tv);
        guest_collect_match = (LinearLayout) itemView.findViewById(R.id.guest_collect_match);
        comment_state_style_relat = (RelativeLayout) itemView.findViewById(R.id.comment_state_style_relat);
        comment_state_style_relat.setOnClickListener(this);
    }

    @Override
    public void setData(Item data) {
        // Catches failures such as a missing dynamic content or a wrong Item type. Views already
        // set in this pass keep their new values; the rest keep what the recycled holder showed
        // before.
        try {
            // Every value starts empty so that an entry that fails the comment check below still
            // overwrites the recycled row with blank text and empty image URIs.
            String time_tt = "";
            String action_type = "";
            String text = "";
            String match_team_left_im = "";
            String match_team_left_tt = "";
            String match_name_one = "";
            String match_name_one_time = "";
            String match_two_tt = "";
            String match_team_right_im = "";
            String match_team_right_tt = "";
            String title = "";
            String sub_title = "";

            // The more icon, which leads to deletion, is shown only for the viewer's own dynamics.
            if (data.getMine()) {
                more_iv.setVisibility(View.VISIBLE);
            } else {
                more_iv.setVisibility(View.GONE);
            }

            // Unchecked cast; any other payload type throws ClassCastException, which the catch
            // below handles.
            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) data.getData();
            String dynamicType = mDynamicInfoListBean.getDynamicType();
            guest_collect_match.setVisibility(View.VISIBLE);
            comment_state_style_ll.setVisibility(View.GONE);

            // TextUtils.equals accepts null, so a missing flag takes the not-deleted branch. Both
            // branches hide the card under the pictures; only the picture step further down can
            // show it again.
            if (TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(), "1")) {
                guest_collect_match.setVisibility(View.GONE);
                del_video_dynamics.setVisibility(View.VISIBLE);
                comment_state_style_relat.setVisibility(View.GONE);
            } else {
                guest_collect_match.setVisibility(View.VISIBLE);
                del_video_dynamics.setVisibility(View.GONE);
                comment_state_style_relat.setVisibility(View.GONE);
            }

            // Stays null unless the comment branch runs, which keeps the picture section hidden
            // for other entries.
            List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.CommentPicsBean> commentPicsBeen = null;
            // Selects the match layout for the switch below: 0 means the single-title block, 1
            // means the two-team block.
            int s = 0;
            //评论
            if ("COMMENT".equals(dynamicType) && mDynamicInfoListBean.getDynamicContent().getContentType() == 40) {
                //时间
                time_tt = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                // Values are filled only when the dynamic type is COMMENT and the content type is
                // 40; any other combination renders with the empty defaults.
                action_type = "评论了";
                //评论内容
                text = mDynamicInfoListBean.getDynamicContent().getParentCommentTxt();
                List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean.DynamicContentBean.ConfrontTeamsBean> confrontTeams = mDynamicInfoListBean.getDynamicContent().getConfrontTeams();
                match_name_one = mDynamicInfoListBean.getDynamicContent().getTitle();//比赛标题
                match_name_one_time = mDynamicInfoListBean.getDynamicContent().getKeyword();//比赛时间
                // Team 0 goes on the left and team 1 on the right; extra entries are ignored. With
                // fewer than two teams the team values stay empty and the single-title layout
                // shows the title and time.
                if (confrontTeams != null && confrontTeams.size() >= 2) {

                    match_team_left_im = confrontTeams.get(0).getImage();//比赛队伍左边图标
                    match_team_left_tt = confrontTeams.get(0).getName();//比赛队伍左边标题

                    // The two-team layout shows the same title that the single-title layout would
                    // show.
                    match_two_tt = mDynamicInfoListBean.getDynamicContent().getTitle();//直播标题
                    match_team_right_im = confrontTeams.get(1).getImage();//比赛队伍右边图标
                    match_team_right_tt = confrontTeams.get(1).getName();//比赛队伍右边标题
                    // Example: a list of three teams gives s = 1, shows team 0 on the left and
                    // team 1 on the right, and ignores team 2.
                    s = 1;
                }

                if (mDynamicInfoListBean.getDynamicContent().getPics() != null) {
                    PicsBean picsBean = new PicsBean();
                    picsBean.setHighResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionH());
                    picsBean.setHighResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getHighResolutionV());
                    picsBean.setLowResolutionH(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionH());
                    picsBean.setLowResolutionV(mDynamicInfoListBean.getDynamicContent().getPics().getLowResolutionV());
                    ImageUtil.selectImage(picsBean, false);
                }
                //评论状态样式
                title = mDynamicInfoListBean.getDynamicContent().getTitle();
                sub_title = mDynamicInfoListBean.getDynamicContent().getSubTitle();
                // The list may be null or empty; the picture step treats both the same way.
                commentPicsBeen = mDynamicInfoListBean.getDynamicContent().getCommentPics();
            }

            // All views are written unconditionally so that nothing from a previously bound entry
            // remains.
            time_tv.setText(time_tt);
            action_type_tv.setText(action_type);
            // INVISIBLE keeps the status view's space in the layout while hiding it, unlike GONE.
            state_status_tv.setVisibility(View.INVISIBLE);
            text_commen.setText(text);
            match_team_left_image.setImageURI(match_team_left_im);
            match_team_left_text.setText(match_team_left_tt);
            match_team_right_image.setImageURI(match_team_right_im);
            match_team_right_text.setText(match_team_right_tt);
            // Only one of the two blocks is visible at a time; the other is made INVISIBLE so the
            // row height stays the same. The two-team block always shows the same live status
            // text.
            switch (s) {
                case 0:
                    one_rl.setVisibility(View.VISIBLE);
                    two_rl.setVisibility(View.INVISIBLE);
                    one_match_name_tv.setText(match_name_one);
                    one_match_time_tv.setText(match_name_one_time);
                    // Cleared on every bind so that a recycled row never shows an old count.
                    one_match_count_tv.setText("");
                    break;
                case 1:
                    one_rl.setVisibility(View.INVISIBLE);
                    two_rl.setVisibility(View.VISIBLE);
                    two_match_name_tv.setText(match_two_tt);
                    two_match_status_tv.setText("直播中");
                    break;
                case 2:
                    one_rl.setVisibility(View.INVISIBLE);
                    two_rl.setVisibility(View.VISIBLE);
                    two_match_name_tv.setText(match_two_tt);
                    two_match_status_tv.setText("已结束");
                    break;
            }
            // Refreshed on each bind so that a click acts on the entry currently shown, not one
            // bound earlier.
            mDelDynamic = data.getDelDynamic();
            // Shown and filled only when comment pictures exist; the card under the pictures, which
            // opens the content, only while the source is not deleted. The icon reuses the left
            // team image, so it is empty when fewer than two teams came back.
            if (commentPicsBeen != null && commentPicsBeen.size() > 0) {
                comment_state_style_ll.setVisibility(View.VISIBLE);
                // A new three-column layout manager and a new adapter are created on every bind,
                // so the grid always reflects the current entry's picture list.
                image_item_rv.setLayoutManager(new GridLayoutManager(ApplicationContext.application, 3));
                image_item_rv.setAdapter(new TextImageItemHolder.ImageListAdapter(commentPicsBeen));
                // Rechecks the deleted flag because the earlier branch hid the card in both cases.
                if (!TextUtils.equals(mDynamicInfoListBean.getDynamicContent().getSourceDelFlag(), "1")) {
                    comment_state_style_relat.setVisibility(View.VISIBLE);
                }
                // Takes the left team image, which stays empty when fewer than two teams came
                // back.
                comment_state_style_left_image_icon.setImageURI(match_team_left_im);
                comment_state_style_right_text_one_tv.setText(title);
                comment_state_style_right_text_two_tv.setText(sub_title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to UEMAgent before it is handled.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.more_iv) {
            // Passes the bound entry's dynamic id with false to the delete callback; this throws
            // if setData has not run yet.
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        } else if (id == R.id.comment_state_style_relat) {
            // The action fields are set before processAction so that the route carries the page
            // id, the content id and the location.
            ActionBean actionByType = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionByType.params.pageID = VariableConstant.getInstance().getVideoPageId();
            actionByType.params.contentID = mDynamicInfoListBean.getDynamicContent().getContentID();
            actionByType.params.location = "G_GUEST";
            RouterRule.getInstance().processAction(ApplicationContext.application, actionByType);
        }
    }
}
