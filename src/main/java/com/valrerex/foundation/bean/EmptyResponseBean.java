/*
 * Copies the result code, description, data payload and success flag out of an EmptyResponseData
 * into fields that only transform assigns and plain getters read.
 */
package com.valrerex.foundation.bean;

import com.valrerex.foundation.data.EmptyResponseData;
import com.valrerex.foundation.dto.Mapper;

public class EmptyResponseBean implements Mapper<EmptyResponseData> {
    private String resultCode;
    private String resultDesc;
    private EmptyResponseData.DataBean data;
    private boolean success;


    public EmptyResponseBean() {
    }

    public String getResultCode() {
        return resultCode;
    }


    public String getResultDesc() {
        return resultDesc;
    }


    public EmptyResponseData.DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void transform(EmptyResponseData data) {
        // A null argument changes nothing, so a fresh bean keeps null strings, null data and
        // false.
        if (data == null) {
            return;
        }

        this.resultDesc=data.resultDesc;
        this.resultCode = data.resultCode;
        // Assigns the same DataBean reference, so changes made through either object show in both.
        this.data = data.data;
        this.success = data.success;

    }

}
