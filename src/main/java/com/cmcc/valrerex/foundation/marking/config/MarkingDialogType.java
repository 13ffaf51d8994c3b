/*
 * String keys that select a popup template (image, text, prize ceremony, and floating goods or
 * prize variants); each value equals its constant name.
 */
package com.cmcc.valrerex.foundation.marking.config;

/**
 * Description 高黑弹窗模板配置
 */
public interface MarkingDialogType {
    String POPUP_IMG               = "POPUP_IMG";         //高黑弹窗模板
    String POPUP_TEXT              = "POPUP_TEXT";        //文字弹窗文案
    String PRIZE_IMG               = "PRIZE_IMG";         //仪式感弹窗
    String POPUP_FLOAT_IMG         = "POPUP_FLOAT_IMG";   //商品悬浮弹窗模板
    String PRIZE_FLOAT_IMG         = "PRIZE_FLOAT_IMG";   //高黑奖品悬浮弹窗模板
}
