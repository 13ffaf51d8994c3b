/*
 * Fetches the user's activity configuration from the backend and prepares the local assets it
 * references. requestActivities sends a signed GET, then uses the response to replace the stored
 * activity list, store the global params, start a download of the JS engine file and record its
 * version, and finally pass the activity list to initAnimPackage. For each prize effect with a zip
 * URL, initAnimPackage either reuses a folder already unpacked under the MD5 of that URL, or
 * downloads, unzips and locates the animation JSON and images folder. The resulting PrizeBean is
 * registered with PrizeBeanManager at once when cached, or after its download succeeds. Failures
 * are only logged or printed.
 */
package com.zendarel.markingsdk.model;

import android.text.TextUtils;

import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.model.bean.PrizeBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.model.manager.PrizeBeanManager;
import com.zendarel.markingsdk.net.RestClient;
import com.zendarel.markingsdk.net.RestUtil;
import com.zendarel.markingsdk.net.callback.IError;
import com.zendarel.markingsdk.net.callback.IFailure;
import com.zendarel.markingsdk.net.callback.ISuccess;
import com.zendarel.markingsdk.util.FileUtil;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.LogUtil;
import com.zendarel.markingsdk.util.MD5Util;
import com.zendarel.markingsdk.util.RSA;
import com.zendarel.markingsdk.util.StringUtil;
import com.zendarel.markingsdk.util.ZipUtil;

import java.io.File;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package-private and without fields; SDKModel creates a new instance for every fetch.
 */
class ActivityObject {

