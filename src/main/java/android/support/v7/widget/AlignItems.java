/*
 * Source-only IntDef of five item alignment values, FLEX_START 0 through STRETCH 4; unlike
 * AlignContent it has BASELINE and no spacing modes.
 */
package android.support.v7.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AlignItems.FLEX_START,
        AlignItems.FLEX_END,
        AlignItems.CENTER,
        AlignItems.BASELINE,
        AlignItems.STRETCH})
@Retention(RetentionPolicy.SOURCE)
public @interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
