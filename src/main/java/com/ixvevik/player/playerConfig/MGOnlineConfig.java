/*
 * Carries the version, scene, optional phone number and program ID of an online playback request,
 * and reports within the package whether required fields are unusable.
 */
package com.ixvevik.player.playerConfig;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class MGOnlineConfig {
    public @NonNull
    String version;
    public @NonNull String scene;
    public @Nullable String phoneNum;
    public @NonNull String programID;

    public MGOnlineConfig() {
    }

    /**
     * Returns true when invalid: version must be non-empty and contain a dot, so "1" fails and
     * "1.0" passes; phoneNum is never checked.
     */
    boolean checkInvalid() {
        if (TextUtils.isEmpty(version) || !version.contains(".")) {
            return true;
        }
        if (TextUtils.isEmpty(scene)) {
            return true;
        }
        if (TextUtils.isEmpty(programID)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "version=" + version
                + "\n" + "scene=" + scene
                + "\n" + "phoneNum=" + phoneNum
                + "\n" + "programID=" + programID + "\n";
    }
}
