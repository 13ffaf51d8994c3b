/*
 * Declares the TV casting step interactor and the five callbacks it reports to as the session
 * advances.
 */
package com.cmcc.valrerex.player.dimain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface MainTvControlInteractor extends Interactor{
    public interface Callback {

        void onSetDevice();

        void onSetConnect();

        void onSetPlaying();

        void onSetStartPlay();

        void onSetStop();
    }
}
