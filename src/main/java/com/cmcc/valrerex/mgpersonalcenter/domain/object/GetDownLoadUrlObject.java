/*
 * Requests a download URL for one content id and signs the query. loadData reads the current time
 * and hashes it with the content id and version id into a digest. It passes the digest to the
 * encryptor to get a salt and signature, then sends these with the uc and mt codes and the
 * timestamp, under the tag given to the constructor.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.migutv.encryptor.MGEncryptor;

import java.util.HashMap;
import java.util.Map;

public class GetDownLoadUrlObject extends BaseObject {
    private String mContendId;
    private String mUcCode;
    private String mMtCode;
    private int mTag;

    public GetDownLoadUrlObject(NetworkManager networkManager,String contendId ,String ucCode,String mtCode,int tag)
    {
        super(networkManager);
        this.mContendId = contendId;
        this.mUcCode = ucCode;
        this.mMtCode = mtCode;
        this.mTag = tag;
    }


    @Override
    public void loadData() {
        MGEncryptor encryptor = new MGEncryptor();
        String stamp = String.valueOf(System.currentTimeMillis());
        String versionId = ChannelUtil.getVersionId();
        // The digest input is the stamp, then the content id, then the version id. The same stamp
        // string is sent as the timestamp parameter, so the digest and the timestamp come from one
        // clock read.
        String mid = MD5Util.getStringMD5(stamp+mContendId+versionId);
        String[] sign = encryptor.getMiGuSign(ApplicationContext.application,mid);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("contIds", mContendId);
        requestMap.put("uc", mUcCode);
        requestMap.put("mt", mMtCode);
        requestMap.put("timestamp", stamp);
        // sign[0] is sent as salt and sign[1] as sign.
        requestMap.put("salt", sign[0]);
        requestMap.put("sign", sign[1]);
        get("playurl/v1/down/downurl/", requestMap, mTag);

    }
}
