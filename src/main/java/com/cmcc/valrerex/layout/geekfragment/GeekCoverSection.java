/*
 * Renders each line of geek cover data as a header, showing the author's avatar, name, sign,
 * follow button and home link, followed by that line's cover items. Data comes from a
 * GeekCoverObject, whose items array holds one row array per line; buildLineItemList turns a row
 * into item objects, and both the header and the items read from that list. The follow button's
 * look and click action depend on FollowStateObject's cached relation for the header geek's id,
 * and its clicks start follow, unfollow or login flows. Cover and home clicks are routed through
 * RouterRule with this section's path as location.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.CommonDialog;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.HotLineSection;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeekCoverSection extends HotLineSection {

    /**
     * Five dp converted to pixels once, when the class loads, and shared by every line.
     */
    private static int ITEM_SPACE = UiUtil.dp2px(5);


    public GeekCoverSection(NetworkManager networkManager, JSONObject jsonObject, JSONObject headerObject, MGGroup parent) {
        super(networkManager, jsonObject, headerObject, parent);

    }

    @Override
    protected SectionObject createDataObject() {
        return new GeekCoverObject(networkManager, section);
    }

    /**
     * Every row gets the same layout id, whatever the row index.
     */
    @Override
    public int getItemViewType(int row) {
        return R.layout.item_geek_new_cover;
    }

    @Override
    public int getItemTypeInternal(int row) {
        return R.layout.item_geek_cover;
    }


    /**
     * The section argument is a line index into the items array; a missing items array yields an
     * empty list, and non-object entries become null elements.
     */
    @Override
    public List<JSONObject> buildLineItemList(int section) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray line = getDataObject().getItems();
        if (line != null) {
            JSONArray columns = line.optJSONArray(section);
            for (int index = 0; index < columns.length(); index++) {
                items.add(columns.optJSONObject(index));
            }
        }
        return items;
    }

    @Override
    public void bindItem(View view, JSONObject item, int section, int position) {

        // Null entries come from optJSONObject in buildLineItemList when an element is not an
        // object.
        if (item == null) {
            return;
        }
        setItemView(view, item, section, position);
    }

    protected int getLineItemCount(int line) {
        return getLineItems(line).size();
    }

    private void setItemView(View view, final JSONObject item, final int section, int position) {

        MGSimpleDraweeView itemImage = (MGSimpleDraweeView) view.findViewById(R.id.left_cover_image);
        JSONObject pics = item.optJSONObject("pics");
        int lineItemCount = getLineItems(section).size();
        int padding = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp10);
        // Items in a line share the screen width minus the R.dimen.dp10 padding on each side. With
        // a 1080px screen and 30px padding, two items get (1080 - 60) / 2 = 510px wide and 510 *
        // 198 / 349 = 289px high, and one item gets 1020px by 1020 * 330 / 728 = 462px; integer
        // division truncates each step.
        int itemImageWidth = (DeviceUtil.fastGetScreenWidth() - padding * 2) / lineItemCount;

        int itemImageHeight;
        // Two items use a 349:198 aspect ratio, and any other count uses 728:330.
        if (lineItemCount == 2) {
            itemImageHeight = itemImageWidth * 198 / 349;
        } else {
            itemImageHeight = itemImageWidth * 330 / 728;
        }
        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        layoutParams.height = itemImageHeight;
        layoutParams.width = itemImageWidth;
        itemImage.setLayoutParams(layoutParams);
        // Requests the picture at the computed size, and the placeholder shows until the image
        // loads.
        itemImage.setImageURI(ImageUtil.selectImage(pics, true), itemImageWidth, itemImageHeight);
        itemImage.getHierarchy().setPlaceholderImage(R.drawable.placeholder_default);

        TextView description = (TextView) view.findViewById(R.id.left_description_text);
        description.setText(item.optString("subTitle"));

        view.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                JSONObject actionObject = item.optJSONObject("action");
                try {
                    // Adds this section's path as location to the action params before routing. A
                    // missing action or params throws inside the try, where it is caught and
                    // printed, and the null check below skips routing only when the action itself
                    // is absent.
                    actionObject.getJSONObject("params").put("location", getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (actionObject != null) {
                    RouterRule.getInstance().processAction(v.getContext(), actionObject, item);
                }
            }
        });
    }


    @Override
    public int getItemSpace(int section) {
        return ITEM_SPACE;
    }

    @Override
    public void prepareLayoutView(View headerView, int section) {
        // A line's header is filled from that line's own item list.
        List<JSONObject> items = getLineItems(section);
        initHeaderView(items, headerView);
    }

    private void initHeaderView(List<JSONObject> items, View headerView) {
        // The header describes the geek of the line's first item; a null first item leaves the
        // header views as previously bound.
        JSONObject geekItem = items.get(0);
        if (geekItem == null) {
            return;
        }
        final String geekId = geekItem.optString("gkeUserid");

        MGSimpleDraweeView headerImage = (MGSimpleDraweeView) headerView.findViewById(R.id.user_image);
        headerImage.setImageURI(geekItem.optString("avator"));

        TextView nameText = (TextView) headerView.findViewById(R.id.geek_name_text);
        nameText.setText(geekItem.optString("author"));

        TextView introductionText = (TextView) headerView.findViewById(R.id.geek_intro_text);
        introductionText.setText(geekItem.optString("sign"));
        // Reads the relation cached by FollowStateObject, which GeekCoverObject requests for every
        // geek id after each page.
        Integer followState = FollowStateObject.getRelationWithUser(geekId);

        final TextView followButton = (TextView) headerView.findViewById(R.id.follow_button);

        // 1 = followed, -1 = not followed, null = unknown
        if (followState != null) {
            if (followState == -1) {
                followButton.setBackgroundResource(R.drawable.background_gk_followed);
                followButton.setText("关注");
                followButton.setTextColor(Color.WHITE);
                // A known not-followed state follows straight away, with no login check.
                followButton.setOnClickListener(new OnceClickListener() {
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        FollowGeekObject followGeekObject = new FollowGeekObject(RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity), geekId, (TextView) v);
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
                        // Unfollowing asks for confirmation first; the dialog is not cancelable,
                        // so only its confirm or cancel callbacks close it.
                        final CommonDialog dialog = new CommonDialog(v.getContext(), R.style.custom_dialog);
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setGkDialogListen(new CommonDialog.GKDialogListen() {
                            public void comfirm() {
                                // Confirm starts the unfollow request with the button to update,
                                // then closes the dialog without waiting for the result.
                                UnfollowGeekObject unfollowGeekObject = new UnfollowGeekObject(RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity), geekId, followButton);
                                unfollowGeekObject.refresh();

                                dialog.dismiss();


                            }

                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        // Widens the shown dialog to 70% of the main activity's display width, so
                        // a 1080px wide screen gives 756px.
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
            followButton.setBackgroundResource(R.drawable.background_gk_followed);
            followButton.setText("关注");
            followButton.setTextColor(Color.WHITE);
            followButton.setOnClickListener(new OnceClickListener() {
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (TextUtils.isEmpty(UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo().getUid())) {
                        new LoginUtil(ApplicationContext.mainActivity).startSDKLogin(ApplicationContext.mainActivity);
                    } else {
                        FollowGeekObject followGeekObject = new FollowGeekObject(RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity), geekId, (TextView) v);
                        followGeekObject.refresh();
                    }
                }
            });
        }

        View geekHomeButton = headerView.findViewById(R.id.geek_home_button);
        geekHomeButton.setOnClickListener(new OnceClickListener() {
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // An empty geek id makes the home button do nothing.
                if (!TextUtils.isEmpty(geekId)) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    // Routes to the geek's guest home page: the id is stored in RouterParams under
                    // that activity's class name and is also sent as the GGuestId extra, with this
                    // section's path as location.
                    RouterParams.getInstance().putParam(
                            "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity",
                            1, geekId);

                    actionBean.params.pageID = "G_GUEST";
                    actionBean.params.extra.put("GGuestId", geekId);
                    actionBean.params.location = getPath();
                    RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
                }
            }
        });
    }

    /**
     * 是否独立于其他组件请求数据, 用于分层加载
     */
    @Override
    public boolean separatedLoad() {
        return true;
    }
}
