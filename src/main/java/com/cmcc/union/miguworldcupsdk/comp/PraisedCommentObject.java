/*
 * Sends a like or unlike request for one comment and, when the server answers with code 200,
 * updates the given TextView to match. loadData picks the HTTP verb from the button's selected
 * state. onSuccess flips that state, swaps the icon and moves the number in the text by one.
 * Otherwise both callbacks show messages taken from the reply. The button's selected flag and
 * numeric text are the only record of the like and its count.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;

import java.util.HashMap;

public class PraisedCommentObject extends BaseObject {

    private String commentId;
    private TextView likeButton;

    public PraisedCommentObject(NetworkManager networkManager, String commentId, TextView likeButton) {
        super(networkManager);
        this.commentId = commentId;
        this.likeButton = likeButton;
        this.networkManager = networkManager;
        Log.e("PraisedCommentObject", networkManager.getCommonHeaders().toString());
    }

    @Override
    public void loadData() {
        // The verb follows the button's current selection: selected sends PUT with an empty map,
        // unselected sends POST with no parameters, and both go to the same path.
        if (likeButton.isSelected()) {
            put("interaction/v2/comment/" + commentId + "/1", new HashMap<String, String>(), 0);
        } else {
            post("interaction/v2/comment/" + commentId + "/1", null, 0);
        }
    }

    @Override
    public void onSuccess(NetworkManager nm, NetworkSession session, int requestId, String content) {
        super.onSuccess(nm, session, requestId, content);
        if (likeButton != null) {
            if (data.optInt("code") == 200) {
                // The flag flips only after a 200 code, so a rejected request leaves the button
                // showing its earlier state.
                likeButton.setSelected(!likeButton.isSelected());
                if (likeButton.isSelected()){
                    Drawable likeDrawable = MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.icon_comment_liebe);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first.
                    likeDrawable.setBounds(0 ,0 , likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
                    likeButton.setCompoundDrawables(likeDrawable, null, null, null);
                    // The count comes from the button text, so it must hold a plain integer or
                    // parseInt throws; text "12" becomes "13" here.
                    int num = Integer.parseInt(likeButton.getText().toString()) + 1;
                    likeButton.setText(""+ num);
                }else {
                    Drawable likeDrawable = MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.icon_comment_not_liebe);
                    likeDrawable.setBounds(0 ,0 , likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
                    likeButton.setCompoundDrawables(likeDrawable, null, null, null);
                    int num = Integer.parseInt(likeButton.getText().toString()) - 1;
                    likeButton.setText(""+ num);
                }
            }
            else {
                // A missing body makes optJSONObject return null and the optString call throw. The
                // finally step runs either way, so "message" is shown after "desc" or on its own.
                try{
                    UiUtil.showMessage(data.optJSONObject("body").optString("desc"));
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    UiUtil.showMessage(data.optString("message"));
                }
            }

        }
    }

    @Override
    public void onFailure(NetworkManager nm, NetworkSession session, int requestId, String content) {
        super.onFailure(nm, session, requestId, content);
        try{
            UiUtil.showMessage(data.optJSONObject("body").optString("desc"));
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            UiUtil.showMessage(data.optString("message"));
        }
    }
}
