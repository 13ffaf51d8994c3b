/*
 * Base for list items built from a DTO: subclasses fill the cover URLs and actions, normally in
 * their own transform, and this class exposes them through getters and a one-way exposed flag.
 */
package com.valrerex.foundation.bean.layout;

import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.bean.arouter.Actions;
import com.valrerex.foundation.dto.Mapper;

import java.io.Serializable;

/**
 * item的实体
 */
public abstract class ItemBean<DTO> implements Mapper<DTO>, Serializable {
    /**
     * 注意，所有作用于到界面上的属性，必须支持getter方法
     */

    //横版缩略图
    protected String landscapeCover;

    //竖版缩略图
    protected String portraitCover;

    //横版高清缩略图
    protected String highLandscapeCover;

    //竖版高清缩略图
    protected String highPortraitCover;


    //详情跳转地址
    protected Action action;
    protected Actions actions;
    /**
     * Starts false; expose() only ever sets it to true, and nothing here resets it.
     */
    private boolean exposed = false;

    public boolean hasExposed() {
        return exposed;
    }

    public void expose() {
        exposed = true;
    }



    public Action getActionProbe() {
        return action;
    }

    /**
     * Ignores the DTO, so each subclass must call transform itself after super, as ProgrammeBean
     * and ProgrammeListBean do.
     */
    public ItemBean(@SuppressWarnings("unused") DTO dto) {
    }


    public String getLandscapeCover() {
        return landscapeCover;
    }

    public String getPortraitCover() {
        return portraitCover;
    }

    public String getHighLandscapeCover() {
        return highLandscapeCover;
    }

    public String getHighPortraitCover() {
        return highPortraitCover;
    }


    public Actions getActions() {
        return actions;
    }

}
