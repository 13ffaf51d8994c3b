/*
 * Holds one flag fixed at construction; the JSON fields it inherits from EventBusMessage stay
 * null.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class RecordEditFilterModelMessage extends EventBusMessage {

    private boolean editModel = false;

    public RecordEditFilterModelMessage(boolean isempty){
        editModel = isempty;
    }

    public boolean getEditModel(){
        return editModel;
    }
}
