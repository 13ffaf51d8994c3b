/*
 * Keeps one promotion record per install, stored as JSON under the "promotion_key" preference and
 * mirrored to MGAnalitics. A record reaches storage from a deep link (setPromotion →
 * updatePromotion), from the clipboard, or from a restore-scene JSON (setPromotionInAmber); each
 * path checks the record's age with Tools.isTimeOut, optionally marks its signature via checkSign,
 * and hands it to savePromotion, which stores it only when its promotion id differs from the
 * stored one. getPromotionId and checkPromotionIntime read the record back and wipe it once
 * expired. A separate path, getWayId, posts a signed request and reports the server's pwId through
 * OnPromotionWayIdLisener.
 */
package cn.valrerex.sdk.promotion;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.sdk.promotion.constants.ClientTag;
import cn.valrerex.sdk.promotion.net.IPromotionHttpCallback;
import cn.valrerex.sdk.promotion.net.PromotionHttpUtils;
import cn.valrerex.sdk.promotion.untils.MD5;
import cn.valrerex.sdk.promotion.untils.SharedPreferUtil;
import cn.valrerex.sdk.promotion.untils.Tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrerex.analitics.sdk.MGAnalitics;

import java.net.URLDecoder;
import java.util.Map;

public class PromotionSDK {

    /**
     * Set by setPromotion just before updatePromotion reads them; updatePromotion overwrites
     * deepLink with its URL-decoded form.
     */
    private String deepLink;
    private String clientTag;
    /**
     * Lazily created by getInstance; each later call returns this same object, so the
     * deepLink/clientTag fields are shared by every caller.
     */
    private static PromotionSDK mPormotionSDK;
    private static final String TAG = "PromotionSDK";
    private static boolean isStartAmber = false;
    /**
     * Holds the last request built by getWayId so getWayIdDisConnect can cancel it; a new getWayId
     * call replaces it.
     */
    private static PromotionHttpUtils promotionHttpUtils;
    /**
     * Base address for every getWayId POST; the caller's requestUrl is only sent inside the
     * request body.
     */
    public static String url = "https://api.promo.example/public/promotionWay/distribute";
    private static String devloperUrl = "http://203.0.113.10:28080/private/promotionWay/distribute";
    public static PromotionSDK getInstance(){
        if(mPormotionSDK == null){
            mPormotionSDK = new PromotionSDK();
        }
        return mPormotionSDK;
    }

    /**
     * clientTag must be non-null because name() is called on it. The new link is processed first,
     * then the expiry check runs on whatever record is stored afterwards.
     */
    public void setPromotion(Context context,String deepLink,ClientTag clientTag){
        this.deepLink = deepLink;
        this.clientTag = clientTag.name();
        updatePromotion(context,true);
        checkPromotionIntime(context);
    }

    /**
     * Returns "" when nothing is stored, when the record has expired (and is then wiped from both
     * the analytics SDK and preferences), or when parsing fails, in which case the stored record
     * is left untouched.
     */
    public String getPromotionId(Context context){
        try{
            String promotion = SharedPreferUtil.read(context,"promotion_key");
            if(!TextUtils.isEmpty(promotion)){
                long ttl = 0;
                //有wayId时使用默认30天有效期，否则使用way中的ttl
                JSONObject way = JSON.parseObject(promotion).getJSONObject("promotion");
                // A record carrying wayId gets a fixed lifetime of 2592000 (30 × 86400); otherwise
                // the lifetime comes from promotion.way.ttl, and a record with neither throws and
                // falls into the catch below.
                if(!TextUtils.isEmpty(way.getString("wayId"))){
                    ttl = 2592000L;
                }else{
                    ttl = JSON.parseObject(promotion).getJSONObject("promotion").getJSONObject("way").getLong("ttl").longValue();
                }
                // Start time is promotion.ticks.PROMOTION_START.timestamp, written with
                // System.currentTimeMillis() when the record is built from a link.
                Long startTime = JSON.parseObject(promotion).getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START").getLong("timestamp");
                boolean isTimeOut = Tools.isTimeOut(ttl,startTime);
                if(isTimeOut){
                    MGAnalitics.clearPromotion();
                    SharedPreferUtil.write(context,"promotion_key","");
                    Log.e(TAG,"getPromotionId:promotion is time out,then clean it");
                    return "";
                }
                // The id returned is the one savePromotion compared against when deciding whether
                // to store a record.
                return JSON.parseObject(promotion).getJSONObject("promotion").getString("id");
            }
        }catch(Exception e){
            Log.e(TAG,"getPromotionId err:"+e.toString());
        }
        return "";
    }

