/*
 * A text view that can take a font resource from the fontType XML attribute or from setFontType,
 * and uses it as its typeface. The constructor reads the attribute into mFontResId, recycles the
 * typed array, and then loads the font only when one was given. Loading failures are logged and
 * leave the current typeface in place.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.FontRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class FontTextView extends AppCompatTextView {

    /**
     * -1 means no font attribute was set, so initView skips loading.
     */
    private int mFontResId=-1;

    public FontTextView(Context context) {
        this(context, null, 0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypeArray=context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        try{
            mFontResId=mTypeArray.getResourceId(R.styleable.FontTextView_fontType,-1);
        }catch (Exception e){
            LogUtil.e(Log.getStackTraceString(e));
        }
        mTypeArray.recycle();
        initView();
    }


    private void initView() {
        if(mFontResId==-1){
            return;
        }
        setFontType(mFontResId);
    }

    public void setFontType(@FontRes int id){
        try {
            setTypeface(ResourcesCompat.getFont(getContext(), id));
        }catch (Exception e){
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
