package com.valrerex.foundation.bean.exact_market;

/**
 * Exposure options of a point effect.
 */
public class PrizeExposeBean {
}
