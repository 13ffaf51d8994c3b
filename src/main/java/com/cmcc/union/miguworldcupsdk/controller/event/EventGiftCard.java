/*
 * Wraps a single PresentModel; the setter stores the given reference, and the field is null until
 * setPresentModel runs.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

import com.cmcc.valrerex.foundation.presentanim.PresentModel;

public class EventGiftCard {

    private PresentModel presentModel;

    public PresentModel getPresentModel() {
        return presentModel;
    }

    public void setPresentModel(PresentModel presentModel) {
        this.presentModel = presentModel;
    }
}
