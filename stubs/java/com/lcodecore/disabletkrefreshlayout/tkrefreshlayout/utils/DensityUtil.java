// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// dp to pixel conversion.
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
