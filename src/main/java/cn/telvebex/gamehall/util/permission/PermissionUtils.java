/*
 * Reads the permissions a package declares, checks whether permissions are granted, opens the
 * app's system settings page, and runs runtime permission requests through PermissionActivity. The
 * activity keeps no state of its own. It reads the request list and callbacks from the static
 * instance, may hand off to rationaleHandler, and otherwise requests requiredPermissions. On the
 * result it calls onRequestFinished, which re-checks every permission, sorts each into granted,
 * denied and permanently denied lists, and reports through the callbacks. dispatchResult then
 * clears every callback and handler, so a new request has to set them again.
 */
package cn.telvebex.gamehall.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.GameTypeUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    public static List<String> getAppPermissions() {
        // Same lookup as getPackagePermissions, applied to this app's own package name.
        return getPackagePermissions(AppContextHolder.getContext().getPackageName());
    }

    public static List<String> getPackagePermissions(String targetPkg) {
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo packInfo = pm.getPackageInfo(targetPkg, PackageManager.GET_PERMISSIONS);
            if (packInfo.requestedPermissions == null) {
                return Collections.emptyList();
            }
            // The list is backed by the PackageInfo array and has a fixed size, and the empty
            // lists are immutable, so callers must copy before adding or removing.
            return Arrays.asList(packInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name falls through to the empty list instead of throwing.
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Shared state for the one request in flight; PermissionActivity reaches every field below
     * through this reference.
     */
    private static PermissionUtils instance;
    private List<String> requiredPermissions;
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private List<String> permanentlyDeniedPermissions;
    private ResultCallback resultCallback;
    private ListResultCallback listCallback;
    private RationaleHandler rationaleHandler;
    private CreateListener createListener;
    private Set<String> permissionSet;

    static {
        // The lookup runs once when the class loads, and its returned list is not kept.
        PermissionUtils.getAppPermissions();
    }

    /**
     * Takes over when some permission needs a rationale; PermissionActivity then finishes without
     * asking the system.
     */
    public interface RationaleHandler {
        void onRationaleRequired(Rationale rationale);

        interface Rationale {
        }
    }

    public interface ResultCallback {
        void onAllGranted();

        void onDenied();
    }

    /**
     * onGrantedAndDenied receives the permanently denied list first, then the full denied list,
     * which contains it.
     */
    public interface ListResultCallback {
        void onGranted(List<String> grantPermissions);

        void onGrantedAndDenied(List<String> permanentDeniedPermissions, List<String> deniedPermissions);
    }

    /**
     * An empty argument list returns true; the first permission that is not granted stops the
     * loop.
     */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppContextHolder.getContext().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context that is not an
        // Activity.
        AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Host for a single request: it either defers to the rationale handler or asks for
     * requiredPermissions, and finishes itself in both cases.
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            if (instance.createListener != null) {
                // The listener receives the activity before super.onCreate runs.
                instance.createListener.onActivityCreate(this);
            }
            super.onCreate(savedInstanceState);
            if (!instance.showRationaleIfNeeded(this)) {
                if (instance.requiredPermissions != null) {
                    int length = instance.requiredPermissions.size();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 1 is fixed; onRequestPermissionsResult ignores it along
                        // with the returned arrays.
                        requestPermissions(instance.requiredPermissions.toArray(new String[length]), 1);
                    } else {
                        // Below M there is no runtime dialog, so the result path runs at once with
                        // empty arrays.
                        onRequestPermissionsResult(1, new String[0], new int[0]);
                    }


                }

                GameTypeUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.migu_transparent));
            } else {
                // A shown rationale ends the activity without a request, leaving the result
                // callbacks in place.
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results come from fresh checks in classifyPermissions rather than from grantResults.
            instance.onRequestFinished(this);
            finish();
        }


    }

    /**
     * Returns true only when a handler is set and at least one permission needs a rationale. The
     * lists are classified first, so the handler can read them. The handler is dropped on both
     * paths, so it is offered at most once.
     */
    private boolean showRationaleIfNeeded(Activity activity) {
        if (rationaleHandler != null) {

            for (String permission : requiredPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    classifyPermissions(activity);
                    rationaleHandler.onRationaleRequired(new RationaleHandler.Rationale() {

                    });
                    rationaleHandler = null;
                    return true;
                }
            }
            rationaleHandler = null;
        }
        return false;
    }

    public interface CreateListener {
        void onActivityCreate(Activity activity);
    }

    /**
     * Clears and refills the three lists, so they must be non-null when a request
     * begins. A denied permission with no rationale pending is filed as permanently denied, which
     * includes one that was never asked.
     */
    private void classifyPermissions(Activity activity) {
        grantedPermissions.clear();
        deniedPermissions.clear();
        permanentlyDeniedPermissions.clear();
        for (String permission : requiredPermissions) {
            if (!isPermissionGranted(permission)) {
                deniedPermissions.add(permission);
                // A denied permission still awaiting a rationale stays only in deniedPermissions,
                // so permanentlyDeniedPermissions is always a subset of it.
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                } else {
                    permanentlyDeniedPermissions.add(permission);
                }
            } else {
                grantedPermissions.add(permission);
            }
        }
    }


    private static boolean isPermissionGranted(String permission) {
        // Below M permissions are granted at install time, so the check is skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onRequestFinished(Activity activity) {
        // Classification must come before dispatch, which reads the three lists.
        classifyPermissions(activity);
        dispatchResult();
    }

    /**
     * Example: requiredPermissions [CAMERA, RECORD_AUDIO], with CAMERA granted and RECORD_AUDIO
     * denied with no rationale pending, gives sizes 2 and 1. So onDenied fires, and the list
     * callback gets ([RECORD_AUDIO], [RECORD_AUDIO]).
     */
    private void dispatchResult() {
        if (resultCallback != null) {
            // grantedPermissions gets one entry per occurrence in requiredPermissions, so the two
            // sizes only match when every entry is granted.
            if (requiredPermissions.size() == 0 || requiredPermissions.size() == grantedPermissions.size()) {
                resultCallback.onAllGranted();
            } else if (!deniedPermissions.isEmpty()) {
                resultCallback.onDenied();
            }

            // Each callback is cleared after use, so it fires once per request.
            resultCallback = null;
        }
        if (listCallback != null) {
            if (requiredPermissions.size() == 0 || requiredPermissions.size() == grantedPermissions.size()) {
                listCallback.onGranted(grantedPermissions);
            } else if (!deniedPermissions.isEmpty()) {
                listCallback.onGrantedAndDenied(permanentlyDeniedPermissions, deniedPermissions);
            }

            listCallback = null;
        }
        // The rationale and create hooks are also dropped, so the next request starts with none.
        rationaleHandler = null;
        createListener = null;
    }


}
