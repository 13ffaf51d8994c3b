/*
 * Source-only IntDef of six values; AUTO is -1, and the rest, 0 to 4, equal the AlignItems
 * constants of the same names.
 */
package android.support.v7.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AlignSelf.AUTO,
        AlignSelf.FLEX_START,
        AlignSelf.FLEX_END,
        AlignSelf.CENTER,
        AlignSelf.BASELINE,
        AlignSelf.STRETCH})
@Retention(RetentionPolicy.SOURCE)
public @interface AlignSelf {
    int AUTO = -1;
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
