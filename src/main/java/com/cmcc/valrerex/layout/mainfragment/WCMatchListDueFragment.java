/*
 * Subclass of WCMatchListFragment that adds nothing and keeps all its behaviour.
 */
package com.cmcc.valrerex.layout.mainfragment;

public class WCMatchListDueFragment extends WCMatchListFragment {
}
