/*
 * Wraps a component's ProgrammeData list as ProgrammeBeans, with a count and a bounds-checked
 * lookup by index.
 */
package com.valrerex.foundation.bean.layout;

import com.valrerex.foundation.data.layout.CompDataBean;
import com.valrerex.foundation.data.layout.ProgrammeData;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeListBean extends ItemBean<CompDataBean> {

    List<ProgrammeBean> progammes;


    public ProgrammeListBean(CompDataBean dto) {
        super(dto);

        // dto itself must be non-null; when its data is null the list stays null, so
        // getProgrammeCount gives 0 and every lookup gives null.
        if (dto.data == null) {
            return;
        }
        transform(dto);
    }

    public int getProgrammeCount() {
        return progammes == null ? 0 : progammes.size();
    }


    public List<ProgrammeBean> getProgammes() {
        return progammes;
    }


    public ProgrammeBean getProgammeByIndex(int index) {
        if (index < 0 || progammes == null || index >= progammes.size()) return null;
        return progammes.get(index);
    }

    @Override
    public void transform(CompDataBean dto) {
        // Replaces the list on each call; a null element yields an empty ProgrammeBean instead of
        // being skipped.
        progammes = new ArrayList<>();

        for (ProgrammeData data : dto.data) {

            ProgrammeBean bean = new ProgrammeBean(data);
            progammes.add(bean);
        }
    }

}
