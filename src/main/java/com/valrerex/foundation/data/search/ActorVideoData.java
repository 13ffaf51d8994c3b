/*
 * Search result shape for an actor search, where star info and long programmes sit inside a list
 * of star media entries. Both interface methods read only the first entry of starMediaList and
 * ignore the rest. The short media and special topic lists are reachable only as fields.
 */
package com.valrerex.foundation.data.search;

import java.util.List;

/**
 * 列表搜索结果，搜索艺人时返回数据
 */
public class ActorVideoData implements ActorVideoSearchResult{

    public List<ContDisplayTypeData> contDisplayType;
    /**明星作品列表*/
    public List<StarMediasData> starMediaList;

    public List<ProgrammeSearchResult> shortMediaAssetList;

    public List<ProgrammeSearchResult> specialTopicAssetList;


    /***返回明星信息*/
    public static class StarData{
        public String starId;
        public String starImg;
        public String starName;
        public String starVocation;
        public String brief;
        public String birthPlace;
        public String starBirthday;
    }


    /**明星作品数据*/
    public static class StarMediasData{
        public List<ContDisplayTypeData> contDisplayTypeList;
        public List<ProgrammeSearchResult>  longMediaAssetList;
        public StarData starInfo;
    }


    public static class ContDisplayTypeData{
        public String name;
        public String type;
        public String value;
    }


    /**
     * Returns null when starMediaList is null or empty, otherwise the first entry's starInfo,
     * which may itself be null. With two entries, only index 0 is read.
     */
    @Override
    public StarData getStartData() {
        if (starMediaList == null || starMediaList.isEmpty()){
            return null;
        }
        return starMediaList.get(0).starInfo;
    }

    /**
     * Uses the same null-or-empty guard as getStartData and returns the first entry's
     * longMediaAssetList.
     */
    @Override
    public List<ProgrammeSearchResult> getResultProgrammes() {
        if (starMediaList == null || starMediaList.isEmpty()){
            return null;
        }
        return starMediaList.get(0).longMediaAssetList;
    }
}
