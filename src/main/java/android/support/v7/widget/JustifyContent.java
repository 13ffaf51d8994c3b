/*
 * Source-only IntDef of six values 0 to 5; codes 0 to 4 match AlignContent's, but 5 is
 * SPACE_EVENLY where AlignContent has STRETCH.
 */
package android.support.v7.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({JustifyContent.FLEX_START,
        JustifyContent.FLEX_END,
        JustifyContent.CENTER,
        JustifyContent.SPACE_BETWEEN,
        JustifyContent.SPACE_AROUND,
        JustifyContent.SPACE_EVENLY})
@Retention(RetentionPolicy.SOURCE)
public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int SPACE_EVENLY = 5;
}
