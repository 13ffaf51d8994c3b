/*
 * Singleton that remembers, per spot id, the time of the last interaction and whether the spot was
 * closed. A later call for the same id overwrites the earlier value, and clearInteractInfo empties
 * both maps.
 */
package com.zendarel.markingsdk.model.manager;

import java.util.HashMap;

public class InteractRecordManager {
    private HashMap<String, Long> mInteractInfoMap;
    private HashMap<String, Long> mCloseInfoMap;

    private InteractRecordManager() {
        mInteractInfoMap = new HashMap<>();
        mCloseInfoMap = new HashMap<>();
    }

    public static InteractRecordManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * Only the key matters to activityIsClosed; the stored long is never read back in this class.
     */
    public void close(String spotId, long eCode) {
        mCloseInfoMap.put(spotId, eCode);
    }

    public void interact(String spotId, long time) {
        mInteractInfoMap.put(spotId, time);
    }

    public boolean activityIsClosed(String spotId) {
        return mCloseInfoMap.containsKey(spotId);
    }

    /**
     * Returns -1 when no interaction is recorded for the id, so callers can tell that case apart
     * from a stored time.
     */
    public long activityIsInteracted(String spotId) {
        if (mInteractInfoMap.containsKey(spotId)) {
            return mInteractInfoMap.get(spotId);
        } else {
            return -1;
        }
    }

    public void clearInteractInfo(){
        if (mInteractInfoMap!=null){
            mInteractInfoMap.clear();
        }
        if (mCloseInfoMap!=null){
            mCloseInfoMap.clear();
        }
    }

    private static final class InstanceHolder {
        private final static InteractRecordManager HOLDER = new InteractRecordManager();
    }
}
