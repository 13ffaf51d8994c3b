/*
 * Common view over both actor search result shapes, giving star data and result programmes.
 */
package com.valrerex.foundation.data.search;

import java.util.List;

public interface ActorVideoSearchResult {

    ActorVideoData.StarData getStartData();
    List<ProgrammeSearchResult> getResultProgrammes();

}
