/*
 * Renders chat-room items (plain messages, hot-word messages and gifts) as rows with an avatar, a
 * VIP icon and styled spannable text. onBindHoder first picks the row background by comparing the
 * item's user id with the current user's uid. It then sends "gift" items to showGiftInfor and
 * every other type to showMessageInfor. Both paths use setChatAvatar, and the message path builds
 * its text in getSpannableString. The add and remove helpers change dataList directly. Only
 * addCacheItems calls notifyDataSetChanged, so after the others the caller must refresh the list.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.util.ColorUtils;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.HotWordUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.StringUtils;
import com.cmcc.union.miguworldcupsdk.widget.span.CenterAlignImageSpan;
import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

public class ChatNewAdapter extends BaseRecyclerAdapter<ChatPushBean> {

    private String mMgdbID ;
    private LayoutInflater layoutInflater;
    private UserInfo currentUser;
    /**
     * A URI for the bundled default avatar, built from the package name and drawable id.
     * setChatAvatar rebuilds it if it is null.
     */
    private Uri uri;

    public ChatNewAdapter(Context context, String magId) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mMgdbID = magId;
        this.uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.drawable.icon_chat_avatar_default);
    }


    /**
     * Out-of-range positions return false. No notify is sent after the removal.
     */
    public boolean removeData(int pos) {
        if (pos < 0 || pos >= dataList.size()) {
            return false;
        }
        dataList.remove(pos);
        return true;
    }


    /**
     * Calls removeItem(0) pos times, and each removal shifts the list. For example, pos=3 drops
     * the items that were at 0, 1 and 2, and pos=0 removes nothing while still returning true. pos
     * must itself be a valid index.
     */
    public boolean removeDataBefore(int pos) {
        if (pos < 0 || pos >= dataList.size()) {
            return false;
        }
        for (int i = 0; i < pos; i++) {
            removeItem(0);
        }
        return true;
    }


    /**
     * Rejects null and any item already in the list according to ChatPushBean.equals. Adding does
     * not notify.
     */
    public boolean addData(ChatPushBean data) {
        if (data == null) {
            return false;
        }
        if (dataList.contains(data)) {
            return false;
        }
        return dataList.add(data);
    }

    public boolean addCacheItems(List<ChatPushBean> data) {
        if (data == null) {
            return false;
        }
        if (data.contains(data)) {
            return false;
        }
        // Appends the whole batch and refreshes every row at once.
        dataList.addAll(data);
        notifyDataSetChanged();
        return true;
    }


    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Applies the same uid test as onBindHoder. data.getUser() must be non-null, and with no
     * current user or uid the result is false.
     */
    private boolean isSelfUser(ChatPushBean data) {
        boolean isGust;
        if (currentUser != null && currentUser.getUid() != null) {
            isGust = currentUser.getUid().equals(data.getUser().getId());
        } else {
            isGust = false;
        }
        return isGust;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, ChatPushBean ty, int position) {
        if (ty == null || holder == null) {
            return;
        }
        String type = ty.getType();
        ChatPushBean.UserBean user = ty.getUser();
        ChatGiftHolder chatGiftHolder = (ChatGiftHolder) holder;
        boolean isGust;
        if (currentUser != null && currentUser.getUid() != null) {
            isGust = currentUser.getUid().equals(user.getId());
        } else {
            isGust = false;
        }

        // The user's own rows get the VIP item background, and all other rows get the normal
        // background.
        if (isGust) {
            chatGiftHolder.itemChatGiftLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_chat_item_vip));
        } else {
            chatGiftHolder.itemChatGiftLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_chat_item_normal));
        }

        // Only the exact type "gift" takes the gift path. "msg" and any other or null type are
        // rendered as messages.
        if ("gift".equals(type)) {
            showGiftInfor(chatGiftHolder, ty);
        } else {
            showMessageInfor(chatGiftHolder, ty);
        }
    }

    private void showMessageInfor(ChatGiftHolder holder, ChatPushBean ty) {

        int vipLevel = ty.getUser().getVipLevel();
        // The message layout hides the gift image and the call row, and shows the VIP icon only
        // for a non-zero vipLevel.
        holder.itemChatGiftImage.setVisibility(View.GONE);
        holder.itemChatVip.setVisibility(vipLevel == 0 ? View.GONE : View.VISIBLE);
        holder.itemChatVip.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_chat_vip));
        setChatAvatar(ty, holder.itemChatAvatar);
        holder.itemChatGiftMsgView.setText(getSpannableString(ty));
        holder.llGiftCall.setVisibility(View.GONE);

    }

    private void showGiftInfor(ChatGiftHolder holder, ChatPushBean ty) {

        ChatPushBean.UserBean user1 = ty.getUser();
        int nameColor1 = Color.parseColor("#CCFFFFFF");
        int giftNameColor = Color.parseColor("#FFF0BD5A");

        // Collapses any non-zero vipLevel to 1, so every comparison below only checks for zero.
        int isVip = ty.getUser().getVipLevel() == 0 ? 0 : 1;

        String userName ;
        if (isSelfUser(ty)) {
            userName = ApplicationContext.application.getString(R.string.wdcup_self2);
        } else {
            // Other users' names go through StringUtils.handleText with 14 and are padded with
            // spaces to separate them from the gift text. The self label from resources gets no
            // padding.
            userName = StringUtils.handleText(user1.getName(), 14) + "   ";
        }

        if (isVip != 0) {
            nameColor1 = Color.parseColor("#CCF0BD5A");
        }
        String msg = ApplicationContext.application.getString(R.string.wdcup_has_give) + ty.getExtend().getF()
                + ApplicationContext.application.getString(R.string.wdcup_word_ge) + ty.getExtend().getN();

        // Both parts are 14 dp, because the true argument means dip units. They differ only in
        // colour, and the name colour changes for VIP users.
        SpannableString text = new SpannableString(userName + msg);
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(nameColor1), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(14, true), userName.length(), userName.length() + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(giftNameColor), userName.length(), userName.length() + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.itemChatGiftMsgView.setText(text);
        // The call row appears only when the item has a team number. Inside it, the VIP label and
        // the multiplier text ("x " plus r) are shown only for VIP users.
        if (TextUtils.isEmpty(ty.getTeamNo())){
            holder.llGiftCall.setVisibility(View.GONE);
        } else {
            holder.itemChatVip.setVisibility(isVip!=0?View.VISIBLE:View.GONE);
            holder.itemChatVipLabel.setVisibility(isVip!=0?View.VISIBLE:View.GONE);
            holder.tvCallVip.setVisibility(isVip!=0?View.VISIBLE:View.GONE);
            holder.tvCallVip.setText("x " + ty.getExtend().getR());
            holder.llGiftCall.setVisibility(View.VISIBLE);
        }

        // The VIP icon visibility is set again after the team branch, so this value is the one
        // that takes effect.
        holder.itemChatVip.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_chat_vip));
        holder.itemChatVip.setVisibility(isVip != 0 ? View.VISIBLE : View.GONE);
        setChatAvatar(ty, holder.itemChatAvatar);
        holder.itemChatGiftImage.setVisibility(View.VISIBLE);
        if (ty.getExtend() != null) {
            // The gift image is requested at 24 dp converted to pixels for both dimensions.
            int size = DeviceUtils.dp2px(context, 24);
            holder.itemChatGiftImage.setImageURI(ty.getExtend().getDynamicCharts(), size, size);
        }
        String c = ty.getExtend().getC();
        String r = ty.getExtend().getR();
        int f = ty.getExtend().getF();
        int count = 1;
        // The points shown are f × count × multiplier, truncated to an int. A non-integer or empty
        // c counts as 1, and r is used only for VIP users. For example, f=10, c="3" and r="1.5"
        // give " +45" for a VIP user and " +30" for anyone else.
        if (!TextUtils.isEmpty(c) && MiguUtils.isInteger(c)) {
            count = Integer.parseInt(c);
        }
        double mc = 1.0;
        if (!TextUtils.isEmpty(r) && isVip!=0 && (MiguUtils.isInteger(r) || MiguUtils.isDouble(r))) {
            mc = Double.parseDouble(r);
        }
        holder.tvCallNum.setText(" +" + (int) (f * count * mc));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates against the RecyclerView for layout params without attaching, because
        // RecyclerView attaches rows itself.
        View inflate = layoutInflater.inflate(R.layout.item_chat_gift, viewGroup, false);
        return new ChatGiftHolder(inflate);
    }

    class ChatGiftHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemChatGiftLayout;
        private TextView itemChatGiftMsgView;
        private MGSimpleDraweeView itemChatGiftImage;
        public MGSimpleDraweeView itemChatAvatar;
        public MGSimpleDraweeView itemChatVip;
        public LinearLayout llGiftCall;
        private TextView tvCallNum;
        private TextView tvCallVip;
        private TextView itemChatVipLabel;

        public ChatGiftHolder(View itemView) {
            super(itemView);

            itemChatGiftLayout = (LinearLayout) itemView.findViewById(R.id.itemChatGiftLayout);
            itemChatGiftMsgView = (TextView) itemView.findViewById(R.id.itemChatGiftMsgView);
            itemChatGiftImage = (MGSimpleDraweeView) itemView.findViewById(R.id.itemChatGiftImage);
            itemChatAvatar = (MGSimpleDraweeView) itemView.findViewById(R.id.itemChatAvatar);
            itemChatVip = (MGSimpleDraweeView) itemView.findViewById(R.id.itemChatVip);

            llGiftCall = (LinearLayout) itemView.findViewById(R.id.llGiftCall);
            tvCallNum = (TextView) itemView.findViewById(R.id.tvCallNum);
            tvCallVip = (TextView) itemView.findViewById(R.id.tvCallVip);
            itemChatVipLabel = (TextView) itemView.findViewById(R.id.itemChatVipLabel);
        }
    }

    /**
     * Builds a message row's text as name, then content, then one image placeholder per hot word.
     * The name gets the name colour, which differs for VIP users, and the content gets the text
     * colour. For "gift" items msg stays empty, so only the name is styled in the text colour set
     * aside for gifts.
     */
    public SpannableString getSpannableString(ChatPushBean o) {
        ChatPushBean.UserBean user1 = o.getUser();
        String userName = "";
        String msg = "";
        String hotword = "";
        String hotwords = "";

        int isVip = o.getUser().getVipLevel() == 0 ? 0 : 1;
        int nameColor = Color.parseColor("#CCFFFFFF");
        int txtColor = Color.parseColor("#FFFFFFFF");

        if (isSelfUser(o)) {
            userName = ApplicationContext.application.getString(R.string.wdcup_self2);
        } else {
            userName = StringUtils.handleText(user1.getName(), 14) + "    ";
        }

        if (isVip != 0) {
            nameColor = Color.parseColor("#CCF0BD5A");
        }

        String type = o.getType();
        if ("gift".equals(type)) {
            txtColor = Color.parseColor("#FFF0BD5A");
        } else if ("msg".equals(type) && !o.isHotwords()) {
            msg = o.getMsg();
        } else if ("msg".equals(type) && o.isHotwords()) {
            // The literal "hotWord" is only placeholder text of a fixed length. Each copy is later
            // covered by an image span, so its characters are never visible.
            hotword = "hotWord";
            msg = o.getMsg();
        }

        List<Integer> iconWord = new ArrayList<>();
        // text before the first '[' is shown, each hot word becomes an icon placeholder
        String content;
        // With hot words, only the text before the first '[' is shown, and each extracted hot word
        // maps to a drawable id. For example, "Go [a][b]" with two ids gives content "Go " and
        // hotwords "hotWordhotWord".
        if (o.isHotwords() && !TextUtils.isEmpty(msg)) {
            content = msg.split("\\[")[0];
            iconWord.addAll(HotWordUtils.value2resId(HotWordUtils.extractMessageByRegular(msg)));
            if (iconWord.size() > 0) {
                hotwords = "";
                int s = iconWord.size();
                for (int x = 0; x < s; x++) {
                    hotwords = hotwords + hotword;
                }
            }
        } else {
            content = msg;
        }
        int start = userName.length();
        SpannableString text = new SpannableString(userName + content + hotwords);
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(nameColor), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(14, true), start, start + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(txtColor), start, start + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each 7-character placeholder receives a 14 dp CenterAlignImageSpan in order. In the
        // example above, the spans run from start+3 to start+10 and from start+10 to start+17.
        if (o.isHotwords() && iconWord.size() > 0) {
            int ns = iconWord.size();
            int end = start + content.length();
            for (int n = 0; n < ns; n++) {
                int hotstart = end;
                int hotend = end + hotword.length();
                Drawable drawable = ContextCompat.getDrawable(context, iconWord.get(n));
                drawable.setBounds(0, 0, DeviceUtils.dp2px(context, 14), DeviceUtils.dp2px(context, 14));
                text.setSpan(new CenterAlignImageSpan(drawable), hotstart, hotend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = hotend;
            }
        }

        return text;

    }

    /**
     * Chooses the avatar in this order: a team avatar from ChatRoomController when a team number
     * exists; otherwise the profile URL, used as-is when it is http or https and passed through
     * ColorUtils.getPicHead if not; otherwise the default resource URI. The same 22.5 dp pixel
     * value is passed as both size arguments.
     */
    private void setChatAvatar(ChatPushBean danmu, MGSimpleDraweeView avatar) {
        int radius = DeviceUtils.dp2px(context, 22.5f);
        if (danmu != null && avatar != null) {
            if (!TextUtils.isEmpty(danmu.getTeamNo())) {
                String teamAvatar = ChatRoomController.getInstance().getTeamAvatar(danmu.getTeamNo());
                avatar.setImageURI(teamAvatar, radius, radius);
            } else if (danmu.getUser() != null && danmu.getUser().getProfile() != null) {
                String url = danmu.getUser().getProfile().getAvatar();

                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        avatar.setImageURI(url, radius, radius);
                    } else {
                        avatar.setImageURI(ColorUtils.getPicHead(url), radius, radius);
                    }
                } else {
                    if (uri == null) {
                        uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.drawable.icon_chat_avatar_default);
                    }
                    avatar.setImageURI(uri, radius, radius);
                }
            } else {
                if (uri == null) {
                    uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.drawable.icon_chat_avatar_default);
                }
                avatar.setImageURI(uri, radius, radius);
            }
        }


        // Reads the rounding params already set on the avatar's hierarchy, recolours the border
        // (transparent for non-VIP users) and writes them back. This means the view must already
        // have rounding params configured.
        RoundingParams params = avatar.getHierarchy().getRoundingParams();
        if (danmu.getUser().getVipLevel() != 0) {
            params.setBorderColor(Color.parseColor("#FFF5A623"));
        } else {
            params.setBorderColor(Color.parseColor("#00000000"));
        }
        avatar.getHierarchy().setRoundingParams(params);

    }
}
