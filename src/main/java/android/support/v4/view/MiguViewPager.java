/*
 * Extends ViewPager from inside its own package so the package-private addNewItem can be
 * overridden; the override returns the parent's result unchanged.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与ViewPager放在同一个包中，以便复写包级可访问的addNewItem
 */
public class MiguViewPager extends ViewPager {

    public MiguViewPager(Context context) {
        super(context);
    }

    public MiguViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ViewPager.ItemInfo addNewItem(int position, int index) {
        return super.addNewItem(position, index);
    }
}
