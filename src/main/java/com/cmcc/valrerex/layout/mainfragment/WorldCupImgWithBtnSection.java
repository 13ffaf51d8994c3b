/*
 * Binds one cover image, and optionally a button, from the section's extraData JSON. getImage is
 * used both for the item count and in bindData, so a section without an images entry shows
 * nothing. The image is sized to the screen width. Its click, and the button's, sends the entry's
 * action to RouterRule when there is one.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Big static image with a button (compStyle BIG_STATIC_IMG-06): the first entry of
 * extraData.images is shown full width at 350/750 of the screen width and opens its action; the
 * first entry of extraData.buttons is shown as a button with its title and opens its own action.
 * Without an image the section has no item.
 */
public class WorldCupImgWithBtnSection extends MGSection {

    public WorldCupImgWithBtnSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new CoverObject(networkManager);
    }

    private JSONObject getImage() {
        JSONObject extraData = section.optJSONObject("extraData");
        JSONArray images = extraData != null ? extraData.optJSONArray("images") : null;
        // Gives null when extraData or images is missing or when the first entry is not an object.
        return images != null ? images.optJSONObject(0) : null;
    }

    @Override
    protected int getItemCountInternal() {
        // No image means no item, so bindData is never asked to show an empty cover.
        return getImage() == null ? 0 : 1;
    }

    @Override
    public int getItemTypeInternal(int lineIndex) {
        return R.layout.item_worldcup_img_with_btn;
    }

    @Override
    public void bindData(final View view, final int position) {
        final JSONObject image = getImage();
        if (image == null) {
            return;
        }
        MGSimpleDraweeView imageView = view.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A 1080 px wide screen gives a height of 1080 * 350 / 750 = 504 px.
        params.width = DeviceUtil.fastGetScreenWidth();
        params.height = (int) (params.width * 350.0 / 750.0);
        imageView.setLayoutParams(params);
        JSONObject pics = image.optJSONObject("pics");
        if (pics != null) {
            // The target size is passed along with the chosen picture; without a pics object the
            // image is left unset.
            imageView.setImageURI(ImageUtil.selectImage(pics, false), params.width, params.height);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Clicks on an image without an action are reported but do nothing more.
                if (image.optJSONObject("action") != null) {
                    // The image entry's pics are handed to RouterUtils before routing.
                    RouterUtils.setActionPics(image);
                    RouterRule.getInstance().processAction(v.getContext(), image.optJSONObject("action"), image);
                }
            }
        });

        TextView button = view.findViewById(R.id.show_more_btn);
        // extraData cannot be null here, because getImage found an image inside it.
        JSONArray buttons = section.optJSONObject("extraData").optJSONArray("buttons");
        final JSONObject buttonData = buttons != null ? buttons.optJSONObject(0) : null;
        // The button is hidden when there is no first button entry or its title is empty.
        if (buttonData == null || TextUtils.isEmpty(buttonData.optString("title"))) {
            button.setVisibility(View.GONE);
            // This is the last step, so returning early skips only the button setup.
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(buttonData.optString("title"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // buttonData is the entry captured at bind time, so a rebind sets a new listener.
                if (buttonData.optJSONObject("action") != null) {
                    RouterRule.getInstance().processAction(v.getContext(), buttonData.optJSONObject("action"), buttonData);
                }
            }
        });
    }
}
