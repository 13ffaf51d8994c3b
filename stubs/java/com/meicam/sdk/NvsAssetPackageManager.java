// Stand-in for the Meishe SDK's NvsAssetPackageManager: keeps the effect, sticker, caption-style
// and theme packages installed from files, by package id (the file name up to its first dot) and
// type. Package contents are the vendor's and are not read: no package is known to be a particle
// effect, and none has a description.
package com.meicam.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NvsAssetPackageManager {
    static final int ERROR_NO_ERROR = 0;
    static final int ERROR_NAME = 1;
    static final int ERROR_ALREADY_INSTALLED = 2;
    static final int ERROR_IO = 13;

    private final Map<String, Integer> installedTypes = new HashMap<>();

    private final Context context;

    NvsAssetPackageManager(Context context) {
        this.context = context;
    }

    /**
     * Installs the package file for the given type; the package id goes into assetPackageId. The
     * stand-in installs at once whether or not synchronous is set.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type,
                                   boolean synchronous, StringBuilder assetPackageId) {
        if (assetPackageFilePath == null) {
            return ERROR_NAME;
        }
        String fileName = new File(assetPackageFilePath).getName();
        int dot = fileName.indexOf('.');
        String id = dot >= 0 ? fileName.substring(0, dot) : fileName;
        if (id.isEmpty()) {
            return ERROR_NAME;
        }
        if (assetPackageId != null) {
            assetPackageId.setLength(0);
            assetPackageId.append(id);
        }
        if (installedTypes.containsKey(id)) {
            return ERROR_ALREADY_INSTALLED;
        }
        if (!exists(assetPackageFilePath)) {
            return ERROR_IO;
        }
        installedTypes.put(id, type);
        return ERROR_NO_ERROR;
    }

    public boolean isParticleFX(String assetPackageId) {
        return false;
    }

    public String getVideoFxAssetPackageDescription(String assetPackageId) {
        return null;
    }

    /** A file path, or "assets:/" and a path in the app's assets. */
    private boolean exists(String path) {
        if (!path.startsWith("assets:/")) {
            return new File(path).isFile();
        }
        try {
            InputStream in = context.getAssets().open(path.substring("assets:/".length()));
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    boolean isInstalled(String assetPackageId, int type) {
        Integer installed = installedTypes.get(assetPackageId);
        return installed != null && installed == type;
    }
}
