/*
 * Callbacks a cache list row uses to play a cached item, open its episodes, or open the download
 * list.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners;

public interface ListViewCacheClickListener {
    public void onClickListPlayCache(String contentId, String mid, String name, boolean needClothHat);
    public void onClickListEnterEpisode(String episodeId);
    public void onClickListEnterDownLoad();
}
