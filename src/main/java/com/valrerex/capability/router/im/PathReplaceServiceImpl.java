/*
 * Registered as ARouter's path replacement service, it logs each string path and returns its entry
 * in MgArouterUtil.pathIndex when one exists, otherwise the path unchanged. Uris pass through
 * untouched, and init does nothing.
 */
package com.valrerex.capability.router.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import valrerex.cmcc.com.mglog.LogUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

@Route(path = "/imRouter/pathReplaceService")
public class PathReplaceServiceImpl implements PathReplaceService {

    private static final String TAG = "PathReplaceServiceImp";
    @Override
    public String forString(String path) {
        Log.d(TAG, String.format("path=%s",path));
        return routeVerify(path);
    }
    /**
     * 路由校验：path在索引中则替换为索引值
     * @param path 地址
     */
    private String routeVerify(String path) {
        // A null or empty path is logged and returned as given, before any map lookup.
        if (TextUtils.isEmpty(path)) {
            LogUtil.d(path + "path is empty");
            return path;
        }
        // For example, if pathIndex maps "/a" to "/b", forString("/a") returns "/b", while an
        // unmapped "/c" falls through and returns "/c".
        if(MgArouterUtil.pathIndex.containsKey(path)){
            return MgArouterUtil.pathIndex.get(path);
        }
        return path;
    }
    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
