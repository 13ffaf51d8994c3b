/*
 * Checks, sorts and reacts to Android runtime permission state for the groups of permission names
 * held in the public arrays below. Most check methods ask the system about each permission and
 * treat devices below API 23 as already granted. The probe methods instead open the microphone or
 * camera and report whether that worked. Sorting and the multi-permission checks write into static
 * lists shared by every instance, so each call that does its work first clears what the previous
 * call left there. onRequestPermissionsResult reads the system's answer to a request made with one
 * of the request codes defined here.
 */
package com.cmcc.valrerex.foundation.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Codes 111 and 222 are matched in onRequestPermissionsResult; any other code, including 333
     * below, falls through the switch there and yields false.
     */
    public static final int REQUEST_CODE_ASK_SINGLE_PERMISSION = 111;
    public static final int REQUEST_CODE_ASK_MUTI_PERMISSIONS = 222;
    public static final int REQUEST_CODE_ASK_PHONE_PERMISSIONS = 333;
    /*  Android 6.0 加权限 */
    public static String[] TEST = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    public static String[] TESTONE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Each array is a permission group to hand to the array or varargs methods below; for example
     * hasSelfPermissions(context, CAMERA_STORAGE) is true only if all three entries are granted.
     */
    public static String[] CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] CAMERA = {
            Manifest.permission.CAMERA,
    };
    public static String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };
    public static String[] CONTACTS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
    };
    public static String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static String[] MICROPHONE = {
            Manifest.permission.RECORD_AUDIO,
    };
    public static String[] PHONE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ADD_VOICEMAIL
    };
    public static String[] PHONE_HOME = {
            Manifest.permission.READ_PHONE_STATE,
    };
    public static String[] SENSORS = {
            Manifest.permission.BODY_SENSORS,
    };
    public static String[] SMS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
    };
    public static String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static List<String> mGrantedPermissions = new ArrayList<>(); // 已授权权限
    private static List<String> mDeniedPermissions = new ArrayList<>();  // 已拒绝权限
    /**
     * Holds the permissions found ungranted by the last requestMutiPermission or
     * checkMutiPermission call; both methods fill and clear this one list.
     */
    private static List<String> needRequest = new ArrayList<>();

    /**
     * 返回请求权限的结果
     * Handle permission result
     */
    public boolean verifyPermissions(int... grantResults) {
        // At least one result must be checked.
        if (grantResults.length == 0) {
            // An empty array, as delivered for a cancelled request, counts as not granted.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // Example: {0, -1} fails at the second entry and returns false, while {0, 0} returns
            // true.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 逐个检查权限是否已获得
     *
     * @param context   上下文
     * @param mPermission 权限集合
     * @return 是否获得权限
     */
    public boolean hasSelfPermissions(Context context, String[] mPermission) {

        boolean result = false;

        // Stops at the first ungranted permission; an empty array skips the loop and yields true,
        // and a null array throws.
        for (String permission : mPermission) {

            if (!selfPermissionGranted(context, permission)) {
                return result;
            }
        }
        result = true;
        return result;
    }


    /**
     * targetVersion 大于等于23： Context.checkSelfPermission()
     * targetVersion  小于23 ： PermissionChecker.checkSelfPermission().
     * PERMISSION_GRANTED 0
     * PERMISSION_DENIED -1
     *
     * @param mContext   上下文
     * @param permission 权限
     * @return 是否获得权限
     */
    public boolean selfPermissionGranted(Context mContext, String permission) {

        // For Android < Android M, self permissions are always granted.
        boolean result = false;

        int targetVersion = 0;
        try {
            // The app's own targetSdkVersion decides which checker applies; if the package cannot
            // be found, the catch below leaves result false.
            targetVersion = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).applicationInfo.targetSdkVersion;
            // Below API 23 permissions are granted at install, so the else branch reports true
            // without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (targetVersion >= Build.VERSION_CODES.M) {
                    // targetSdkVersion >= Android M, we can
                    // use Context#checkSelfPermission
                    result = mContext.checkSelfPermission(permission)
                            == PackageManager.PERMISSION_GRANTED;

                } else {
                    // targetSdkVersion < Android M, we have to use PermissionChecker
                    result = PermissionChecker.checkSelfPermission(mContext, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            } else {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 是否需要向用户展示权限说明
     */
    public boolean shouldShowRequestPermissionRationale(Activity activity, String... mPermission) {
        // Returns true as soon as any permission still warrants an explanation; an empty argument
        // list returns false.
        for (String permission : mPermission) {
            // 需要向用户展示 权限说明
            boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (isShow) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both getters hand out the live static lists themselves, so callers see them change on the
     * next sort.
     */
    public static List<String> getGrantedPermissions() {
        return mGrantedPermissions;
    }

    public static List<String> getDeniedPermissions() {
        return mDeniedPermissions;
    }

    public List<String> getNeedRequest() {
        return needRequest;
    }

    /**
     * 将所拥有的权限放到不同的 集合中
     * 判断当前拥有的、未拥有的权限
     *
     * @param context     上下文
     */
    public void sortGrantedAndDeniedPermissions(Context context, String... mPermission){
        // Returns before clearing, so null or empty input leaves the lists from the previous call
        // untouched.
        if (context == null || mPermission == null || mPermission.length < 1) {
            return;
        }
        mGrantedPermissions.clear();
        mDeniedPermissions.clear();
        // Any exception during checking is swallowed, which can leave the lists only partly
        // filled.
        try {
            for (String permission : mPermission) {

                // Uses PermissionChecker on every API level, unlike selfPermissionGranted, which
                // picks a checker by API level and target SDK.
                if (PermissionChecker.checkSelfPermission(context, permission) ==
                        PermissionChecker.PERMISSION_GRANTED) {
                    mGrantedPermissions.add(permission);
                } else {
                    mDeniedPermissions.add(permission);
                }
            }
        }catch (Exception e){
        }

    }

    public void openAppSettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI points the details screen at this app rather than at the app
        // list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }


    public void openSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS); // 打开手机系统设置界面的意图。
        activity.startActivity(intent);
    }


    /**
     * 检查6.0 以下的的权限
     *
     * @param activity 用于获取录音测试文件的目录
     */
    public boolean checkPermissionForUnderM(Activity activity) {
        // Probes microphone access by starting a recording into a scratch file named test1 in the
        // app's internal files directory; any exception during setup or start marks it unusable.
        boolean result = true;
        MediaRecorder mRecorder = null;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(new File(activity.getFilesDir(), "test1").getPath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                // An IOException from prepare is only printed, so the outcome then rests on
                // whether start() throws.
                mRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            mRecorder.start();
            mRecorder.release();

        } catch (Exception e) {
            result = false;
            // The null check covers a failure in the MediaRecorder constructor itself, before any
            // recorder exists to release.
            if (mRecorder != null) {
                mRecorder.release();
            }
        }
        return result;
    }


    /**
     * 检查6.0 以下的的权限
     */
    public boolean checkPermissionForUnder() {
        boolean isCanUse = true;
        // Camera.open() returns null when there is no back-facing camera, so getParameters then
        // throws and the catch reports false.
        Camera mCamera = null;
        try {
            // 打开相机,可能size = 0 or 报错
            mCamera = Camera.open();
            // 可能也会报错
            mCamera.getParameters();
            mCamera.release();
        } catch (Exception e) {
            isCanUse = false;
            if (mCamera != null) {
                mCamera.release();
            }
        }

        return isCanUse;
    }

    /**
     * 申请（检测）权限,
     * 单个权限
     *
     * @param activity     上下文
     * @param permissionId 请求的权限
     */
    @SuppressLint("WrongConstant")
    public boolean requestSinglePermission(Activity activity, String permissionId) {
        // Build.VERSION_CODES.M = 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No request dialog is shown here: below API 23 the answer is always true, and from 23
            // on only the current check result is returned.
            return true;
        } else {
            // 手动赋权,静默赋值等情况下的返回值
            int selfResult = activity.checkSelfPermission(permissionId);
            // Three checks are logged side by side, but only selfResult decides the return value.
            Log.d("lwb", selfResult + "");
            // 手动赋予权限时上面方法返回的值
            int checkerResult = PermissionChecker.checkSelfPermission(activity, permissionId);
            Log.d("lwb", "手动开启: " + checkerResult);

            // 最终结果调用的是上面的方法  此方法无静默赋权
            int compatResult = ContextCompat.checkSelfPermission(activity, permissionId);
            Log.d("lwb", "手动开启: " + compatResult);

            if (selfResult == PackageManager.PERMISSION_GRANTED) { //如果已拥有权限
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 判断有无未授权的权限
     *
     * @param permissions 所需权限
     */
    public boolean requestMutiPermission(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 this returns before touching needRequest, so getNeedRequest still shows
            // the previous call's list.
            return true;
        }
        // Clearing first makes the shared list hold only this call's ungranted permissions; e.g.
        // {CAMERA, RECORD_AUDIO} with only CAMERA granted leaves [RECORD_AUDIO] and returns false.
        needRequest.clear();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // 如果有未授权的权限，返回false, 否则 返回true
        if (needRequest.size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断有无未授权的权限
     *
     * @param permissions 所需权限
     */
    public boolean checkMutiPermission(String[] permissions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        needRequest.clear();

        for (String permission : permissions) {
            // Same check as requestMutiPermission but against the context held in
            // ApplicationContext.application, so no Activity is needed; it shares the same
            // needRequest list.
            if (ApplicationContext.application
                    .checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // 如果有未授权的权限，返回false, 否则 返回true
        if (needRequest.size() > 0) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * 权限申请 的 结果回调
     *
     * @param requestCode  请求码
     * @param permissions  所请求的权限(list)
     * @param grantResults 所请求权限的赋予点击状态
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returns true only when the request was fully granted; denials, an empty result array
        // from a cancelled request and any unlisted request code all return false.
        switch (requestCode) {
            case REQUEST_CODE_ASK_SINGLE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first result is read, matching a request for a single permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 用户已经同意该权限
                        return true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // 说明1，用户选择了禁止该权限，但是未选择“不再提醒”，再次用户请求时，会弹出权限对话框
                        // 说明2，用户选择了禁止该权限，且选择了“不再提醒”，再次用户请求时，不会弹出权限对话框
                       boolean accessFintLocationRationale =
                                activity.shouldShowRequestPermissionRationale(permissions[0]);
                        // A false rationale after a denial means the dialog will not come back;
                        // that case is only logged and the method still returns false.
                        Log.d("lwb", "shouldShowRequestPermissionRationale: " + accessFintLocationRationale);
                        if (!accessFintLocationRationale) {
                            // 手动开启
                            Log.d("lwb", "手动开启: ");

                        }
                    }

                }
                break;
            }
            case REQUEST_CODE_ASK_MUTI_PERMISSIONS: {
                if (grantResults.length > 0) {

                    List<String> permlist = new ArrayList<>();
                    // grantResults and permissions are parallel arrays, so index i picks the
                    // permission each denied result belongs to.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permlist.add(permissions[i]);
                        }
                    }

                    if (permlist.size() <= 0) {
                        return true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        List<String> permenantlist = new ArrayList<>();
                        for (int i = 0; i < permlist.size(); i++) {
                            String perm = permlist.get(i);
                            // Example: permissions {CAMERA, READ_CONTACTS} with results {0, -1}
                            // give permlist [READ_CONTACTS]; if no rationale is due, it lands in
                            // permenantlist and is logged, and the method returns false.
                            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                                permenantlist.add(perm);
                            }
                        }
                        if (permenantlist.size() > 0) {
                            // 手动开启
                            Log.d("lwb", "手动开启: ");
                        }
                    }
                }
                break;
            }
        }
        return false;
    }


    /**
     * OPPO A57 上通过实际打开相机检测相机是否可用
     *
     * @return 相机是否可用
     */
    public static boolean cameraAngin() {
        // The probe runs only for the one device model string compared here; every other model
        // returns true without touching the camera.
        if ("OPPO A57".equals(DeviceUtil.getSystemModel())) {
            @SuppressWarnings("deprecation")
            Camera mCamera = null;
            try {
                // Opening the camera and reading its parameters is the availability test; if
                // either throws, including on a null camera from Camera.open(), the method returns
                // false.
                mCamera = Camera.open();
                // 可能也会报错
                mCamera.getParameters();
                mCamera.release();
                return true;
            } catch (Exception e) {
                if (mCamera != null) {
                    mCamera.release();
                }
                return false;
            }
        }
        return true;
    }


}
