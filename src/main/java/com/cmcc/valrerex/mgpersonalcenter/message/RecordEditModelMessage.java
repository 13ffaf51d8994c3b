/*
 * Carries one flag, fixed at construction and read through getEditModel.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class RecordEditModelMessage {

    private boolean editModel = false;

    public RecordEditModelMessage(boolean isempty){
        editModel = isempty;
    }

    public boolean getEditModel(){
        return editModel;
    }
}
