package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.MsgUnreadBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>desc:粉丝未读消息数<p>
 * Asks for the unread counts of the message kinds of the message centre (comments, likes,
 * private messages, system notices).
 */
public class MessageUnreadObject extends BaseObject {

    /** The message kinds whose unread counts make up the total. */
    private static final List<String> MESSAGE_TYPES = Arrays.asList("comment", "zan", "message", "system");

    private String mGGuestId;

    public MessageUnreadObject(NetworkManager networkManager, String ggId) {
        super(networkManager);
        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<>(4);
        map.put("userId", mGGuestId);
        StringBuilder types = new StringBuilder();
        for (String type : MESSAGE_TYPES) {
            types.append(types.length() == 0 ? "" : ",").append(type);
        }
        map.put("types", types.toString());
        getSyn("private/social/getUnreadMessagesNumber", map, 1701);
    }

    /** Whether the i-th entry is of a message kind that counts toward the total. */
    public static boolean isCalUnreadCount(MsgUnreadBean bean, int i) {
        if (bean == null || bean.getNums() == null || i < 0 || i >= bean.getNums().size()) {
            return false;
        }
        return MESSAGE_TYPES.contains(bean.getNums().get(i).getType());
    }
}
