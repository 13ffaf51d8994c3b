// Stand-in for the pay SDK's resource lookup (com.cmcc.migupaysdk.util): view ids by name in the
// app's resources (0 when there is none).
package com.cmcc.migupaysdk.util;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
