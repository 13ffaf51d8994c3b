/*
 * Recycled-view pool that keeps each registered view type in one static map of scrap heaps, so
 * every instance of this pool draws from and fills the same heaps. Each override looks up the type
 * in mSharedScrap first and calls the parent only when the type is unregistered. Holders recycled
 * before their type is registered stay in the parent's per-pool storage, and later lookups for
 * that type never reach them.
 */
package android.support.v7.widget;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;

public class PartialSharedRecycledPool extends RecyclerView.RecycledViewPool {

    /**
     * Keyed by view type; entries are added by registerSharedViewType and never removed here.
     */
    static SparseArray<ScrapData> mSharedScrap = new SparseArray<>();

    public static void registerSharedViewType(int viewType) {
        registerSharedViewType(viewType, 5);
    }

    /**
     * Registering a type again keeps its existing heap and timing averages and replaces only the
     * cap.
     */
    public static void registerSharedViewType(int viewType, int maxScrapSize) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            scrapData = new ScrapData();
        }
        scrapData.mMaxScrap = maxScrapSize;
        mSharedScrap.put(viewType, scrapData);
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            return super.getRecycledViewCount(viewType);
        }
        // Counts only the shared heap, even if the parent still holds holders of this type.
        return scrapData.mScrapHeap.size();
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData != null) {
            final ArrayList<RecyclerView.ViewHolder> scrapHeap = scrapData.mScrapHeap;
            // Takes from the end of the list; an empty shared heap yields null without falling
            // back to the parent.
            if (!scrapHeap.isEmpty()) {
                return scrapHeap.remove(scrapHeap.size() - 1);
            }
            return null;
        }
        return super.getRecycledView(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        final int viewType = scrap.getItemViewType();
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            super.putRecycledView(scrap);
            return;
        }
        // A holder arriving when the heap is at its cap, say the sixth with cap 5, is neither
        // reset nor stored.
        if (scrapData.mMaxScrap > scrapData.mScrapHeap.size()) {
            scrap.resetInternal();
            scrapData.mScrapHeap.add(scrap);
        }
    }

    @Override
    void factorInCreateTime(int viewType, long createTimeNs) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            super.factorInCreateTime(viewType, createTimeNs);
            return;
        }
        // Samples from every pool instance feed one shared average per registered type.
        scrapData.mCreateRunningAverageNs = runningAverage(scrapData.mCreateRunningAverageNs,
                createTimeNs);
    }

    @Override
    void factorInBindTime(int viewType, long bindTimeNs) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            super.factorInBindTime(viewType, bindTimeNs);
            return;
        }
        scrapData.mBindRunningAverageNs = runningAverage(scrapData.mBindRunningAverageNs,
                bindTimeNs);
    }

    @Override
    boolean willCreateInTime(int viewType, long approxCurrentNs, long deadlineNs) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            return super.willCreateInTime(viewType, approxCurrentNs, deadlineNs);
        }
        long expectedDurationNs = scrapData.mCreateRunningAverageNs;
        // An average of 0 means no sample yet, so the work counts as fitting; otherwise 10,000,000
        // ns now plus a 2,000,000 ns average misses a 12,000,000 ns deadline because the
        // comparison is strict.
        return expectedDurationNs == 0 || (approxCurrentNs + expectedDurationNs < deadlineNs);
    }

    @Override
    boolean willBindInTime(int viewType, long approxCurrentNs, long deadlineNs) {
        ScrapData scrapData = mSharedScrap.get(viewType);
        if (scrapData == null) {
            return super.willBindInTime(viewType, approxCurrentNs, deadlineNs);
        }
        long expectedDurationNs = scrapData.mBindRunningAverageNs;
        return expectedDurationNs == 0 || (approxCurrentNs + expectedDurationNs < deadlineNs);
    }
}
