package com.cmcc.valrerex.foundation.clean.presentation.presenters.base;

/**
 * Base class for every presenter in the app.
 */
public interface BasePresenter {

    /**
     * The method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onResume() method.
     */
    void resume();

    /**
     * The method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onPause() method.
     */
    void pause();

    /**
     * The method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onStop() method.
     */
    void stop();

    /**
     * The method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onDestroy() method.
     */
    void destroy();

    /**
     * Receives an error description. Unlike the lifecycle methods above, it is not tied to an
     * Activity or Fragment callback.
     */
    void onError(String message);
}
