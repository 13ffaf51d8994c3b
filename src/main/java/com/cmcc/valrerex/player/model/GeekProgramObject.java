/*
 * Requests program info for a set of program ids, passed as one programIds string parameter, with
 * TAG_PROGRAM_INFO (1) marking the response; loadData does nothing.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GeekProgramObject extends BaseObject {
    private static final String API_PROGRAM_INFO = "sugc/getDataForEventByProgramId";
    public static final int TAG_PROGRAM_INFO     = 1;
    /**
     * 构造函数。
     *
     * @param networkManager 网络管理器
     */
    public GeekProgramObject(NetworkManager networkManager) {
        super(networkManager);
    }
    @Override
    public void loadData() {

    }

    /**
     * 根据programids查询节目信息
     * @param programIds
     */
    public void getGeekProgramInfo(String programIds)
    {
        Map<String,String> map = new HashMap<>();
        // The ids go in exactly as given; any joining into a list is left to the caller.
        map.put("programIds" , programIds);
        get(API_PROGRAM_INFO, map,  TAG_PROGRAM_INFO);
    }
}
