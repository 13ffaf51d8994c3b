/*
 * Flat variant of the actor search result, with the star info and the programme lists held as
 * direct fields.
 */
package com.valrerex.foundation.data.search;

import java.util.List;

public class ActorVideoDataV1 implements ActorVideoSearchResult{

    public ActorVideoData.StarData starInfo;
    public List<ProgrammeSearchResult> characterResult;
    public List<ActorVideoData.ContDisplayTypeData> contDisplayTypeList;
    public List<ProgrammeSearchResult>  searchResult;
    public List<ProgrammeSearchResult> specialTopicAssetList;


    @Override
    public ActorVideoData.StarData getStartData() {
        return starInfo;
    }

    /**
     * Returns characterResult, not searchResult; the value may be null.
     */
    @Override
    public List<ProgrammeSearchResult> getResultProgrammes() {
        return characterResult;
    }
}
