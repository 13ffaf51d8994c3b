package com.cmcc.union.miguworldcupsdk.util;

import android.text.TextUtils;

import com.cmcc.union.miguworldcupsdk.gift.GiftHelper;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftsBean;

import java.util.List;

/**
 * Picture addresses of chat messages: a gift's pictures from the room's gift list, and user avatars
 * as they are sent in the chat room's user data and shown again.
 */
public class ColorUtils {

    /** The gift's animated picture, or "" when the room's gift list does not have the gift. */
    public static String getPicDynamic(String giftId) {
        GiftsBean gift = findGift(giftId);
        return gift == null || gift.getDynamicCharts() == null ? "" : gift.getDynamicCharts();
    }

    /** The gift's still picture, or "" when the room's gift list does not have the gift. */
    public static String getPicStatic(String giftId) {
        GiftsBean gift = findGift(giftId);
        return gift == null || gift.getStaticPicture() == null ? "" : gift.getStaticPicture();
    }

    /** An avatar as the chat room's user data carries it: without its scheme ("//host/path"). */
    public static String getBirefPicHead(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        int scheme = avatar.indexOf("://");
        return scheme > 0 ? avatar.substring(scheme + 1) : avatar;
    }

    /** An avatar from the chat room's user data made loadable again ("//host/path" gets "http:"). */
    public static String getPicHead(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        return avatar.startsWith("//") ? "http:" + avatar : avatar;
    }

    private static GiftsBean findGift(String giftId) {
        List<GiftsBean> gifts = GiftHelper.getInstance().getGifts();
        if (gifts == null || TextUtils.isEmpty(giftId)) {
            return null;
        }
        for (GiftsBean gift : gifts) {
            if (giftId.equals(gift.getGiftId())) {
                return gift;
            }
        }
        return null;
    }
}
