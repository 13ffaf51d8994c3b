/*
 * An ItemData entry that wraps a list of programme search results.
 */
package com.valrerex.foundation.data.search;

import com.valrerex.foundation.data.layout.ItemData;

import java.util.List;

public class SearchRecommendFeedResult implements ItemData {
    public List<ProgrammeSearchResult> data;
}
