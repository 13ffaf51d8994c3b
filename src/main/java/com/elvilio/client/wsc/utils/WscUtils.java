package com.elvilio.client.wsc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.elvilio.client.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WscUtils {

    /**判断网络是否可用*/
    public static boolean checkNetEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Requires an active network that reports itself available; no active network gives false.
        boolean isConnected = activeNetwork != null
                && activeNetwork.isAvailable();
        return isConnected;
    }


    /** int 转 ip 地址字符串*/
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
    /** 获取设备的ID*/
    public static String getDevicesId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs phone-state permission and may return null.
        return tm.getDeviceId();
    }

    /** 获取IMSI设备标识*/
    public static String getImsi(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyManager.getSubscriberId();

    }

	/**正则判断邮箱*/
	public static boolean isEmail(String email) {
		// Accepts letter/digit runs separated by a single '_', '.' or '|', with no hyphens. The
		// last label must be 2 or 3 letters, so ".info" fails. A null email throws.
		String str = "^([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+\\.[a-zA-Z]{2,3}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

    /**
     * 根据id生成用户的唯一表示
     *
     * @return
     */
    public static String generateUserIdentity(Context context) {

        if (context == null) {
            return "";
        }

        String result = "";
        String packageName = context.getPackageName();
        // The instance is not kept; it is constructed before the static srcUniqueId is read.
        new DeviceUuidFactory(context);
        packageName = DeviceUuidFactory.srcUniqueId + packageName;

        LogUtil.getInstance().debug("== 设备id md5之前的值:" + packageName);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(packageName);

        String orgStr = stringBuilder.toString();

        // The same srcUniqueId and package always give the same 32-char lowercase hex. A null
        // context returns "" without hashing.
        result = md5(orgStr);

        return result;
    }

    /**
     * MD5 32位小写加密算法
     *
     * @param orgStr
     * @return
     */
    public static String md5(String orgStr) {
        String separator = "";
        String result = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input matches other
            // hashes only under the same encoding. A null orgStr throws. If MD5 is unavailable the
            // result is "".
            m.update(orgStr.getBytes());

            byte[] digest = m.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int number = digest[i] & 0xff;
                String str = Integer.toHexString(number);

                switch (str.length()) {
                    case 1:
                        sb.append(separator + "0" + str);
                        break;

                    case 0:
                        sb.append(separator + "00");
                        break;

                    default:
                        sb.append(separator + str);
                        break;
                }
            }

            // The 16 digest bytes become 32 hex chars, each padded to two digits (0x0a -> "0a").
            result = sb.toString().toLowerCase();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 毫秒时间格式化为时分秒
     *
     * @param seconds 毫秒数
     * @return
     */
    public static String format2String(long seconds) {
        String secondsFormated = null;
        // 3,723,000 ms -> 3723 s -> "01:02:03". Leftover milliseconds are truncated, and hours do
        // not wrap: 90,000,000 ms -> "25:00:00".
        long longSeconds = seconds / (long) 1000;
        long sec = longSeconds % 60;
        long min = longSeconds / 60 % 60;
        long hour = longSeconds / 3600;

        if (hour >= 0) {
            secondsFormated = String.format("%02d:%02d:%02d",
                    new Object[]{Long.valueOf(hour), Long.valueOf(min),
                            Long.valueOf(sec)}).toString();

        } else {
            secondsFormated = String.format("%02d:%02d",
                    new Object[]{Long.valueOf(min), Long.valueOf(sec)})
                    .toString();

        }
        return secondsFormated;
    }

    /**
     * 获取 taskid, 格式: md5(jid+uid+系统当前时间)
     *
     * @return
     */
    public static String getChatTaskId(Context context, String talk_id) {

        String uid = generateUserIdentity(context);

        StringBuilder sb = new StringBuilder();
        // A null talk_id is appended as "null". Two calls in the same millisecond with the same
        // talk_id give the same id.
        sb.append(talk_id).append(uid).append(System.currentTimeMillis());

        return md5(sb.toString());
    }

    /**
     * 字符串转数字
     *
     * @param str
     * @return
     */
    public static int getIntFromString(String str) {
        int result = 0;
        try {
            // Null, non-numeric or out-of-int-range input gives 0, which looks the same as "0".
            result = Integer.parseInt(str);

        } catch (NumberFormatException e) {

        }
        return result;
    }


    /** 按给定格式获取当前时间*/
    public static String getCurrentTime(String format) {
        //eg("yyyy-MM-dd'T'HH:mm:ss")
        Date date = new Date();
        Locale locale = Locale.getDefault();
        // The default locale governs digits and names. An invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取 timeStampMD5
     * 生成规则:
     * 1>取时间戳最后3位数字之和对10求余, 余数作为截取起点
     * 2>将 timeMd5+包名+应用签名+time_appkey+时间戳 拼接, 从余数处截取后做大写MD5, 前面加上时间戳
     * @return
     */
    public static String getTimeMD5(Context context, String time_appkey, String timeMd5) {

        String result = "";

        String appSignKey = getSelfAppSign(context);
        LogUtil.getInstance().debug("appSignKey==" + appSignKey);

        String packageName = context.getPackageName();
        LogUtil.getInstance().debug("packageName==" + packageName);

        String times = String.valueOf(System.currentTimeMillis());
        LogUtil.getInstance().debug("the times is==" + times);
        // Uses the last three digits of the millisecond timestamp. For "...487": 4+8+7 = 19, so
        // endMd5 = 9, and the first 9 characters of sAll are dropped before hashing.
        String md5Before = times.substring(times.length() - 3, times.length());

        int ints = 0;
        for (int i = 0; i < md5Before.length(); i++) {
            char intsStr = md5Before.charAt(i);
            int k = Integer.valueOf(String.valueOf(intsStr));
            ints += k;
        }
        int endMd5 = ints % 10;

        // Any change to the order or content of this concatenation changes every hash.
        String sAll = timeMd5 + packageName + appSignKey + time_appkey
                + times;
        LogUtil.getInstance().debug("sAll==" + sAll);

        int sAllLength = sAll.length();
        // sAll must be at least endMd5 (at most 9) characters long, or substring throws.
        sAll = sAll.substring(endMd5, sAllLength);

        String timeMd5String = md5Upper(sAll);
        // The result is the raw timestamp followed by 32 uppercase hex chars. A 13-digit timestamp
        // gives a 45-character string.
        result = times + timeMd5String;

        LogUtil.getInstance().debug("the result is==" + result);

        return result;

    }

    /**用给定的包名、签名和时间戳按 getTimeMD5 的规则生成结果, 供测试使用*/
    public static String getTimeStampForTest(Context context, String packageName, String appSignKey, String time_appkey, String timeMd5,String times) {

        String result = "";

        LogUtil.getInstance().debug("appSignKey==" + appSignKey);

        LogUtil.getInstance().debug("packageName==" + packageName);

        LogUtil.getInstance().debug("the times is==" + times);
        // times must have at least three characters, all digits, or substring or Integer.valueOf
        // throws. The steps below must stay identical to getTimeMD5 for the results to match.
        String md5Before = times.substring(times.length() - 3, times.length());

        int ints = 0;
        for (int i = 0; i < md5Before.length(); i++) {
            char intsStr = md5Before.charAt(i);
            int k = Integer.valueOf(String.valueOf(intsStr));
            ints += k;
        }
        int endMd5 = ints % 10;

        String sAll = timeMd5 + packageName + appSignKey + time_appkey
                + times;
        LogUtil.getInstance().debug("sAll==" + sAll);

        int sAllLength = sAll.length();
        sAll = sAll.substring(endMd5, sAllLength);

        String timeMd5String = md5Upper(sAll);
        result = times + timeMd5String;

        LogUtil.getInstance().debug("the result is==" + result);

        return result;

    }

    /**
     * 加密大写
     *
     * @param orgStr
     * @return
     */
    public static String md5Upper(String orgStr) {

        String separator = "";
        String result = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(orgStr.getBytes());

            byte[] digest = m.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int number = digest[i] & 0xff;
                String str = Integer.toHexString(number);

                switch (str.length()) {
                    case 1:
                        sb.append(separator + "0" + str);
                        break;

                    case 0:
                        sb.append(separator + "00");
                        break;

                    default:
                        sb.append(separator + str);
                        break;
                }
            }

            // Same hex as md5, uppercased.
            result = sb.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取软件的签名
     *
     * @param context
     * @return
     */
    public static String getSelfAppSign(Context context) {

        String rslt = "";
        if (context == null) {
            return rslt;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed. If the package lookup fails, the
            // result stays "".
            rslt = encryptionMD5(packageInfo.signatures[0].toByteArray());

            LogUtil.getInstance().debug("== appSignKey=" + rslt);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return rslt;
    }

    public static String encryptionMD5(byte[] byteStr) {

        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);

            byte[] byteArray = messageDigest.digest();

            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        // 32 uppercase hex chars, or "" if MD5 is unavailable.
        return md5StrBuff.toString().toUpperCase();
    }

    /**
     * bitmap 转字符串
     **/
    public static String convertBitmapToString(Bitmap bitmap, int shotImgLengthLimit) throws IOException {
        String string = null;
        if (bitmap == null) {
            return string;
        }
        // A null bitmap gives null; otherwise returns the JPEG Base64 from compressAndGenImage.
        return WscUtils.compressAndGenImage(bitmap, shotImgLengthLimit);
    }

    /**
     * bitmap 转字符串
     **/
    public static String compressAndGenImage(Bitmap bitmap, int maxSize) throws IOException {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Size is compared in whole KB by integer division, so maxSize 100 still accepts up to
        // 103,423 bytes. Quality goes 100, 90, ... 0, so there are at most ten recompressions. At
        // quality 0 the loop stops even if the image is still over maxSize.
        while (bos.toByteArray().length / 1024 > maxSize && quality > 0) { //循环判断如果压缩后图片是否大于maxSize kb,大于继续压缩
            bos.reset();//重置baos即清空baos
            quality -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);//这里压缩quality%，把压缩后的数据存放到baos中
        }
        // Base64.DEFAULT inserts line breaks, so the string is about 4/3 of the JPEG size plus
        // newlines.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

    }

    /**
     * 字符串转图片
     */
    public static Bitmap convertStringToBitmap(String resultBase64) {
        if (TextUtils.isEmpty(resultBase64)) {
            return null;
        }
        Bitmap bitmap = null;

        try {
            byte[] byteData = Base64.decode(resultBase64, Base64.DEFAULT);
            // Empty input, malformed Base64 or undecodable bytes all give null.
            bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;

    }

    private static final String CLASS1_NAME = "android.view.SurfaceControl";
    private static final String CLASS2_NAME = "android.view.Surface";
    private static final String METHOD_NAME = "screenshot";


    /**
     * classType 1 selects SurfaceControl and any other value selects Surface. Each reflective
     * failure gives null and is logged only when it has a message; other runtime exceptions
     * propagate.
     */
    private static Bitmap screenShot(int classType, int width, int height) {
        Bitmap bitmap = null;

        try {

            Class clazz = null;

            if (classType == 1) {
                clazz = Class.forName(CLASS1_NAME);
            } else {
                clazz = Class.forName(CLASS2_NAME);
            }

            Method method = clazz.getDeclaredMethod(METHOD_NAME, int.class, int.class);
            method.setAccessible(true);
            bitmap = (Bitmap) method.invoke(null, width, height);

        } catch (NoSuchMethodException e) {
            if (e.getMessage() != null) {
                LogUtil.getInstance().debug("== screenShot,NoSuchMethodException,error=" + e.getMessage().toString() + ",classType=" + classType);
            }

        } catch (IllegalArgumentException e) {
            if (e.getMessage() != null) {
                LogUtil.getInstance().debug("== screenShot,IllegalArgumentException,error=" + e.getMessage().toString() + ",classType=" + classType);
            }

        } catch (IllegalAccessException e) {
            if (e.getMessage() != null) {
                LogUtil.getInstance().debug("== screenShot,IllegalAccessException,error=" + e.getMessage().toString());
            }

        } catch (InvocationTargetException e) {
            if (e.getMessage() != null) {
                LogUtil.getInstance().debug("== screenShot,InvocationTargetException,error=" + e.getMessage().toString());
            }

        } catch (ClassNotFoundException e) {
            if (e.getMessage() != null) {
                LogUtil.getInstance().debug("== screenShot,ClassNotFoundException,error=" + e.getMessage().toString());
            }

        }

        return bitmap;
    }

    public static Bitmap takeScreenShot(Context ctx) throws Exception {

        if (ctx == null) {
            throw new Exception("context 上下文不能为空 !!!");
        }
        Bitmap screenBmp = null;
        String filePath = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeTag = sdf.format(new Date(System.currentTimeMillis())) + ".png";
        // The file name has one-second resolution, so two calls within one second use the same
        // path.
        filePath = "/data/local/tmp/" + timeTag;

        boolean hasSuRootAuth = ShellUtils.checkRootPermission();
        if (hasSuRootAuth) {
            LogUtil.getInstance().debug("== takeScreenshot,有系统root权限");
            if (Build.VERSION.SDK_INT >= 14) {
                // A decode failure below is swallowed and leaves screenBmp null.
                ShellUtils.execCommand("/system/bin/screencap -p " + filePath, true);
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(filePath);
                    screenBmp = BitmapFactory.decodeStream(fis);
                } catch (Exception e) {

                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                    ShellUtils.execCommand("rm " + filePath, true);
                }

            } else {
                LogUtil.getInstance().debug("== android level 小于14不能截屏");
            }

        } else {
            int androidLevel = Build.VERSION.SDK_INT;
            LogUtil.getInstance().debug("== takeScreenshot,无系统root权限,android level=" + androidLevel);
            // Without root, only API 14 through 24 attempt a capture; other levels return null.
            if (androidLevel < 25 && androidLevel >= 14) {

                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getRealMetrics(dm);
                float[] dims = {dm.widthPixels, dm.heightPixels};
                // A 1920x1080 display at ROTATION_90 gives 270 degrees. Rotating (1920,1080) by
                // -270 gives (-1080,1920), and abs yields the natural 1080x1920.
                float degrees = getDegreesForRotation(display.getRotation());
                boolean requiresRotation = (degrees > 0);
                if (requiresRotation) {
                    // Get the dims of the display in its natural rotation
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.preRotate(-degrees);
                    matrix.mapPoints(dims);
                    dims[0] = Math.abs(dims[0]);
                    dims[1] = Math.abs(dims[1]);
                }

                // Take the screenshot
                screenBmp = screenShot(1, (int) dims[0], (int) dims[1]);
                if (null == screenBmp) {
                    screenBmp = screenShot(2, (int) dims[0], (int) dims[1]);
                }
                if (requiresRotation && screenBmp != null) {
                    // Rotate the screenshot to the current orientation
                    Bitmap ss = Bitmap.createBitmap(dm.widthPixels,
                            dm.heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(ss);
                    // Centres on the current-orientation bitmap, rotates, then offsets by half the
                    // natural size so the image lands centred.
                    c.translate(ss.getWidth() / 2, ss.getHeight() / 2);
                    c.rotate(degrees);
                    c.translate(-dims[0] / 2, -dims[1] / 2);
                    c.drawBitmap(screenBmp, 0, 0, null);
                    c.setBitmap(null);

                    // Release the unrotated screenshot
                    if (screenBmp != null && !screenBmp.isRecycled()) {
                        screenBmp.recycle();
                    }
                    screenBmp = ss;
                }

                // Optimizations
                if (screenBmp == null) {
                    LogUtil.getInstance().debug("== mScreenBitmap == null");
                } else {
                    // The screenshot is treated as opaque and prepared for drawing ahead of use.
                    screenBmp.setHasAlpha(false);
                    screenBmp.prepareToDraw();
                }
                // Falls back to the app's own window only when both reflective attempts returned
                // null and ctx is an Activity.
                if (screenBmp == null && (ctx instanceof Activity)) {
                    LogUtil.getInstance().debug("== call captureScreenByCtx");
                    screenBmp = captureScreenByCtx((Activity) ctx);
                }

            } else {
                LogUtil.getInstance().debug("== android level 小于14不能截屏");
            }

        }

        return screenBmp;
    }

    /**
     * Returns 360 minus the rotation. ROTATION_0 and unknown values give 0, which skips rotation.
     */
    private static float getDegreesForRotation(int value) {
        switch (value) {
            case Surface.ROTATION_90:
                return 360f - 90f;
            case Surface.ROTATION_180:
                return 360f - 180f;
            case Surface.ROTATION_270:
                return 360f - 270f;
        }
        return 0f;
    }

    public static boolean isXiriSupportMultiScreen(Context ctx) {

        if (ctx == null) {
            return false;
        }

        // The version check runs first; the service lookup runs only when it fails.
        if (isComIflytekXiriHigher(ctx)) {
            return true;
        }

        if (isIntentExisting(ctx, "com.iflytek.xiri2.hal.START")) {
            return true;
        }

        return false;
    }

    /**
     * 根据Context, Activity截屏
     *
     * @param act (当前显活动)
     * @return Bitmap 图片
     */
    private static Bitmap captureScreenByCtx(Activity act) {

        Bitmap screenBmp = null;// 存放截屏的bitmap
        View dView = act.getWindow().getDecorView();

        LogUtil.getInstance().debug("== call captureScreenByCtx !!!!");

        // The drawing cache stays enabled after this call.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        screenBmp = dView.getDrawingCache();

        if (screenBmp == null) {
            return null;
        }
        // Optimizations
        screenBmp.setHasAlpha(false);
        screenBmp.prepareToDraw();

        return screenBmp;

    }

    private static boolean isComIflytekXiriHigher(Context ctx) {

        if (ctx == null) {
            return false;
        }

        if (ctx.getPackageManager() == null) {
            return false;
        }

        // Lists every installed package on each call.
        List<PackageInfo> pakageInfos = ctx.getPackageManager().getInstalledPackages(0);
        if (pakageInfos == null) {
            return false;
        }

        boolean isComIflytekXiri = false;
        String packageName = null;
        PackageInfo pi = null;
        for (int i = 0; i < pakageInfos.size(); i++) {
            pi = pakageInfos.get(i);
            if (pi == null) {
                continue;
            }

            packageName = pi.packageName;

            if (packageName.equals("com.iflytek.xiri")) {
                LogUtil.getInstance().debug("== 包名:com.iflytek.xiri ,versionCode=" + pi.versionCode);
                String curVersionCode = pi.versionCode + "";
                // More than 7 digits means versionCode is at least 10,000,000. The loop stops at
                // the first package with this name.
                if (curVersionCode.length() > 7) {
                    isComIflytekXiri = true;
                }
                break;
            }

        }

        return isComIflytekXiri;

    }

    private static boolean isIntentExisting(Context ctx, String action) {

        if (ctx == null) {
            return false;
        }

        List<ResolveInfo> services = ctx.getPackageManager().queryIntentServices(new Intent(action), PackageManager.MATCH_ALL);
        // True when at least one service resolves the action.
        return (services != null && services.size() > 0);

    }

}