    //缓存时间到了，清除上次的缓存
    public String checkPromotionIntime(Context context) {
        // Same expiry check and wipe as getPromotionId, but it returns "" in every case and
        // swallows parse errors silently; callers use it only for its side effect of clearing an
        // expired record.
        try {
            String promotion = SharedPreferUtil.read(context, "promotion_key");
            if (!TextUtils.isEmpty(promotion)) {
                long ttl = 0;
                JSONObject way = JSON.parseObject(promotion).getJSONObject("promotion");
                if (!TextUtils.isEmpty(way.getString("wayId"))) {
                    ttl = 2592000L;
                } else {
                    ttl = JSON.parseObject(promotion).getJSONObject("promotion").getJSONObject("way").getLong("ttl").longValue();
                }
                Long startTime = JSON.parseObject(promotion).getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START").getLong("timestamp");
                boolean isTimeOut = Tools.isTimeOut(ttl, startTime);
                if (isTimeOut) {
                    MGAnalitics.clearPromotion();
                    SharedPreferUtil.write(context, "promotion_key", "");
                    Log.e(TAG, "promotion is time out,then clean it");
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * A deep-link promotion wins over the clipboard: each deep-link branch that saves returns
     * early, so the clipboard is consulted only when the link gives nothing usable or the pwId
     * branch finishes. isNeedCheckClipboard controls the clipboard fallback.
     */
    private void updatePromotion(Context context,boolean isNeedCheckClipboard) {
        //优先使用DeepLink中的推广信息
        if(!TextUtils.isEmpty(deepLink)){
            try{
                // Decoding before the parameter lookups lets percent-encoded JSON in promotionWay
                // or the clientTag parameter be parsed below.
                deepLink = URLDecoder.decode(deepLink,"UTF-8");
                // First looks for a complete promotion JSON in the parameter named after the
                // client tag, e.g. a clientTag of "miguVideo" reads the "miguVideo" parameter.
                String promotionDeepLink = Tools.getPromotionFromDeeplink(deepLink,clientTag);
                if(TextUtils.isEmpty(promotionDeepLink)) {
                    String pomotionWay = Tools.getPromotionFromDeeplink(deepLink,"promotionWay");
                    String pwId = Tools.getPromotionFromDeeplink(deepLink,"pwId");

                    // When both promotionWay and pwId are present, promotionWay is used and pwId
                    // is ignored.
                    if (!TextUtils.isEmpty(pomotionWay)) {
                        String uuid = Tools.getUUID(context);
                        // Without a uuid no record id can be formed, so the method returns here
                        // and also skips the clipboard fallback.
                        if (TextUtils.isEmpty(uuid)) {
                            return;
                        }
                        JSONObject ticks = new JSONObject();
                        JSONObject startTime = new JSONObject();
                        startTime.put("event", "PROMOTION_START");
                        startTime.put("timestamp", System.currentTimeMillis());
                        ticks.put("PROMOTION_START", startTime);
                        // The parsed way object is stored as-is, so its ttl field becomes the
                        // lifetime later read by getPromotionId.
                        JSONObject way = JSONObject.parseObject(pomotionWay);
                        JSONObject promotedObj = new JSONObject();
                        // The record id is the uuid, so if Tools.getUUID returns the same value as
                        // an already stored record's id, savePromotion declines to store the new
                        // one.
                        promotedObj.put("id", uuid);
                        promotedObj.put("way", way);
                        promotedObj.put("ticks", ticks);
                        JSONObject promotionObj = new JSONObject();
                        promotionObj.put("promotion", promotedObj);
                        String promotion = promotionObj.toString();
                        savePromotion(context, promotion);
                        return;
                    } else if (!TextUtils.isEmpty(pwId)) {
                        String uuid = Tools.getUUID(context);
                        if (TextUtils.isEmpty(uuid)) {
                            return;
                        }
                        JSONObject ticks = new JSONObject();
                        JSONObject startTime = new JSONObject();
                        startTime.put("event", "PROMOTION_START");
                        startTime.put("timestamp", System.currentTimeMillis());
                        ticks.put("PROMOTION_START", startTime);
                        JSONObject promotedObj = new JSONObject();
                        promotedObj.put("id", uuid);
                        promotedObj.put("wayId", pwId);
                        promotedObj.put("ticks", ticks);
                        JSONObject promotionObj = new JSONObject();
                        promotionObj.put("promotion", promotedObj);
                        String promotion = promotionObj.toString();
                        savePromotion(context, promotion);
                    }
                }else{
                    // Here the link carried a full promotion JSON, so only its age and signature
                    // are checked; an expired record is discarded and the method continues to the
                    // clipboard.
                    long ttl = 0;
                    JSONObject way = JSON.parseObject(promotionDeepLink).getJSONObject("promotion");
                    if(!TextUtils.isEmpty(way.getString("wayId"))){
                        ttl= 2592000L;
                    }else{
                        ttl = JSON.parseObject(promotionDeepLink).getJSONObject("promotion").getJSONObject("way").getLong("ttl").longValue();
                    }
                    Long startTime = JSON.parseObject(promotionDeepLink).getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START").getLong("timestamp");
                    boolean isTimeOut = Tools.isTimeOut(ttl,startTime);
                    if(!isTimeOut){
                        // checkSign returns "" only when the JSON cannot be parsed; in that case
                        // nothing is saved and flow continues to the clipboard.
                        String sign = checkSign(promotionDeepLink);
                        if(!TextUtils.isEmpty(sign)){
                            savePromotion(context,sign);
                            return;
                        }
                    }
                }
            }catch(Exception e){
                // Any decode or parse failure of the deep link lands here and the clipboard is
                // still tried.
                Log.e(TAG,"updatePromotion err:"+e.toString());
            }
        }
        //再走粘贴板中的promotion
        if(isNeedCheckClipboard){
            // The clipboard is not cleared on this path, so the same text may be read again later
            // (for example by getDeepLinkFromClipboard).
            String clipboardStr = Tools.getClipboard(context);
            if(!TextUtils.isEmpty(clipboardStr)){
                try{
                    // The clipboard must hold a JSON object keyed by client tag names; the value
                    // under this client's tag is itself a promotion JSON string.
                    String promotionData = JSON.parseObject(clipboardStr).getString(this.clientTag);
                    long ttl = 0;
                    JSONObject way = JSON.parseObject(promotionData).getJSONObject("promotion");
                    if(!TextUtils.isEmpty(way.getString("wayId"))){
                        ttl= 2592000L;
                    }else{
                        ttl = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("way").getLong("ttl").longValue();
                    }
                    Long startTime = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START").getLong("timestamp");
                    boolean isTimeOut = Tools.isTimeOut(ttl,startTime);
                    // Same age and signature gate as the deep-link path; all failures are ignored
                    // silently here.
                    if(!isTimeOut){
                        String sign = checkSign(promotionData);
                        if(!TextUtils.isEmpty(sign)){
                            savePromotion(context,sign);
                            return;
                        }
                    }
                }catch(Exception e){

                }
            }
        }
    }
    /**
     * Signature marking in checkSign only happens when this key is non-empty.
     */
    private String RSAPublicKey = null;
    /**
     * When the key is set and promotionSign is present, compares the MD5 of the promotion object's
     * JSON text with the decrypted sign and adds verifySignResult SUCCESS or FAILED; the record is
     * returned either way, so a FAILED mark does not stop savePromotion.
     */
    private String checkSign(String promotion){
        try{
            JSONObject obj = JSON.parseObject(promotion);
            //校验签名
            if(!TextUtils.isEmpty(RSAPublicKey)){
                String digest = MD5.getMessageDigest(obj.getString("promotion").getBytes());
                String sign = obj.getString("promotionSign");
                if(!TextUtils.isEmpty(sign)){
                    String rsa = Tools.decrypt(sign,RSAPublicKey);
                    if(digest.equals(rsa)){
                        obj.put("verifySignResult","SUCCESS");
                    }else{
                        obj.put("verifySignResult","FAILED");
                    }
                }
            }
            // Returns the re-serialized object, including any verifySignResult field just added.
            return obj.toJSONString();
        }catch(Exception e){

        }
        return "";
    }

    private void savePromotion(Context context,String promotion){
        // The copy sent to MGAnalitics has every double quote backslash-escaped, e.g. {"a":1}
        // becomes {\"a\":1}; the preference keeps the unescaped JSON, which the readers above
        // parse.
        try{
            //找到id再存储Promotion
            if(checkPromitonID(context,promotion)){
                //上传到E-Track
                MGAnalitics.setPromotion(promotion.replaceAll("\"","\\\\\""));
                //刷新SP中的持久化存储
                SharedPreferUtil.write(context, "promotion_key",promotion);
                // Reaching here means analytics and preferences now both hold this record.
                Log.e("PromotionSDK","finish sava promotion,promotion is:"+promotion);
            }else{
                Log.e("PromotionSDK","checkPromitonID is false");
            }
        }catch(Exception e){
            Log.e("PromotionSDK","savePromotion err:"+e.toString());
        }
    }
    //是否新的promotoin
    private boolean checkPromitonID(Context context,String promotion){
        // Decides whether a record is new: false when the new id is empty, equals the stored id,
        // or parsing fails; true when nothing is stored or the stored record has no id. Re-sending
        // the same promotion is therefore a no-op.
        try{
            String newID = JSON.parseObject(promotion).getJSONObject("promotion").getString("id");
            if(TextUtils.isEmpty(newID)){
                Log.e(TAG,"newPromotionID 获取不到");
                return false;
            }
            String oldPromotionStr = SharedPreferUtil.read(context, "promotion_key");
            if(TextUtils.isEmpty(oldPromotionStr)){
                Log.e(TAG,"oldPromotion 读取不到");
                return true;
            }
            String oldID = JSON.parseObject(oldPromotionStr).getJSONObject("promotion").getString("id");
            if(TextUtils.isEmpty(oldID)){
                Log.e(TAG,"oldPromotionID 读取不到");
                return true;
            }
            // Duplicate id: savePromotion skips both the analytics upload and the preference
            // write.
            if(newID.equals(oldID)){
                Log.e(TAG,"newPromotionID和oldPromotionID 一致");
                return false;
            }
            return true;
        }catch(Exception e){
            Log.e(TAG,"checkPromitonID err="+e.toString());
        }
        return false;
    }

    /**
     * Handles restore-scene data: url is a JSON object keyed by tag names, and only the exact tag
     * is read here, with no fallback to the other tags; an empty value or expired record saves
     * nothing.
     */
    public void setPromotionInAmber(Context context,String url,ClientTag tag){
        try{
            JSONObject diff = JSONObject.parseObject(url);
            String promotionData = diff.getString(tag.name());
            if(!TextUtils.isEmpty(promotionData)){
                long ttl = 0;
                JSONObject way = JSON.parseObject(promotionData).getJSONObject("promotion");
                if(!TextUtils.isEmpty(way.getString("wayId"))){
                    ttl= 2592000L;
                }else{
                    ttl = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("way").getLong("ttl").longValue();
                }
                Long startTime = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("ticks").getJSONObject("PROMOTION_START").getLong("timestamp");
                boolean isTimeOut = Tools.isTimeOut(ttl,startTime);
                if(!isTimeOut){
                    String sign = checkSign(promotionData);
                    if(!TextUtils.isEmpty(sign)){
                        savePromotion(context,sign);
                        return;
                    }
                }
            }
            return;
        }catch(Exception e){
            Log.e(TAG,"setPromotionInAmber err="+e.toString());
        }
    }
    /**
     * Looks up the promotion under the given tag, then falls back to miguVideo, miguMovie and
     * miguLive in that order, and returns promotion.extraData.deepLink from the first non-empty
     * one; "" when none matches or parsing fails.
     */
    public String getDeepLinkFromPromotion(String url,ClientTag tag){
        try{
            JSONObject diff = JSONObject.parseObject(url);
            String promotionData = diff.getString(tag.name());
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguVideo.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguMovie.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguLive.name());
            }
            if(!TextUtils.isEmpty(promotionData)){
                // A missing extraData throws and returns ""; a present extraData without deepLink
                // yields null.
                String deeplink = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("extraData").getString("deepLink");
                return deeplink;
            }
        }catch(Exception e){
            Log.e(TAG,"getDeepLinkFromPromotion err="+e.toString());
        }
        return "";
    }
    /**
     * Same tag lookup and fallback order as getDeepLinkFromPromotion, but returns
     * promotion.extraData.action.
     */
    public String getActionFromPromotion(String url,ClientTag tag){
        try{
            JSONObject diff = JSONObject.parseObject(url);
            String promotionData = diff.getString(tag.name());
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguVideo.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguMovie.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguLive.name());
            }
            if(!TextUtils.isEmpty(promotionData)){
                String action = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("extraData").getString("action");
                return action;
            }
        }catch(Exception e){
            Log.e(TAG,"getDeepLinkFromPromotion err="+e.toString());
        }
        return "";
    }

