/*
 * Base fragment class: it inflates one root view and reuses it each time the view is recreated,
 * binds ButterKnife, and creates the data object lazily on the first start, routing results to
 * refreshUI. On failure, code 401 with an attached activity starts login, code 1 shows the server
 * message, and anything else overlays a reload view whose tap forces a network refresh. Login
 * headers are synced when the fragment becomes visible to the user, page and UEM tracking follow
 * resume, pause and hidden changes, and an optional gravity sensor listener is registered while
 * resumed.
 */
package com.cmcc.valrerex.foundation;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.uem.statistics.page.PageAgent;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements BaseObjectListener, View.OnClickListener {
    protected BaseObject dataObject;
    protected Dialog loadingDialog;
    /**
     * True only for the onCreateView call that inflates the root, false when the cached root is
     * reused, so subclasses can run one-time view setup.
     */
    protected boolean mIsNeedLoad = false;
    /**
     * Kept across view recreation, so the same view tree and its state are returned again.
     */
    protected View mRootView;
    /**
     * Built at construction time while headers is still null, then replaced in onCreate.
     */
    private NetworkManager networkManager = createNetworkManager();
    private SensorManager sm;
    private Sensor mSensor;
    private OrientationSensorListener mOrientationListener;
    /**
     * Applied only inside createNetworkManager, so entries must be set before onCreate to take
     * effect.
     */
    public Map<String,String> headers;

    protected NetworkManager createNetworkManager() {
        // Copies every entry of headers into the manager as a common header; no context is passed
        // to getInstance here.
        NetworkManager network = RetrofitNetworkManager.getInstance(null);
        if(headers!=null) {
            for (String key : headers.keySet()) {
                network.addCommonHeader(key, headers.get(key));
            }
        }
        return network;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LanguageSelectedHelper.setLocal(context);
    }

    protected NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * Unlike the activity base, no shared response step runs before refreshUI.
     */
    public void dataObjectChanged(BaseObject dataSource, int requestId) {
        refreshUI(dataSource, requestId);

    }

    @Override
    public void dataObjectFailed(BaseObject dataSource, int totalTimes, JSONObject jsonObject) {
        // The loading dialog closes for every failure. {"code":401} goes to login only while
        // attached; when detached, and when code is absent (optInt gives 0), control falls to the
        // reload view; a null object throws and is only logged.
        unlockUI();
        try {
            int code = jsonObject.optInt("code");
            if (code == 401 && getActivity() != null) {
                new LoginUtil(getActivity()).startSDKLogin(getActivity());
            } else if (code == 1) {
                String msg = jsonObject.optString("msg");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } else {
                LayoutInflater inflater = LayoutInflater.from(ApplicationContext.application);
                if (mRootView != null) {
                    // The reload layout is inflated with the application context and stacked on
                    // top of the root view.
                    View viewReload = inflater.inflate(R.layout.fragment_reload, (ViewGroup) mRootView, false);
                    ((ViewGroup) mRootView).addView(viewReload);
                    viewReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            if (mRootView != null) {
                                ((ViewGroup) mRootView).removeView(viewReload);
                            }
                            if (getDataObject() != null) {
                                // A CachedObject is switched to FORCE_NETWORK so the retry skips
                                // the cache.
                                if (getDataObject() instanceof CachedObject) {
                                    ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
                                }
                                getDataObject().refresh();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }

    }

    protected abstract BaseObject createDataObject();

    public void lockUI(String msg) {
        // Shows nothing while the fragment is not attached to a context.
        if (getContext() == null) return;
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = UiUtil.createLoadingDialog(getContext(), msg);
        }
    }

    public void unlockUI() {
        if (loadingDialog != null) {
            UiUtil.closeLoadingDialog(loadingDialog);
        }
    }

    public abstract void refreshUI(BaseObject dataSource, int requestId);

    public String getTagName() {
        return getClass().getName();
    }

    public BaseObject getDataObject() {
        return dataObject;
    }

    public void onCreateBM(Bundle savedInstanceState) {

    }


    /**
     * Final: networkManager is rebuilt here so headers assigned after construction apply;
     * getDefaultSensor returns null on devices without a gravity sensor.
     */
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkManager = createNetworkManager();
        onCreateBM(savedInstanceState);
        sm = (SensorManager) ApplicationContext.application.getSystemService(Context.SENSOR_SERVICE);
        mSensor = sm.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only the first time; later calls reuse the cached root.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutRes(), container, false);
            mIsNeedLoad = true;
        } else {
            mIsNeedLoad = false;
        }
        // A reused root may still sit in its old container, and Android refuses to add a view that
        // has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Binding and setupView run on every onCreateView, including reuse of the cached root.
        ButterKnife.bind(this, mRootView);
        setupView();
        return mRootView;
    }

    protected void setupView() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Headers sync only when the fragment becomes visible; a false hint is only reported to
        // UEMAgent.
        if (isVisibleToUser) {
            if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                addUserInfoHeaders();
            } else {
                removeUserInfoHeaders();
            }
        }
        UEMAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public final void onStart() {
        super.onStart();
        onStartBM();
    }

    public void onStartBM() {
        // The data object is created and refreshed only once; later starts reuse it without
        // reloading.
        if (dataObject == null) {
            initDataObject();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageAgent.fragmentStart(this,getClass().getName());
        // The orientation listener is registered only while resumed and removed again in onPause.
        if (mOrientationListener != null) {
            sm.registerListener(mOrientationListener, mSensor,
                    SensorManager.SENSOR_DELAY_UI);
        }

        UEMAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageAgent.fragmentEnd(this);
        if (mOrientationListener != null) {
            sm.unregisterListener(mOrientationListener, mSensor);
        }
        UEMAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        networkManager.cancelAll();
    }

    /**
     * Public so a subclass can rebuild and reload its data object; a null result skips listener
     * and refresh.
     */
    public void initDataObject() {
        dataObject = createDataObject();
        if (dataObject != null) {
            dataObject.setListener(this);
            dataObject.refresh();
        }
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int id) {
        try {
            // Returns null when called before the root is inflated, since the resulting exception
            // is caught.
            return mRootView.findViewById(id);
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int id, View.OnClickListener listener) {
        try {
            View view = mRootView.findViewById(id);
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same header rules as in the activity base: empty fields are skipped and userInfo is encoded
     * first.
     */
    public void addUserInfoHeaders() {
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            networkManager.addCommonHeader("userId", authUserBean.userId);
        }
        if (!TextUtils.isEmpty(authUserBean.userToken)) {
            networkManager.addCommonHeader("userToken", authUserBean.userToken);
        }
        if (!TextUtils.isEmpty(authUserBean.mobile)) {
            networkManager.addCommonHeader("mobile", authUserBean.mobile);
        }
        if (!TextUtils.isEmpty(authUserBean.sign)) {
            networkManager.addCommonHeader("sign", authUserBean.sign);
        }
        if (!TextUtils.isEmpty(authUserBean.userInfo)) {
            networkManager.addCommonHeader("userInfo", FormatUtils.formatEncode(authUserBean.userInfo.toString()));
        }
    }

    public void removeUserInfoHeaders() {
        networkManager.removeCommonHeader("userId");
        networkManager.removeCommonHeader("userToken");
        networkManager.removeCommonHeader("mobile");
        networkManager.removeCommonHeader("sign");
        networkManager.removeCommonHeader("userInfo");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the private child fragment manager field of the support Fragment by
            // reflection; if the field is missing or inaccessible, the detach fails with a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            if (mOrientationListener != null) {
                sm.unregisterListener(mOrientationListener, mSensor);
                // Dropping the reference keeps onResume from registering it again.
                mOrientationListener = null;
            }
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }


    /**
     * Replacing unregisters the previous listener; passing null only unregisters, and a new one is
     * registered at once even when the fragment is not resumed.
     */
    protected void setOrientationListener(OrientationSensorListener listener) {
        if (mOrientationListener != null) {
            sm.unregisterListener(mOrientationListener, mSensor);
        }
        mOrientationListener = listener;
        if (mOrientationListener != null) {
            sm.registerListener(mOrientationListener, mSensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    protected OrientationSensorListener getOrientationListener() {
        return mOrientationListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hidden and shown changes to UEMAgent, since fragments switched by hide and show
        // get no resume or pause.
        UEMAgent.onFragmentHiddenChanged(this, hidden);
    }
}
