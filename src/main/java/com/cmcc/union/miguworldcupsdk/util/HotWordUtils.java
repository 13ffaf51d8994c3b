package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;

import com.cmcc.union.miguworldcupsdk.comp.bean.HotWordBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hot words of the chat: a ready-made message whose text may end in emoticons written as
 * "[name]", each shown as the drawable of that name.
 */
public class HotWordUtils {
    private static final Pattern EMOTICON = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /** The names of the "[name]" emoticons in a message, in order. */
    public static List<String> extractMessageByRegular(String msg) {
        List<String> names = new ArrayList<>();
        if (msg == null) {
            return names;
        }
        Matcher matcher = EMOTICON.matcher(msg);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    /** The drawables of the given emoticon names; names without a drawable are left out. */
    public static List<Integer> value2resId(List<String> names) {
        List<Integer> ids = new ArrayList<>();
        Context context = ApplicationContext.application;
        if (names == null || context == null) {
            return ids;
        }
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The hot words of an answer of interaction-room/v1/staticcache/hotwords/{mgdbId}, whose body
     * is a list of messages; null when it has none.
     */
    public static List<HotWordBean> parseHotWordJsonData(JSONObject data) {
        JSONArray body = data == null ? null : data.optJSONArray("body");
        if (body == null || body.length() == 0) {
            return null;
        }
        List<HotWordBean> list = new ArrayList<>();
        for (int i = 0; i < body.length(); i++) {
            String hotwords = body.optString(i);
            int emoticon = hotwords.indexOf('[');
            HotWordBean bean = new HotWordBean();
            bean.setHotwords(hotwords);
            bean.setMessage(emoticon < 0 ? hotwords : hotwords.substring(0, emoticon));
            bean.setImgs(value2resId(extractMessageByRegular(hotwords)));
            list.add(bean);
        }
        return list;
    }
}
