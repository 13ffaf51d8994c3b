/*
 * View contract exposing a presenter setter, its context and the hosting FragmentActivity.
 */
package com.valrerex.capability.base.arch;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * 所有视图
 * @param <P>
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    Context getContext();

    FragmentActivity getActivity();
}
