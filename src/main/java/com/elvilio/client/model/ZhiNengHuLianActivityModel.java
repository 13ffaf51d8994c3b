/*
 * Builds statistics records for connect and barcode requests by merging launcher fields from a
 * server-supplied record with values read from the device through GetSysInfo. Both builders start
 * from a fresh record with a fixed brand. They copy launcher fields when the server record is
 * non-null and use empty strings otherwise, then fill the user, box and EPG fields through the
 * private readers. Each reader calls GetSysInfo.getInstance with the same arguments and swallows
 * any exception, so a failed lookup yields an empty string instead of an error.
 */
package com.elvilio.client.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.model.interfaces.IZhiNengHuLianActivityModel;

public class ZhiNengHuLianActivityModel implements IZhiNengHuLianActivityModel {
    /**
     * Held for the instance builder, which hands it to the static readers on every call.
     */
    private Context mContext;
    public ZhiNengHuLianActivityModel(Context context) {
        this.mContext = context;
    }

    @Override
    public WscStatisticsInfo getWscStatisticsInfoForFetchBarcode(WscStatisticsInfo serverStatInfo) {
        WscStatisticsInfo info = new WscStatisticsInfo();
        info.setBrand("MGII");
        info.setAction("BIND");
        info.setUserid(serverStatInfo != null ? serverStatInfo.getUserid() : "");
        info.setLancherUserid(serverStatInfo != null ? serverStatInfo.getLancherUserid() : "");
        info.setLancherProvince(serverStatInfo != null ? serverStatInfo.getLancherProvince() : "");
        info.setLancherStbid(serverStatInfo != null ? serverStatInfo.getLancherStbid() : "");
        info.setPlatform(serverStatInfo != null ? serverStatInfo.getPlatform() : "");
        info.setUserid(getUserId(mContext));
        info.setStbid(getStbid(mContext));
        info.setEpgaccountidentity(getEpgaccountidentity(mContext));
        info.setEpgprovince(getEpgprovince(mContext));
        info.setEpgcitycode(getEpgcitycode(mContext));
        return info;
    }

    public static WscStatisticsInfo getWscStatisticsInfoForStartConnect(Context context, WscStatisticsInfo serverStatInfo) {
        WscStatisticsInfo info = new WscStatisticsInfo();
        info.setBrand("MGII");
        info.setLancherUserid(serverStatInfo != null ? serverStatInfo.getLancherUserid() : "");
        info.setLancherProvince(serverStatInfo != null ? serverStatInfo.getLancherProvince() : "");
        info.setLancherStbid(serverStatInfo != null ? serverStatInfo.getLancherStbid() : "");
        info.setPlatform(serverStatInfo != null ? serverStatInfo.getPlatform() : "");
        info.setUserid(getUserId(context));
        info.setStbid(getStbid(context));
        info.setCopyrighteId(getCopyrighteId(context));
        info.setEpgaccountidentity(getEpgaccountidentity(context));
        info.setEpgprovince(getEpgprovince(context));
        info.setEpgcitycode(getEpgcitycode(context));
        return info;
    }
    
    private static String getStbid(Context mContext){
        String stbid = "";        
        try {
            // Any exception from getInstance or getSnNum leaves stbid empty.
            GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
            stbid = info.getSnNum();
        }catch(Exception ex) {
            
        }
        return stbid;
    }
    
    private static String getEpgprovince(Context mContext){
        // A null context returns an empty string without calling GetSysInfo, whereas readers
        // without this check pass null on and rely on the catch.
        if(mContext != null){
            String epgprovince = "";        
            try {
                GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
                epgprovince = info.getEpgProvince();
            }catch(Exception ex) {
            
            }
            return epgprovince;
        }
        
        return "";
    }
    
    private static String getEpgaccountidentity(Context mContext){
        String epgaccountidentity = "";        
        try {
            GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
            epgaccountidentity = info.getEpgAccountIdentity();
        }catch(Exception ex) {
            
        }
        return epgaccountidentity;
    }
    
    private static String getCopyrighteId(Context mContext){
        String copyrightId = "";        
        try {
            GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
            copyrightId = info.getEpgCopyrightId();
        }catch(Exception ex) {
            
        }
        // Covers a null or empty result, including one left empty by a thrown lookup, by
        // substituting a fixed default id.
        if(TextUtils.isEmpty(copyrightId)) {
            copyrightId = "699213";
        }
        return copyrightId;
    }
    
    /**
     * Public so other code can read the EPG user id, which is empty when the lookup fails.
     */
    public static String getUserId(Context mContext)
    {
        String userId = "";
        try
        {
            GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
            userId = info.getEpgUserId();
        }catch(Exception ex)
        {
            
        }
        return userId;
    }
    
    private static String getEpgcitycode(Context mContext){
        if(mContext != null){
            String epgcitycode = "";        
            try {
                GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
                epgcitycode = info.getEpgCityCode();
            }catch(Exception ex) {
            
            }
            return epgcitycode;
        }
        
        return "";
    }
    
    /**
     * Returns true only when a framework version was read and it does not contain both "unknown"
     * and "SWSettings". For example, "unknown SWSettings 2" gives false, "V1.0" gives true, and an
     * empty or failed read gives false.
     */
    public static boolean isCMCCBaseMode(Context mContext)
    {
        String ver = "";
        try
        {
            GetSysInfo info = GetSysInfo.getInstance("10086", "",mContext);
            ver = info.getFrameworkVersion();
        }
        catch (Exception ex)
        {

        }
        if(TextUtils.isEmpty(ver)) return false;

        if(TextUtils.isEmpty(ver) || 
            !(ver.contains("unknown") && ver.contains("SWSettings")))
        {
            return true;
        }
        else
            return false;
    }
}
