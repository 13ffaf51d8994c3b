package com.valrerex.foundation.data;

import com.valrerex.foundation.dto.Mapper;

import java.util.List;

/**
 * A page of results of type T.
 */
public class MasterListData<T> implements Mapper<List<T>> {
    public List<T> data;

    @Override
    public void transform(List<T> data) {
        this.data = data;
    }
}
