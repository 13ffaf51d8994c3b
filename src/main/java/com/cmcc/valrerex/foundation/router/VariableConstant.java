/*
 * Keeps app-wide remote settings in one eagerly created instance. Fields start from built-in
 * defaults, setHolders overwrites them from a map of SettingBean entries keyed by parameter name,
 * and getters return whatever is current. Values read before setHolders runs are the defaults. Two
 * entries arrive as JSON text and are parsed into string maps. The host map is also filled with
 * fallback hosts on first read, and on each later read its "display" entry is rewritten from the
 * static mScanDispaly flag. A few setters let callers override single values afterwards.
 */
package com.cmcc.valrerex.foundation.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.network.bean.SettingBean;

import java.util.HashMap;
import java.util.Map;

public class VariableConstant {
    /**
     * Created during class initialization, so getInstance never returns null and needs no locking.
     */
    private static final VariableConstant ourInstance = new VariableConstant();
    /**
     * Read by getHostsMapping each time an existing map is returned: true selects the no-cache
     * display host, false the default one.
     */
    public static boolean mScanDispaly;

    public static VariableConstant getInstance() {
        return ourInstance;
    }

    private Context context;
    private String pagesByProvince;
    private String vRPageId;
    private String livePageId = "919036a75a084e4784a2d8ca54e4fd91";
    private String packId = "1002581,1002601";
    private String videoPageId = "53d18fd6ac264d45bcfaf260bce38674";
    private String frames;
    /**
     * Default comma list; an active CLIENT_LOG entry replaces it as one whole string.
     */
    private String level = "play,error,crush";
    /**
     * Only its default or setLogCount changes it, because setHolders has no entry for it.
     */
    private int logCount = 50;
    private String tvCopyright = "true";
    private String tipMessageContainer;
    private String clientLogSwitch = "close";
    /**
     * Null until a non-empty HOSTS_MAPPING entry parses or getHostsMapping fills in the fallback
     * hosts.
     */
    private Map<String, String> hostsMapping;
    private static final String GLOBAL_SETTING_KEY = "INIT_MIGUC";
    private String osFrames;
    private String redPack;
    /**
     * Stays null unless MIGUC_DETAILPAGE_MAP supplies non-empty JSON, and getDetailPageMapping
     * returns it as is, so callers must handle null.
     */
    private Map<String, String> detailPageMapping;
    private String talkingConnectSwitch = "false";
    private String clarity;
    /**
     * Each default address ends in an open query string, so an id or parameters can be appended
     * directly.
     */
    private String liveH5Address = "https://m.video-portal.example/mgs/msite/prd/liveDetail.html?contId=";
    private String videoH5Address = "https://m.video-portal.example/mgs/msite/prd/detail.html?cid=";
    private String wcH5Address = "https://m.video-portal.example/mgs/share/match_share/prd/home.html?";
    private String sharePopupItemData;
    private String weChatMiniProgram = "/pages/world/detail/detail";
    /**
     * These empty-string defaults make the getters return "" rather than null when the setting is
     * absent; an empty blockAd means isAdShield matches nothing.
     */
    private String myCardBagUrl = "";
    private String pageIdWithProvince = "";
    private String blockAd = "";
    private String farExchangeContFailNear = "false";

    private VariableConstant() {
    }

    private Map<String, SettingBean> holders;