    /**
     * True when the given tag or any of the three fallback tags has a non-empty value; the value
     * itself is not parsed, so a malformed promotion still counts. Invalid JSON in url returns
     * false.
     */
    public boolean isPromotion(String url,ClientTag tag){
        try{
            JSONObject diff = JSONObject.parseObject(url);
            String promotionData = diff.getString(tag.name());
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguVideo.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguMovie.name());
            }
            if(TextUtils.isEmpty(promotionData)){
                promotionData = diff.getString(ClientTag.miguLive.name());
            }
            if(!TextUtils.isEmpty(promotionData)){
                return true;
            }
            return false;
        }catch(Exception e){
        }
        return false;
    }

    /**
     * 从内容提供者读取scheme
     * @param context
     * @return scheme，取不到时为空字符串
     */
    public static String getUrlScheme(Context context) {
        // Reads the first row of a fixed content provider and returns column 1 as a URI string;
        // returns "" when the provider is absent, empty, or the query fails.
        Cursor cursor = null;
        try{
            Log.i(TAG, "getUrlScheme start");
            String url = "";
            ContentResolver contentR = context.getContentResolver();
            Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/pref");
            cursor = contentR.query(uri, null, null, null, null);

            // A null cursor from query throws here and is caught, giving "".
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                String value2 = cursor.getString(1);
                Log.i(TAG, "getUrlScheme value=" + value + ",value2=" + value2);
                uri = Uri.parse(value2);
                if (uri != null) {
                    url = uri.toString();
                    Log.i(TAG, "getUrlScheme url=" + url);
                    return url;
                }
            }

        }catch(Exception e){

        }finally{
            // The cursor is closed on every path, including the early return above.
            if(cursor != null){
                cursor.close();
            }
        }
        Log.i(TAG, "getUrlScheme url is null");
        return "";
    }

    /**
     * 从剪贴版里取出deeplink，取到有效deeplink后自动清空剪贴版信息
     * @param context
     * @return deeplink信息
     */
    public static String getDeepLinkFromClipboard(Context context){
        //先去剪贴版取数据
        String clipboardStr = Tools.getClipboard(context);
        // Unlike the tagged lookups, this checks only miguVideo, then miguMovie, then miguLive,
        // and needs no instance state, so it is static.
        Log.i(TAG, "get clipboardStr=" + clipboardStr);
        if(!TextUtils.isEmpty(clipboardStr)){
            try{
                Log.i(TAG, "clipboardStr decode=" + clipboardStr);
                JSONObject diff = JSONObject.parseObject(clipboardStr);
                String promotionData = diff.getString(ClientTag.miguVideo.name());
                if(TextUtils.isEmpty(promotionData)){
                    promotionData = diff.getString(ClientTag.miguMovie.name());
                }
                if(TextUtils.isEmpty(promotionData)){
                    promotionData = diff.getString(ClientTag.miguLive.name());
                }
                Log.i(TAG, "get promotionData=" + promotionData);
                if(!TextUtils.isEmpty(promotionData)){
                    String deeplink = JSON.parseObject(promotionData).getJSONObject("promotion").getJSONObject("extraData").getString("deepLink");
                    Log.i(TAG, "get deeplink=" + deeplink);
                    if(!TextUtils.isEmpty(deeplink)){
                        // Only links using one of the three app schemes are accepted; any other
                        // deep link is replaced by "" and the clipboard is left intact.
                        if(!deeplink.startsWith("miguvideo://")
                                && !deeplink.startsWith("migumovie://")
                                && !deeplink.startsWith("migulive://")){
                            deeplink = "";
                            Log.i(TAG, "deeplink is not start with migu");
                        }
                    }
                    // The clipboard is cleared only after a valid link is found, so unrelated
                    // clipboard text survives.
                    if(!TextUtils.isEmpty(deeplink)) {
                        Tools.cleanClipboard(context);
                        Log.i(TAG, "clean Clipboard");
                    }
                    // May return null when the matched promotion has extraData but no deepLink; ""
                    // is returned when no tag matched or parsing failed.
                    return deeplink;
                }
            }catch(Exception e){
                e.printStackTrace();
                Log.i(TAG, "getDeepLinkFromClipboard err=" + e.toString());
            }
        }
        Log.i(TAG, "getDeepLinkFromClipboard return null");
        return "";
    }

    /**
     * 获取推广方式ID,需要联网调用
     * @param context 当前Activity
     * @param lisener 结果回调
     * @param publash 发布方信息
     * @param requestUrl 请求地址
     * @param promotionResourceId 推广资源id
     * @param promotionResourceType 推广资源类型
     * @param initiatorId 发起方id
     * @param initiatorType 发起方类型
     * @param activityId 活动id
     * @param tag 标签数组
     * @param ttl 过期时间
     * @param extInfo 扩充信息
     */
    public void getWayId(final Activity context,final OnPromotionWayIdLisener lisener, Map<String,Object> publash, String requestUrl,String promotionResourceId,String promotionResourceType, String initiatorId, String initiatorType, String activityId, String[] tag, Long ttl, Map<String,Object> extInfo){
        // The request body carries all caller fields under fixed keys, with publash sent as
        // "publish"; null arguments are still put into the object.
        JSONObject reqJson = new JSONObject();
        reqJson.put("publish",publash);
        reqJson.put("requestUrl",requestUrl);
        reqJson.put("promotionResourceId",promotionResourceId);
        reqJson.put("promotionResourceType",promotionResourceType);
        reqJson.put("initiatorId",initiatorId);
        reqJson.put("initiatorType",initiatorType);
        reqJson.put("activityId",activityId);
        reqJson.put("tag",tag);
        reqJson.put("ttl",ttl);
        reqJson.put("extInfo",extInfo);

        final String reqString = reqJson.toJSONString();
        Log.i(TAG, "getWayId: " + reqString);
        String encryStr = null;
        try {
            // The sign is Tools.encrypt applied to the MD5 of the exact body string sent below, so
            // the body must not change after this point.
            encryStr = Tools.encrypt(MD5.getMessageDigest(reqString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String choice_public_params = "?clientId=YOUR_CLIENT_ID&sign="+encryStr+"&signType=RSA";
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "paramStr: " + reqString);
        // The helper is kept in the static field before posting so that getWayIdDisConnect can
        // reach it.
        promotionHttpUtils = PromotionHttpUtils.getHttpUtil(url+choice_public_params,reqString,context,new IPromotionHttpCallback(){
            @Override
            public void onResponse(String json) {
                JSONObject object = null;
                try {
                    object = JSONObject.parseObject(json);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse parse err:" + e.toString());
                }
                if(object != null) {
                    String resultCode =  object.getString("resultCode");
                    String resultDesc =  object.getString("resultDesc");
                    if(!TextUtils.isEmpty(resultCode)){
                        // On SUCCESS the listener gets pwId first, then pwIdUrl; both calls depend
                        // on pwId being non-null, so a SUCCESS reply without pwId calls neither
                        // listener method.
                        if(resultCode.equals("SUCCESS")){
                            String pwwId = object.getString("pwId");
                            String promotionWayUrl = object.getString("pwIdUrl");
                            if(pwwId!= null){
                                if(lisener!=null){
                                    lisener.getPwId(pwwId);
                                }
                            }
                            if(pwwId!= null){
                                if(lisener!=null){
                                    lisener.getPwIdUrl(promotionWayUrl);
                                }
                            }
                        }else{
                            // A non-SUCCESS code, a missing resultCode, or an unparseable body
                            // each report "" to both listener methods.
                            if(lisener!=null){
                                lisener.getPwId("");
                                lisener.getPwIdUrl("");
                            }
                            Log.e(TAG, "onResponse: " + resultCode + "," + resultDesc);
                        }
                    }else{
                        if(lisener!=null){
                            lisener.getPwId("");
                            lisener.getPwIdUrl("");
                        }
                        Log.e(TAG, "onResponse: 网络请求失败");
                    }
                }else{
                    if(lisener!=null){
                        lisener.getPwId("");
                        lisener.getPwIdUrl("");
                    }
                    Log.e(TAG, "onResponse: 网络请求失败");
                }
            }
        });

        // The request starts only after the callback is registered above.
        promotionHttpUtils.httpPost();
    }

    /**
     * Does nothing if getWayId has never been called; otherwise it disconnects the most recent
     * request.
     */
    public void getWayIdDisConnect(){
        if(promotionHttpUtils != null){
            promotionHttpUtils.disConnect();
        }
    }

}
