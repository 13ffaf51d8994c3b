/*
 * Empty marker interface with no members for presenters to implement.
 */
package com.zalritix.videoplus.client.migusdk.presenter;

public interface BasePresenter {

}
