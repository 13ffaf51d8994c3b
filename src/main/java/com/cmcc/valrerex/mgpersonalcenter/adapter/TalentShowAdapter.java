package com.cmcc.valrerex.mgpersonalcenter.adapter;

/**
 * Adapter slot of TalentShowHolder. The holder only declares a field of this type and never
 * creates or calls one, so the class has no members.
 */
public class TalentShowAdapter {
}
