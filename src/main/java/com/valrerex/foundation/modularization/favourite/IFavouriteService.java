/*
 * Favourite operations provided through ARouter. Every method is void and hands its outcome to a
 * callback. Adding and deleting share AddFavouriteCallback, whose result carries a boolean
 * favourite flag, while the check and list queries use callbacks generic over Mapper.
 */
package com.valrerex.foundation.modularization.favourite;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.modularization.favourite.icallback.AddFavouriteCallback;
import com.valrerex.foundation.modularization.favourite.icallback.GetFavouriteCallBack;
import com.valrerex.foundation.modularization.favourite.icallback.IsFavouriteCallBack;

public interface IFavouriteService extends IProvider {

    void addToFavorite(String userPhone, String contentId, String tag, AddFavouriteCallback favoriteCallback);

    void delFavorite(String phone, String programId, String key, AddFavouriteCallback callback);

    void isFavourite(String userPhone, String tag, IsFavouriteCallBack favouriteCallBack);

    void getFavourites(String userPhone, String tag, GetFavouriteCallBack favouriteCallBack);
}
