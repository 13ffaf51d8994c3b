/*
 * Fetches the personal-center signature setting and delivers the entry for the current province to
 * the callback. run asks a SettingModel for the PERSONAL_SIGN_INFO parameter with this object as
 * listener, so the reply arrives in dataObjectChanged or dataObjectFailed. The parameter value is
 * a JSON string keyed by province code, and the chosen entry is parsed with fastjson into a
 * PersonalSignIfoBean. Each outcome is posted to the main thread as either onSignIfoData or
 * onSignIfoDataFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.SignInfoCommonInteractor;
import com.cmcc.valrerex.mgpersonalcenter.model.PersonalSignIfoBean;

import org.json.JSONObject;

public class SignInfoCommonInteractorImpl extends AbstractInteractor implements SignInfoCommonInteractor {
    SignInfoCommonInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    /**
     * Holds the bean parsed in dataObjectChanged; the success runnable reads it from this field
     * when it runs on the main thread.
     */
    private PersonalSignIfoBean personalSignIfoBean = null;
    private Context mContext;


    public SignInfoCommonInteractorImpl(Executor threadExecutor,
                                        MainThread mainThread,
                                        Callback callback,
                                        NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;

    }

    @Override
    public void run() {
        SettingModel settingModel = new SettingModel(mNetworkManager);
        // The listener is set before refresh so that the reply reaches this object.
        settingModel.setListener(this);
        settingModel.getOneData("PERSONAL_SIGN_INFO");
        settingModel.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int number) {
        // Responses from any other BaseObject type are ignored and produce no callback.
        if (baseObject instanceof SettingModel) {
            // 获取sign数据
            JSONObject jsonObject = baseObject.getData().optJSONObject("body");
            final String signInfo = jsonObject.optString("paramValue");
            // 首先判断签名为空
            if (!TextUtils.isEmpty(signInfo)) {
                try {
                    // 开始解析数据，服务器返回的数据是按照provinceCode来的
                    JSONObject object = new JSONObject(signInfo);
                    // 找到对应省份的签名
                    if (object.has(ProvinceSerivce.newInstance().getProvinceCode())) {
                        // For example, if the value has keys for both the current province code
                        // and 10000, the province entry wins; the 10000 entry is used only as the
                        // fallback.
                        personalSignIfoBean = JSON.parseObject(object.optJSONObject(ProvinceSerivce.newInstance().getProvinceCode()).toString(),
                                PersonalSignIfoBean.class);
                    } else {
                        // 如果找不到，默认查找10000，如果还找不到，就算数据错误，数据异常
                        personalSignIfoBean = JSON.parseObject(object.optJSONObject("10000").toString(),
                                PersonalSignIfoBean.class);
                    }
                    if (null != personalSignIfoBean) {
                        // 拿到具体签名数据
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onSignIfoData(personalSignIfoBean);
                            }
                        });
                    } else {
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onSignIfoDataFail();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches malformed paramValue JSON, and also the null entry that results when
                    // neither the province code nor 10000 is present.
                    e.printStackTrace();
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onSignIfoDataFail();
                        }
                    });
                }

            } else {
                // An empty or missing paramValue counts as a failure.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSignIfoDataFail();
                    }
                });
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int arg1, JSONObject jsonObject) {
        // A failed settings request triggers the same failure callback as bad data, so the caller
        // cannot tell the two apart.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onSignIfoDataFail();
            }
        });
    }
}