    /**
     * Copies each known parameter into its field only when the entry exists and its active flag is
     * set, so a missing or inactive entry keeps the default or the value from an earlier call. An
     * active entry copies paramValue even when it is null or empty. Any exception, such as from a
     * null holders map or HOSTS_MAPPING text that is not a JSON object, is caught and printed.
     * Every block after the failing one is then skipped, so block order decides which settings
     * still apply.
     */
    public void setHolders(Map<String, SettingBean> holders) {
        this.holders = holders;
        try {
            if (holders.get("MIGUC_SEARCH_PACK_ID") != null && holders.get("MIGUC_SEARCH_PACK_ID").active) {
                packId = holders.get("MIGUC_SEARCH_PACK_ID").paramValue;
            }

            if (holders.get("TV_COPYRIGHT") != null && holders.get("TV_COPYRIGHT").active) {
                tvCopyright = holders.get("TV_COPYRIGHT").paramValue;
            }

            if (holders.get("LIVE") != null && holders.get("LIVE").active) {
                livePageId = holders.get("LIVE").paramValue;
            }
            if (holders.get("VIDEO") != null && holders.get("VIDEO").active) {
                videoPageId = holders.get("VIDEO").paramValue;
            }

            // frames and osFrames both take the same INIT_MIGUC value.
            if (holders.get(GLOBAL_SETTING_KEY) != null && holders.get(GLOBAL_SETTING_KEY).active) {
                frames = holders.get(GLOBAL_SETTING_KEY).paramValue;
            }

            if (holders.get(GLOBAL_SETTING_KEY) != null && holders.get(GLOBAL_SETTING_KEY).active) {
                osFrames = holders.get(GLOBAL_SETTING_KEY).paramValue;
            }
            if (holders.get("PAGESBYPROVINCE") != null && holders.get("PAGESBYPROVINCE").active) {
                pagesByProvince = holders.get("PAGESBYPROVINCE").paramValue;
            }
            if (holders.get("TIP_MESSAGE_CONTAINER") != null && holders.get("TIP_MESSAGE_CONTAINER").active) {
                tipMessageContainer = holders.get("TIP_MESSAGE_CONTAINER").paramValue;
            }
            if (holders.get("CLIENT_LOG_SWITCH") != null && holders.get("CLIENT_LOG_SWITCH").active) {
                clientLogSwitch = holders.get("CLIENT_LOG_SWITCH").paramValue;
            }
            if (holders.get("CLIENT_LOG") != null && holders.get("CLIENT_LOG").active) {
                level = holders.get("CLIENT_LOG").paramValue;
            }
            if (holders.get("HOSTS_MAPPING") != null && holders.get("HOSTS_MAPPING").active) {
                String hostsMappingValue = holders.get("HOSTS_MAPPING").paramValue;
                if (!TextUtils.isEmpty(hostsMappingValue)) {
                    hostsMapping = (Map<String, String>) JSON.parse(hostsMappingValue);
                }
            }
            if (holders.get("MIGUC_DETAILPAGE_MAP") != null && holders.get("MIGUC_DETAILPAGE_MAP").active) {
                String detailPageMappingValue = holders.get("MIGUC_DETAILPAGE_MAP").paramValue;
                if (!TextUtils.isEmpty(detailPageMappingValue)) {
                    detailPageMapping = (Map<String, String>) JSON.parse(detailPageMappingValue);
                }
            }
            if (holders.get("BLOCK_AD") != null && holders.get("BLOCK_AD").active){
                blockAd = holders.get("BLOCK_AD").paramValue;
            }

            if (holders.get("HONGBAO_CONFIG") != null && holders.get("HONGBAO_CONFIG").active){
                redPack = holders.get("HONGBAO_CONFIG").paramValue;
            }
            if (holders.get("TALKING_CONNECT_SWITCH") != null && holders.get("TALKING_CONNECT_SWITCH").active){
                talkingConnectSwitch = holders.get("TALKING_CONNECT_SWITCH").paramValue;
            }
            if (holders.get("INITIAL_PLAY_RATE") != null && holders.get("INITIAL_PLAY_RATE").active){
                clarity = holders.get("INITIAL_PLAY_RATE").paramValue;
            }

            if (holders.get("MIGUC_LIVE_H5_URI") != null && holders.get("MIGUC_LIVE_H5_URI").active){
                liveH5Address = holders.get("MIGUC_LIVE_H5_URI").paramValue;
            }
            if (holders.get("MIGUC_VIDEO_H5_URI") != null && holders.get("MIGUC_VIDEO_H5_URI").active){
                videoH5Address = holders.get("MIGUC_VIDEO_H5_URI").paramValue;
            }
            if (holders.get("MIGUC_WC_H5_URI") != null && holders.get("MIGUC_WC_H5_URI").active){
                wcH5Address = holders.get("MIGUC_WC_H5_URI").paramValue;
            }
            if (holders.get("MY_CARD_BAG_URL") != null && holders.get("MY_CARD_BAG_URL").active){
                myCardBagUrl = holders.get("MY_CARD_BAG_URL").paramValue;
            }
            if (holders.get("MENU_TO_PAGE") != null && holders.get("MENU_TO_PAGE").active){
                pageIdWithProvince = holders.get("MENU_TO_PAGE").paramValue;
            }
            if (holders.get("FAR_EXCHANGE_CONT_FAIL_NEAR") != null && holders.get("FAR_EXCHANGE_CONT_FAIL_NEAR").active){
                farExchangeContFailNear = holders.get("FAR_EXCHANGE_CONT_FAIL_NEAR").paramValue;
            }

            if (holders.get("SHARE_POPUP_ITEMS") != null && holders.get("SHARE_POPUP_ITEMS").active){
                sharePopupItemData = holders.get("SHARE_POPUP_ITEMS").paramValue;
            }
            if (holders.get("WECHAT_MINI_PROGRAM") != null && holders.get("WECHAT_MINI_PROGRAM").active) {
                weChatMiniProgram = holders.get("WECHAT_MINI_PROGRAM").paramValue;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits blockAd on commas and returns true only for an exact, case-sensitive, untrimmed
     * match: with blockAd "a,b", "b" matches but " b" and "B" do not. An empty name or an empty
     * list always gives false.
     */
    public boolean isAdShield(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (!TextUtils.isEmpty(blockAd)) {
            String[] adName = blockAd.split(",");

            // A value made only of commas splits to an empty array, which this check skips.
            if (adName.length > 0) {
                for (String tempAd : adName) {
                    if (tempAd.equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getLiveH5Address() {
        return liveH5Address;
    }

    public String getWcH5Address() {
        return wcH5Address;
    }

    public String getWeChatMiniProgram() {
        return weChatMiniProgram;
    }

    public String getVideoH5Address() {
        return videoH5Address;
    }

    public void init(Context con) {
        context = con;
    }

    public String getPackId() {
        return packId;
    }

    public String getLivePageId() {
        return livePageId;
    }

    public String getVideoPageId() {
        return videoPageId;
    }

    public String getvRPageId() {
        return vRPageId;
    }

    public String getFrames() {
        return frames;
    }

    public String getPagesByProvince() {
        return pagesByProvince;
    }

    public String getLevel() {
        return level;
    }

    public String getRedPack() {
        return redPack;
    }

    /**
     * Overrides the HONGBAO_CONFIG value until setHolders next runs with that entry active;
     * setBlockAd and setClarity work the same way for BLOCK_AD and INITIAL_PLAY_RATE.
     */
    public void setRedPack(String redPack) {
        this.redPack = redPack;
    }

    public int getLogCount() {
        return logCount;
    }

    public void setLogCount(int count) {
        this.logCount = count;
    }

    public String getTvCopyright() {
        return tvCopyright;
    }

    public String getTipMessageContainer() {
        return tipMessageContainer;
    }

    public String getClientLogSwitch() {
        return clientLogSwitch;
    }

    /**
     * With no map yet, builds the fallback table of service keys to hosts and uses the default
     * display host whatever mScanDispaly says. Otherwise, including for a map parsed from
     * HOSTS_MAPPING, the "display" entry is overwritten from mScanDispaly, so a configured display
     * host never survives a read. The same map object is returned each time, so maps handed out
     * earlier change too.
     */
    public Map<String, String> getHostsMapping() {
        if (hostsMapping == null) {
            hostsMapping = new HashMap<>(8);
            hostsMapping.put("display", "https://c-hk-display.video-portal.example");
            hostsMapping.put("playurl", "https://c-hk-play.video-portal.example");
            hostsMapping.put("live", "https://c-hk-display.video-portal.example");
            hostsMapping.put("search", "https://c-hk-v.video-portal.example");
            hostsMapping.put("program", "https://c-hk-display.video-portal.example");
            hostsMapping.put("vms-worldcup", "https://c-hk-display.video-portal.example");
            hostsMapping.put("vms-match", "https://c-hk-display.video-portal.example");
            hostsMapping.put("vms-worldcup-userdata", "https://c-hk-v.video-portal.example");

        } else if(!mScanDispaly){
            hostsMapping.put("display","https://c-hk-display.video-portal.example");
        }else {
            hostsMapping.put("display","http://display-nocache.video-portal.example");
        }
        return hostsMapping;
    }

    public String getBlockAd() {
        return blockAd;
    }

    public void setBlockAd(String blockAd) {
        this.blockAd = blockAd;
    }

    public String getTalkingConnectSwitch() {
        return talkingConnectSwitch;
    }

    public String getOsFrames() {
        return osFrames;
    }

    public Map<String, String> getDetailPageMapping() {
        return detailPageMapping;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getMyCardBagUrl() {
        return myCardBagUrl;
    }

    public String getPageIdWithProvince() {
        return pageIdWithProvince;
    }

    public String getFarExchangeContFailNear() {
        return farExchangeContFailNear;
    }

    public String getSharePopupItemData() {
        return sharePopupItemData;
    }
}
