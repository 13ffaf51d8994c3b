/*
 * Source-retained IntDef restricting an int to six content alignment values, FLEX_START 0 through
 * STRETCH 5.
 */
package android.support.v7.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means only tooling checks this; the annotation is dropped from compiled
 * classes.
 */
@IntDef({AlignContent.FLEX_START,
        AlignContent.FLEX_END,
        AlignContent.CENTER,
        AlignContent.SPACE_BETWEEN,
        AlignContent.SPACE_AROUND,
        AlignContent.STRETCH})
@Retention(RetentionPolicy.SOURCE)
public @interface AlignContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int STRETCH = 5;
}
