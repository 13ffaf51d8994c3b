/*
 * Static helpers that start a service named by an intent action only when no running service has
 * that name, check running services by class name, and turn an implicit service intent into an
 * explicit one when it resolves to exactly one service.
 */
package com.elvilio.client.wsc.tool;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class ServiceHandler {

    public static void startMutltiScreenService(String serviceName, Context nContext) {
        // A null or empty name and a null context both throw unchecked exceptions instead of
        // returning.
        if (serviceName == null || serviceName.equals("")) {
            throw new RuntimeException("serviceName is null!!!!!!!");
        }
        if (nContext == null) {
            throw new RuntimeException("nContext is null!!!!!!!!");
        }
        if (!ServiceHandler.isServiceRunning(nContext, serviceName)) {
            Intent intent = new Intent();
            intent.setAction(serviceName);
            // startService needs an explicit intent on Android 5.0 and later; an action matching
            // no service or several services is logged and skipped.
            Intent explicitIntent = createExplicitFromImplicitIntent(nContext,intent);
            if (explicitIntent == null) {
                Log.w("CpicPushHandler",serviceName+" has no single matching service");
                return;
            }
            Intent _Intent = new Intent(explicitIntent);
            nContext.startService(_Intent);
        } else {
            Log.i("CpicPushHandler",serviceName+" is running");
        }
    }
    /**
     * 判断service是否启动
     */
    public static boolean isServiceRunning(Context Mycontext, String serviceName) {
        ActivityManager myManager = (ActivityManager) Mycontext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are examined, so a match beyond them reports false.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);

        if (runningService.size() <= 0) {
            return false;
        }

        boolean isRunning = false;

        for (int i = 0; i < runningService.size(); i++) {
            // The match is exact string equality with the running component's class name.
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     *
     * @param context
     * @param implicitIntent - The original implicit intent
     * @return Explicit Intent created from the implicit original intent
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(implicitIntent, 0);
        // Zero or several matching services both give null, so each caller must check for null
        // before using the result.
        if(resolveInfo != null && resolveInfo.size() == 1) {
            ResolveInfo serviceInfo = resolveInfo.get(0);
// Get component info and create ComponentName
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
// Create a new intent. Use the old one for extras and such reuse
            Intent explicitIntent = new Intent(implicitIntent);
// Set the component to be explicit
            explicitIntent.setComponent(component);
            return explicitIntent;
        }
// No single matching service found
        return null;
    }
}
