package com.cmcc.cmvideo.mgpersonalcenter.model;

/**
 * Declares no fields or methods.
 */
public class NormalShow {

}
