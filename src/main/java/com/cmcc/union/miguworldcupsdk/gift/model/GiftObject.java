/*
 * Sends the gift-list and send-gift requests through the inherited get and stream calls, tagging
 * each with its own request code. After a list response, convertGiftListData parses getData() with
 * Gson and appends one GiftsBean per body entry to a caller-supplied list. Each entry is stamped
 * with the server time taken from the response Date header. sendGift builds a JSON payload,
 * AES-encrypts it, strips whitespace and streams the bytes, raising GiftHelper's send-request
 * count just before the request goes out. VIP status comes from the active account.
 */
package com.cmcc.union.miguworldcupsdk.gift.model;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.task.util.AesEncryption;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.cmcc.union.miguworldcupsdk.gift.GiftHelper;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftListBean;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftsBean;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GiftObject extends BaseObject {


    /**
     * Request codes passed as the last argument of get and stream, so each response can be matched
     * to its request.
     */
    public static int GET_GIFT_LIST = 0;
    public static int SEND_GIFT = 1;


    public GiftObject(NetworkManager netWorkManager) {
        super(netWorkManager);
    }

    /**
     * Left empty; requests start only through getGiftList and sendGift.
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取礼物列表接口
     */
    public void getGiftList(String songId) {
        // songId is appended as is, so a null id becomes the path segment "null".
        String url = "/mgift/v1/staticcache/gift-info/" + songId;
        get(url, null, GET_GIFT_LIST);
    }

    /**
     * 解析礼物列表
     *
     * @param myData 数据实体类
     */
    public void convertGiftListData(List<GiftsBean> myData) {
        Gson gson = new Gson();
        // Reads the data currently held by the base object, so call this while handling the
        // GET_GIFT_LIST response; if getData() is null, toString() throws.
        GiftListBean giftListObject = gson.fromJson(getData().toString(), GiftListBean.class);

        // Nothing is added when the body is missing or empty or myData is null, and existing
        // entries in myData are kept, not cleared.
        if (giftListObject != null && giftListObject.getBody() != null && giftListObject.getBody().size() > 0 && myData != null) {
            for (GiftListBean.BodyBean giftBodyBean : giftListObject.getBody()) {
                GiftsBean giftsBean = new GiftsBean();
                giftsBean.setGiftId(giftBodyBean.getId());
                // The server's coolDown value goes into the setDuation field.
                giftsBean.setDuation(giftBodyBean.getCoolDown());
                giftsBean.setName(giftBodyBean.getName());
                giftsBean.setFirstOneNoCoolDown(giftBodyBean.isFirstOneNoCoolDown());
                giftsBean.setVip(giftBodyBean.isVip());
                giftsBean.setCallValue(giftBodyBean.getCallValue());
                giftsBean.setVideoType(giftBodyBean.getVideoType());
                giftsBean.setDynamicCharts(giftBodyBean.getDynamicCharts());
                giftsBean.setStaticPicture(giftBodyBean.getStaticPicture());
                giftsBean.setVipCallMultipleRate(giftBodyBean.getVipCallMultipleRate());
                try {
                    // 这里保存服务器时间
                    long times = TeamsBallTimeUtils.parseTime(getHeaders().get("Date") + "");
                    giftsBean.setTime(times);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("获取列表：转换服务器时间报错！");
                    giftsBean.setTime(0);
                }
                myData.add(giftsBean);
            }
        }
    }

    /**
     * 发送礼物接口
     * @param teamId  比赛ID
     * @param mgdbId  咪咕点播ID
     * @param roomNum 播放房间号
     * @param gift    点击发送的礼物信息
     * @param num     赠送数量
     * @param fireCnt 连击次数
     */
    public void sendGift(String teamId, String mgdbId, String roomNum, GiftsBean gift, int num, int fireCnt) {

        String url = "/mgift/v1/send";
        try {
            JSONObject object = new JSONObject();
            object.put("isVIP", isVip());
            // Null or empty ids are sent as empty strings rather than omitted.
            object.put("roomNum", TextUtils.isEmpty(roomNum) ? "" : roomNum);
            object.put("teamId", TextUtils.isEmpty(teamId) ? "" : teamId);
            object.put("mgdbId", TextUtils.isEmpty(mgdbId) ? "" : mgdbId);
            object.put("timestamp", System.currentTimeMillis());
            // A null gift throws here; the outer catch swallows it and nothing is sent.
            object.put("giftId", gift.getGiftId());
            object.put("num", num);
            object.put("fireCnt", fireCnt);
            Log.d("/mgift/v1/send:", object.toString());
            String encryptValue = AesEncryption.encrypt(object.toString(), "YOUR_AES_KEY");
            // A null result from encryption stays null and fails the emptiness check below, so no
            // request is made.
            encryptValue = replaceBlank(encryptValue);
            if (!TextUtils.isEmpty(encryptValue)) {
                // getBytes() uses the platform default charset.
                byte[] bytes = encryptValue.getBytes();

                // The counter goes up only when a request is actually streamed; any exception
                // thrown earlier skips both the increment and the send.
                int num1 = GiftHelper.getInstance().getSendRequestNum();
                GiftHelper.getInstance().setSendRequestNum(num1 + 1);
                stream(url, bytes, null, SEND_GIFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方便服务器解析去除换行符
     * @param str 字符串
     * @return 修改后的字符串
     */
    public static String replaceBlank(String str) {
        String dest = null;
        if (str != null) {
            // \s already covers tab, CR and LF, and its empty matches replace nothing, so the net
            // effect removes all whitespace: "ab\n c" becomes "abc". A null input returns null.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    /**
     * 判断用户是否是vip
     * @return true为是vip，false为不是vip
     */
    private boolean isVip() {
        // Returns false when the service or the active user is missing.
        UserService instance = UserService.getInstance(ApplicationContext.application);
        if (instance != null) {
            User user = instance.getActiveAccountInfo();
            if (user != null) {
                return user.isVip();
            } else {
                return false;
            }
        }
        return false;
    }

}
