/*
 * Answers getFavourites with failed, or with data of a Mapper subtype.
 */
package com.valrerex.foundation.modularization.favourite.icallback;

import com.valrerex.foundation.dto.Mapper;

public interface GetFavouriteCallBack<T extends Mapper> {
    void failed();

    void success( T data );
}
