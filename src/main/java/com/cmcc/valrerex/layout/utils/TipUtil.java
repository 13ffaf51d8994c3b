/*
 * Turns an episode's tip code into a badge background drawable and a label, reading the code
 * either from a JSON object that holds a "tip" object or from a TipBean. Each method reads the
 * code string first, then switches over the same five codes, so a new code must be added to all
 * four switches to keep backgrounds and labels in step. Drawables and strings are loaded through
 * ApplicationContext.application, which must already be set before any call. Only the JSON label
 * method guards against null input.
 */
package com.cmcc.valrerex.layout.utils;

import android.graphics.drawable.Drawable;

import com.cmcc.valrerex.foundation.network.bean.ContentIDBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.R;

import org.json.JSONObject;

/**
 * Maps a tip code to a badge background and label. Only the five codes below are handled. Any
 * other code gives a null drawable or "".
 */
public class TipUtil {
    /**
     * Unlike the JSON getTipTxt, there is no guard here: a null jObj, or a missing "tip" key
     * (optJSONObject then returns null), throws NullPointerException on this line.
     */
    public static Drawable getEpisodeBg(JSONObject jObj) {
        // Expects jObj to contain a "tip" object. A missing "code" comes back as "" from optString
        // and matches no case.
        String code = jObj.optJSONObject("tip").optString("code");
        Drawable drawable = null;
        // A switch on a String compares with equals, so matching is case-sensitive: "vip" matches
        // no case and gives null.
        switch (code) {
            case "PREVUE":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_reverse);
                break;
            case "VIP":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_vip);
                break;
            case "USE_TICKET":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_ticket);
                break;
            case "FREE_LIMIT":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_limit);
                break;
            case "PAY":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_pay);
                break;

        }
        // Callers get null for any unmatched code and must check it before using it as a
        // background.
        return drawable;

    }

    public static String getTipTxt(JSONObject jObj) {

        // A null jObj or a missing "tip" object gives "".
        if (jObj != null && jObj.optJSONObject("tip") != null){
            // The check above already proved "tip" is present, so this second lookup cannot be
            // null. A non-string code, such as the number 5, becomes "5" through optString and
            // matches nothing.
            String code = jObj.optJSONObject("tip").optString("code");
            // Despite its name, this variable holds the label text.
            String drawable = "";
            switch (code) {
                case "PREVUE":
                    drawable = ApplicationContext.application.getString(R.string.mglayout_word_yu);
                    break;
                case "VIP":
                    // "VIP" is a literal, not a string resource.
                    drawable = "VIP";
                    break;
                case "USE_TICKET":
                    drawable = ApplicationContext.application.getString(R.string.mglayout_word_quan);
                    break;
                case "FREE_LIMIT":
                    drawable = ApplicationContext.application.getString(R.string.mglayout_xianmian);
                    break;
                case "PAY":
                    drawable = ApplicationContext.application.getString(R.string.mglayout_pay);
                    break;

            }
            // An unknown code and a missing tip both give "", so callers cannot tell the two
            // apart.
            return drawable;
        }
        return "";
    }

    public static Drawable getEpisodeBg(ContentIDBean.BodyBean.DataBean.TipBean tipBean) {
        // tipBean and its code must be non-null, because a switch on a null String throws
        // NullPointerException.
        String code = tipBean.getCode();
        // Stays null unless one of the five cases below matches.
        Drawable drawable = null;
        switch (code) {
            case "PREVUE":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_reverse);
                break;
            case "VIP":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_vip);
                break;
            case "USE_TICKET":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_ticket);
                break;
            case "FREE_LIMIT":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_limit);
                break;
            case "PAY":
                drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.background_episode_tip_pay);
                break;
        }
        return drawable;
    }

    public static String getTipTxt(ContentIDBean.BodyBean.DataBean.TipBean tipBean) {
        // Same non-null requirement as the bean overload of getEpisodeBg. A null tipBean or a null
        // code throws NullPointerException instead of giving "".
        String code = tipBean.getCode();
        String drawable = "";
        switch (code) {
            case "PREVUE":
                drawable = ApplicationContext.application.getString(R.string.mglayout_word_yu);
                break;
            case "VIP":
                // This must match the JSON overload's literal so that both input forms show the
                // same label.
                drawable = "VIP";
                break;
            case "USE_TICKET":
                drawable = ApplicationContext.application.getString(R.string.mglayout_word_quan);
                break;
            case "FREE_LIMIT":
                drawable = ApplicationContext.application.getString(R.string.mglayout_xianmian);
                break;
            case "PAY":
                drawable = ApplicationContext.application.getString(R.string.mglayout_pay);
                break;
        }
        return drawable;
    }

}
