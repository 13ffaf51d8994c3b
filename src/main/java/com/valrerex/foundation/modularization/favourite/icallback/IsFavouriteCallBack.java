/*
 * Answers isFavourite with failed, or with data of a Mapper subtype.
 */
package com.valrerex.foundation.modularization.favourite.icallback;

import com.valrerex.foundation.dto.Mapper;

public interface IsFavouriteCallBack<T extends Mapper> {
    void failed();

    void success( T data );
}
