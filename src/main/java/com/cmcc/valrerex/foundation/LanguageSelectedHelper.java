package com.cmcc.valrerex.foundation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zendarel.mgfoundation.R;

import java.util.Locale;

/**
 * Keeps the language chosen on the language screen and applies it to a context's resources. The
 * screen passes the label the user picked; it is stored as a language tag so that it still holds
 * once the labels are shown in another language. With no choice, or the "auto" label, the system
 * locale stays in force.
 */
public class LanguageSelectedHelper {

    private static final String KEY_SELECT_LANGUAGE = "key_select_language";

    private static final String TAG_TRADITIONAL = "zh-TW";
    private static final String TAG_ENGLISH = "en";
    private static final String TAG_SIMPLIFIED = "zh-CN";

    public static void saveSelectLanguage(Context context, String languageName) {
        Resources resources = context.getResources();
        String tag = "";
        if (TextUtils.equals(languageName, resources.getString(R.string.language_type_Traditional))) {
            tag = TAG_TRADITIONAL;
        } else if (TextUtils.equals(languageName, resources.getString(R.string.language_type_English))) {
            tag = TAG_ENGLISH;
        } else if (TextUtils.equals(languageName, resources.getString(R.string.language_type_simplified))) {
            tag = TAG_SIMPLIFIED;
        }
        SharedPreferencesHelper.getInstance(context).setValue(KEY_SELECT_LANGUAGE, tag);
        setLocal(context);
    }

    /**
     * The label of the chosen language in the context's current language, or "" when none (or
     * "auto") was chosen.
     */
    public static String getSetLanguageString(Context context) {
        String tag = SharedPreferencesHelper.getInstance(context).getValue(KEY_SELECT_LANGUAGE);
        Resources resources = context.getResources();
        if (TAG_TRADITIONAL.equals(tag)) {
            return resources.getString(R.string.language_type_Traditional);
        }
        if (TAG_ENGLISH.equals(tag)) {
            return resources.getString(R.string.language_type_English);
        }
        if (TAG_SIMPLIFIED.equals(tag)) {
            return resources.getString(R.string.language_type_simplified);
        }
        return "";
    }

    public static void setLocal(Context context) {
        String tag = SharedPreferencesHelper.getInstance(context).getValue(KEY_SELECT_LANGUAGE);
        Locale locale;
        if (TAG_TRADITIONAL.equals(tag)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (TAG_ENGLISH.equals(tag)) {
            locale = Locale.ENGLISH;
        } else if (TAG_SIMPLIFIED.equals(tag)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void onConfigurationChanged(Context context) {
        setLocal(context);
    }
}
