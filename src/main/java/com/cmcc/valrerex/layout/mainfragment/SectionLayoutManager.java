/*
 * Abstract contract for laying out a section as numbered lines: subclasses report the line count
 * and a type for each line, and bind a view to a line.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;

import com.cmcc.valrerex.layout.MGSection;

public abstract class SectionLayoutManager {

    private MGSection section;

    /**
     * @param line 行号，从0开始
     */
    public abstract void bindLine(View view, int line);

    /**
     * 返回行数
     */
    public abstract int getLineCount();

    /**
     * 行Item的类型，相同的类型有机会被共用
     */
    public abstract int getLineItemType(int line);
}
