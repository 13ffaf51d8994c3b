/*
 * Toggles the user's like on one comment and keeps the given like button in step. loadData picks
 * the request from the button's selected state. onSuccess then flips that state, swaps the icon,
 * adjusts the number shown and writes both back into the comment JSON.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 点赞评论Object
 */
public class LikeCommentObject extends BaseObject {
    private JSONObject comment;
    private TextView likeButton;

    public LikeCommentObject(NetworkManager networkManager, JSONObject comment,TextView textView) {
        super(networkManager);
        this.comment = comment;
        this.likeButton = textView;
    }

    @Override
    public void loadData() {
        // A selected button means the comment is already liked, so it sends PUT to
        // interaction/v2/comment/{commentId}/1 to cancel; otherwise it sends POST to like. This is
        // the same split LikeExecutorObject uses for type 1.
        if(likeButton.isSelected()){
            put("interaction/v2/comment/" + comment.optString("commentId") + "/1", new HashMap<>(), 0);
        }else{
            post("interaction/v2/comment/" + comment.optString("commentId") + "/1", null, 0);
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession netWorkSession, int i, String responseData) {
        super.onSuccess(networkManager, netWorkSession, i, responseData);
        // The button changes only on a response whose code is 200. Its text must hold a plain
        // integer, since it is parsed and moved by one: "12" becomes "13" on like and "11" on
        // unlike.
        if (likeButton != null && data.optInt("code") == 200) {
            likeButton.setSelected(!likeButton.isSelected());
            if (likeButton.isSelected()) {
                Drawable color = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_comment_liked);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first.
                color.setBounds(0, 0, color.getMinimumWidth(), color.getMinimumHeight());
                likeButton.setCompoundDrawables(color, null, null, null);
                int num = Integer.parseInt(likeButton.getText().toString())+1;
                likeButton.setText(""+num);

            }else{
                Drawable color = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_like_comment);
                color.setBounds(0, 0, color.getMinimumWidth(), color.getMinimumHeight());
                likeButton.setCompoundDrawables(color, null, null, null);
                int num = Integer.parseInt(likeButton.getText().toString())-1;
                likeButton.setText(""+num);
            }
            // The comment keeps the new count and state, which its row shows when it is bound again.
            try {
                comment.put("likeCount", likeButton.getText().toString()).put("userHasLike", likeButton.isSelected());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
