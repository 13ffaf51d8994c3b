package com.valrerex.foundation.bean;

/**
 * One result of a search by picture recognition.
 */
public class SearchByAIBean {
}
