/*
 * String keys for prize popup effect styles that differ only in numeric suffix.
 */
package com.cmcc.valrerex.foundation.marking.config;

/**
 * Description 奖励弹窗风格
 */
public interface PrizeEffectStyle {
    String PRIZE_EFFECT_01 = "PRIZE_EFFECT-01";//撕开
    String PRIZE_EFFECT_02 = "PRIZE_EFFECT-02";//撕开
}
