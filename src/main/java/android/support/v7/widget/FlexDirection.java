/*
 * Source-only IntDef of four values, 0 to 3: a row and a column direction, each with a reversed
 * variant.
 */
package android.support.v7.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({FlexDirection.ROW,
        FlexDirection.ROW_REVERSE,
        FlexDirection.COLUMN,
        FlexDirection.COLUMN_REVERSE})
@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
