/*
 * Carries one flag, fixed at construction and read through getEditModel.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class CollectEditModelMessage {

    private boolean editModel = false;

    public CollectEditModelMessage(boolean isempty){
        editModel = isempty;
    }

    public boolean getEditModel(){
        return editModel;
    }
}
