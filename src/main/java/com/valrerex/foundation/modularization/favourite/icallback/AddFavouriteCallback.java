/*
 * Reports failure, or a boolean favorite flag, for both add and delete.
 */
package com.valrerex.foundation.modularization.favourite.icallback;

public interface AddFavouriteCallback {
    void failed();
    void result(boolean favorite);
}
