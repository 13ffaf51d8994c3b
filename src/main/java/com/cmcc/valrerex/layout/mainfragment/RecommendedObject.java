/*
 * Data object that fetches recommendations for one book in a single request, with no further
 * pages.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class RecommendedObject extends SectionObject {

    private String bookId;

    public RecommendedObject(NetworkManager networkManager, String bookId) {
        super(networkManager);
        this.bookId = bookId;
    }

    @Override
    public void loadData() {
        // For example, bookId 42 gives recommend/search/books/get-books/42.
        String url = "recommend/search/books/get-books/" + bookId;
        get(url, null, 0);
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