    /**
     * Builds the signed request and fires it; results arrive only through the callbacks below, and
     * nothing is returned or thrown to the caller.
     */
    void requestActivities() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        JSONObject userParams = new JSONObject();
        String requestJson = null;
        String sign = null;
        try {
            userParams.put("userId", StringUtil.strNotNull(Globals.getInstance().getUserId()));
            userParams.put("msisdn", StringUtil.strNotNull(Globals.getInstance().getPhoneNum()));
            requestJson = userParams.toString();
            // The signature is RSA.encrypt of the MD5 of the exact JSON string sent as request, so
            // both must come from the same toString call. If anything here throws, requestJson or
            // sign stays null and goes through StringUtil.strNotNull.
            sign = RSA.encrypt(MD5Util.getStringMD5(requestJson));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("request", StringUtil.strNotNull(requestJson));
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("sign", StringUtil.strNotNull(sign));


        // The production flag picks between two endpoint paths that differ only by the _prev
        // suffix.
        String pageName = Globals.getInstance().isProductionEnvironment() ? "/videoActivity/get"
                : "/videoActivity_prev/get";

        LogUtil.d("request params -----" + params.toString());
        WeakHashMap<String,Object> header = RestUtil.getHeader();
        LogUtil.d("request header -----" + header.toString());
        RestClient.builder()
                .url(pageName)
                .header(header)
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            LogUtil.d("request success -----" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            // 处理活动列表, 将新的活动列表替换掉老的列表
                            JSONArray activityList = jsonObject.optJSONArray("activityList");
                            // A missing activityList skips the save, so the stored list is kept; a
                            // present one, even an empty array, is handed to saveActivitiesByJson.
                            if(activityList != null){
                                ActivityManager.getInstance().saveActivitiesByJson(activityList.toString());
                            }

                            // 处理全局参数
                            JSONObject globalParamsJson = jsonObject.optJSONObject("globalParams");
                            // Unlike the activity list, a missing globalParams object is passed on
                            // as null instead of being skipped.
                            String globalParams = globalParamsJson == null ? null :globalParamsJson.toString();
                            Globals.getInstance().setGlobalParams(globalParams);

                            // 处理JS引擎文件，下载并保存其版本
                            JSONObject extInfoJson = jsonObject.optJSONObject("extInfo");
                            if(extInfoJson != null){
                                String lastJsEnginePath = extInfoJson.optString("lastJsEnginePath");
                                if(!TextUtils.isEmpty(lastJsEnginePath)){
                                    downloadJS(lastJsEnginePath);
                                    // The version is saved right after download is called, without
                                    // checking how that download ends.
                                    CacheManager.getInstance().saveJsEngineVersion(extInfoJson.optString("lastJsEngineVersion"));
                                }
                            }

                            // Called even when activityList is null; initAnimPackage returns at
                            // once for a null or empty array.
                            initAnimPackage(activityList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtil.d("request failed !");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.d("request error-----" + msg);
                    }
                })
                .build()
                .get();
    }


    /**
     * 初始化动效资源包，拿到动效播放所需要的json以及图片文件，
     * 并设置进动效bean中；
     */
    private void initAnimPackage(JSONArray activityList) {
        if(activityList == null || activityList.length() == 0){return;}
        try {
            int length = activityList.length();
            for (int i = 0; i < length; i++) {
                // Per-activity try. The chain below uses only the first online point, first group
                // and first comp. Any missing level gives null and then a NullPointerException,
                // which skips just this activity.
                try {
                JSONObject activityJson = activityList.optJSONObject(i);
                JSONArray onlinePointArray = activityJson.optJSONArray("onlinePoints");
                JSONObject onlinePointJson = onlinePointArray.optJSONObject(0);
                JSONObject pointEffectJson = onlinePointJson.optJSONObject("pointEffect");
                JSONObject layoutJson = pointEffectJson.optJSONObject("layout");
                JSONArray groupArray = layoutJson.optJSONArray("groups");
                JSONObject groupArrayJson = groupArray.optJSONObject(0);
                JSONArray compsArrayJson = groupArrayJson.optJSONArray("comps");
                JSONObject compsJson = compsArrayJson.optJSONObject(0);
                JSONObject extraDataJson = compsJson.optJSONObject("extraData");
                JSONArray prizeEffectsArray = extraDataJson.optJSONArray("prizeEffects");
                // Activities without prize effects are skipped without error.
                if(prizeEffectsArray == null || prizeEffectsArray.length() == 0){continue;}
                int prizeEffectsLength = prizeEffectsArray.length();
                for (int j = 0; j < prizeEffectsLength; j++) {
                    JSONObject prizeEffectJson = prizeEffectsArray.optJSONObject(j);
                    String prizeZipUrl = prizeEffectJson.optString("prizeZipUrl");
                    if(!TextUtils.isEmpty(prizeZipUrl)){
                        String prizeZipUrlMD5 = MD5Util.getStringMD5(prizeZipUrl);
                        // The cache folder is named by the MD5 of the zip URL, the same name
                        // downloadAnimPackage unzips into, so a package unpacked on an earlier run
                        // is found here and not fetched again.
                        String dirPath = Globals.getInstance().getAppDir() + prizeZipUrlMD5;
                        PrizeBean prizeBean = new PrizeBean(
                                prizeEffectJson.optString("id"),
                                prizeEffectJson.optString("activityCode"),
                                prizeEffectJson.optString("prizeImgUrl"),
                                prizeEffectJson.optString("prizeName"),
                                prizeEffectJson.optString("prizeResultCode"),
                                prizeEffectJson.optString("prizeId"),
                                prizeZipUrl,
                                prizeEffectJson.optJSONObject("action"));

                        if(FileUtil.fileIsExists(dirPath)){
                            String jsonPath = FileUtil.getJsonPath(dirPath);
                            prizeBean.setJsonPath(jsonPath);
                            //获取图片资源文件夹
                            String imagesPath = "";
                            // Derives the images folder as a sibling of the JSON file: for a
                            // jsonPath of /a/b/anim.json the last segment is anim.json, and the
                            // result is /a/b/images.
                            String[] split = jsonPath.split(File.separator);
                            String jsonName = split[split.length - 1];
                            imagesPath = jsonPath.replace(jsonName, "images");
                            // A missing images folder is recorded as an empty string, not a path.
                            if(!FileUtil.fileIsExists(imagesPath)){
                                imagesPath = "";
                            }
                            prizeBean.setImagesPath(imagesPath);
                            PrizeBeanManager.getInstance().addPrizeBean(prizeBean);
                        }else{
                            // Uncached beans are not added here; they are added only after
                            // downloadAnimPackage succeeds and unZipAndFindJson runs.
                            downloadAnimPackage(prizeBean);
                        }
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("anim package init failed!-----" + e.toString());
                }
            }
        } catch (Exception e) {
            // The outer catch covers errors outside the per-activity try, such as reading the
            // array length.
            e.printStackTrace();
            LogUtil.d("anim package init failed!-----" + e.toString());
        }
    }

    /**
     * Always targets the same ruleEngine.js path in the app dir; success and failure are only
     * logged, so the caller learns nothing of the outcome.
     */
    private void downloadJS(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RestClient.builder()
                .url(url)
                .absolutePath(Globals.getInstance().getAppDir() + "ruleEngine.js")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.d("JS download success-----" + data);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtil.d("JS download failed !");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.d("JS download error-----" + msg);
                    }
                })
                .build()
                .download();
    }

    private void downloadAnimPackage(final PrizeBean prizeBean) {
        if (prizeBean == null || TextUtils.isEmpty(prizeBean.getPrizedZipUrl())) {
            return;
        }

        final String prizedZipUrl = prizeBean.getPrizedZipUrl();
        // The zip is stored as the MD5 plus .zip and unpacked into a folder named by the bare MD5,
        // the name initAnimPackage checks to detect a cached package.
        final String fileName = MD5Util.getStringMD5(prizedZipUrl);
        String zipName = MD5Util.getStringMD5(prizedZipUrl) + ".zip";

        RestClient.builder()
                .url(prizedZipUrl)
                .absolutePath(Globals.getInstance().getAppDir() + zipName)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.d("anim package download success-----" + data);
                        // 开始解压，解压之后取出json 和 images文件路径，并将结果写进对应的bean中
                        try {
                            // The success string is used as the path of the downloaded zip; if
                            // unzipping throws, the error is logged and the bean is not
                            // registered.
                            unZipAndFindJson(data, fileName,prizeBean);
                        }catch (Exception e){
                            LogUtil.d("unzip and find Json error-----" + e.toString());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtil.d("anim package download failed !");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.d("anim package download error-----" + msg);
                    }
                })
                .build()
                .download();
    }

    private void unZipAndFindJson(String filePath,String fileName,PrizeBean prizeBean){
        //解压文件
        String unZipDir = "";
        // Up to three attempts; after each failed unzip the target folder is deleted, so the next
        // try starts empty.
        for (int i = 0; i < 3; i++) {//尝试3次解压文件
            unZipDir = unZip(filePath,Globals.getInstance().getAppDir() + fileName);
            if(!TextUtils.isEmpty(unZipDir)){
                break;
            }
            FileUtil.deleteFile(Globals.getInstance().getAppDir() + fileName);
        }
        String jsonPath = "";
        // Paths are set and the zip is deleted only when unzipping succeeded; otherwise the bean
        // keeps its existing paths.
        if(!TextUtils.isEmpty(unZipDir)){
            jsonPath = FileUtil.getJsonPath(unZipDir);
            //获取图片资源文件夹
            String imagesPath = null;
            if(!TextUtils.isEmpty(jsonPath)){
                String[] split = jsonPath.split(File.separator);
                if(split.length > 0){
                    String jsonName = split[split.length - 1];
                    imagesPath = jsonPath.replace(jsonName, "images");
                }
            }
            // imagesPath stays null when no JSON path was found; the bean gets the folder only if
            // it exists, else an empty string.
            prizeBean.setImagesPath(FileUtil.fileIsExists(imagesPath) ? imagesPath : "");
            prizeBean.setJsonPath(jsonPath);
            LogUtil.d("json path ! -----" + jsonPath);
            LogUtil.d("imagesPath path ! -----" + imagesPath);
            //删除压缩包
            FileUtil.deleteFile(filePath);
        }
        // Registered whether or not unzipping succeeded.
        PrizeBeanManager.getInstance().addPrizeBean(prizeBean);

    }

    /**
     * Returns the target folder on success and an empty string on any exception; the caller treats
     * empty as failure.
     */
    private String unZip(String filePath,String unzipDir) {
        try {
            ZipUtil.UnZipFolder(filePath, unzipDir);
            LogUtil.d("anim package unZip success!-----" );
            return unzipDir;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("anim package unZip failed!-----" + e.toString());
        }
        return "";
    }
}
