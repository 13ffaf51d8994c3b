/*
 * Stores a service environment number and several root API addresses in a private
 * SharedPreferences file named "ydWscPreference", with one getter and setter pair per key. The
 * constructor opens the file and keeps a single editor that every setter reuses, committing after
 * each put.
 */
package com.elvilio.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class WscPreference extends PreferenceActivity {

    /**
     * Built directly from a Context rather than started as an activity; prefs and editor are ready
     * as soon as the constructor returns.
     */
    public WscPreference(Context context) {
        prefs = context.getSharedPreferences("ydWscPreference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private static final String wsServiceEnviroment="wsServiceEnviroment";

    private static final String centerHttpRootApiUrl="centerHttpRootApiUrl";

    private static final String centerWsRootApiUrl="centerWsRootApiUrl";

    private static final String ottHttpRootApiUrl="ottHttpRootApiUrl";

    private static final String ottWsRootApiUrl="ottWsRootApiUrl";

    private static final String batchExchageRootApiUrl="batchExchageRootApiUrl";

    private static final String centerBatchExchageRootApiUrl="centerBatchExchageRootApiUrl";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getWsServiceEnviroment() {
        // Returns 0 when no environment was ever saved.
        return prefs.getInt(wsServiceEnviroment,0);
    }

    public void setWsServiceEnviroment(int env) {
        editor.putInt(wsServiceEnviroment, env);
        // commit writes on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public String getCenterHttpRootApiUrl() {
        // The string getters return an empty string for keys that were never set.
        return prefs.getString(centerHttpRootApiUrl,"");
    }

    public void setCenterHttpRootApiUrl(String centerHttpRootApiUrl) {
        // The parameter shadows the static key of the same name, and this.centerHttpRootApiUrl
        // resolves to the static field. So the key is the constant name and the value is the
        // argument; the same holds for every string setter below.
        editor.putString(this.centerHttpRootApiUrl, centerHttpRootApiUrl);
        editor.commit();
    }

    public String getCenterWsRootApiUrl() {
        return prefs.getString(centerWsRootApiUrl,"");
    }

    public void setCenterWsRootApiUrl(String centerWsRootApiUrl) {
        editor.putString(this.centerWsRootApiUrl, centerWsRootApiUrl);
        editor.commit();
    }

    public String getOttHttpRootApiUrl() {
        return prefs.getString(ottHttpRootApiUrl,"");
    }

    public void setOttHttpRootApiUrl(String ottHttpRootApiUrl) {
        editor.putString(this.ottHttpRootApiUrl, ottHttpRootApiUrl);
        editor.commit();
    }

    public String getOttWsRootApiUrl() {
        return prefs.getString(ottWsRootApiUrl,"");
    }

    public void setOttWsRootApiUrl(String ottWsRootApiUrl) {
        editor.putString(this.ottWsRootApiUrl, ottWsRootApiUrl);
        editor.commit();
    }


    public String getBatchExchageRootApiUrl() {
        return prefs.getString(batchExchageRootApiUrl,"");
    }

    public void setBatchExchageRootApiUrl(String batchExchageRootApiUrl) {
        editor.putString(this.batchExchageRootApiUrl, batchExchageRootApiUrl);
        editor.commit();
    }


    public String getCenterBatchExchageRootApiUrl() {
        return prefs.getString(centerBatchExchageRootApiUrl,"");
    }

    public void setCenterBatchExchageRootApiUrl(String centerBatchExchageRootApiUrl) {
        editor.putString(this.centerBatchExchageRootApiUrl, centerBatchExchageRootApiUrl);
        editor.commit();
    }



}
