/*
 * Lists subtitle tracks by language name and marks the active track with a different text colour.
 * The constructor builds a map once from two paired string arrays, and that map turns language
 * codes into names. Each row's tag is its track, and all rows share one click listener.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.player.R;
import com.ixvevik.player.misc.ITrackInfo;

import java.util.HashMap;
import java.util.Map;

public class SubtitleListAdapter extends BaseAdapter {
    private Context mContext;
    private ITrackInfo[] mSubtitleTrackInfos;
    private Map<String, String> mLanguageMap;
    private View.OnClickListener mOnClickListener;
    /**
     * Track index of the active subtitle. The row whose track index equals it gets color_DBC18C,
     * and every other row gets color_FFFFFF.
     */
    private int mTimedTextIndex;

    public SubtitleListAdapter(Context context, ITrackInfo[] subtitleTrackInfos, int timedTextIndex, View.OnClickListener onClickListener) {
        mContext = context;
        mSubtitleTrackInfos = subtitleTrackInfos;
        mTimedTextIndex = timedTextIndex;
        mOnClickListener = onClickListener;

        initLanguage(context);
    }

    private void initLanguage(Context context) {
        String[] languageValue = context.getResources().getStringArray(R.array.language_value);
        String[] languageName = context.getResources().getStringArray(R.array.language_name);
        if (languageValue != null) {
            mLanguageMap = new HashMap<>(languageValue.length);
            // The two arrays are paired by index, so language_name must be at least as long as
            // language_value and in the same order. A repeated code keeps the name given last.
            for (int i = 0; i < languageValue.length; i++) {
                mLanguageMap.put(languageValue[i], languageName[i]);
            }
        }
    }

    /**
     * Returns the mapped name when one exists and is non-empty, otherwise the value itself. For
     * example, a code absent from the arrays is shown unchanged.
     */
    public String getLanguageName(String value) {

        return mLanguageMap != null && mLanguageMap.size() > 0 && !TextUtils.isEmpty(mLanguageMap.get(value)) ? mLanguageMap.get(value) : value;
    }

    @Override
    public int getCount() {
        return mSubtitleTrackInfos != null ? mSubtitleTrackInfos.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSubtitleTrackInfos != null ? mSubtitleTrackInfos[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row from the rate_item layout on each call, and returns null when there
        // is no context.
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rate_item, parent, false);
            TextView rateName = view.findViewById(R.id.tv_rate_name);
            ITrackInfo trackInfo = mSubtitleTrackInfos != null ? mSubtitleTrackInfos[position] : null;

            // The track is stored as the tag so the shared listener can tell which subtitle was
            // picked.
            view.setTag(trackInfo);
            view.setOnClickListener(mOnClickListener);
            if (trackInfo != null) {

                if (rateName != null) {
                    rateName.setText(getLanguageName(trackInfo.getLanguage()));
                }
                rateName.setTextColor(mTimedTextIndex == trackInfo.getTrackIndex() ? mContext.getResources().getColor(R.color.color_DBC18C) : mContext.getResources().getColor(R.color.color_FFFFFF));
            }

            return view;
        }
        return null;
    }
}
