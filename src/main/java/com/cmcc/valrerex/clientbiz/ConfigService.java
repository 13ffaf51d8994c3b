/*
 * Loads the app's settings into the shared VariableConstant holder and the frame list on
 * MGApplication. It reads them from ACache once a successful parse has set a preferences flag, and
 * otherwise from the bundled config-data.txt file. initConfig picks the source and can start a
 * remote load through the SettingModel. The listener set in the constructor then writes the
 * model's data to ACache, so newer settings take effect on a later initConfig call, not the
 * current one.
 */
package com.cmcc.valrerex.clientbiz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.network.bean.SettingBean;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.utils.AbstractCacheKeysHolder;
import com.cmcc.valrerex.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigService {

	private SettingModel settingModel;
	/**
	 * Failed remote loads are ignored, so the last cached or bundled settings stay in use.
	 */
	private BaseObjectListener baseObjectListener = new BaseObjectListener() {
		@Override
		public void dataObjectChanged(BaseObject object, int statusCode) {
			JSONObject data = settingModel.getData();
			if (data != null) {
				ACache.get(MGApplication.getInstance()).asyncPut(AbstractCacheKeysHolder.App.KEY_CONFIG_DATA, data);
			}
		}

		@Override
		public void dataObjectFailed(BaseObject object, int statusCode, JSONObject errorData) {
		}
	};

	public ConfigService(SettingModel settingModel) {
		this.settingModel = settingModel;
		// Once registered here, loads on this model refresh the cache whether or not initConfig
		// started them.
		this.settingModel.setListener(baseObjectListener);
	}

	/**
	 * 初始化配置
	 * @param isRemoteRequest 是否请求远程配置
 	 */
	public void initConfig(boolean isRemoteRequest) {
		// The flag is set only after a successful parse, so a first run or a removed flag falls
		// back to the bundled file.
		Boolean isInit = SharedPreferencesHelper.getInstance(MGApplication.getInstance()).getBoolean("key_config_init", false);
		if (!isInit) {
			initData();
		} else {
			String cacheContent = ACache.get(MGApplication.getInstance()).getAsString(AbstractCacheKeysHolder.App.KEY_CONFIG_DATA);
			if (TextUtils.isEmpty(cacheContent)) {
				initData();
			} else {
				processCache(cacheContent);
			}
		}

		if (isRemoteRequest) {
			settingModel.loadData();
		}
	}

	/**
	 * 解析指定配置内容并保存
	 *
	 * @param data 配置 JSON 内容
	 */
	private void processCache(String data) {
		try {
			// Expects the settings object under the top-level "body" key; a missing key or
			// malformed JSON throws JSONException and takes the recovery path below.
			Map<String, SettingBean> maps = toMap(new JSONObject(data).getJSONObject("body"));
			VariableConstant.getInstance().setHolders(maps);
			List<FrameBean> frameBeans = JSON.parseArray(VariableConstant.getInstance().getFrames(), FrameBean.class);
			MGApplication.setFrameBeans(frameBeans);
			SharedPreferencesHelper.getInstance(MGApplication.getInstance()).setValue("key_config_init", true);
		} catch (JSONException | com.google.gson.JsonParseException | com.alibaba.fastjson.JSONException e) {
			// Removing the flag makes the nested initConfig(false) read the bundled file; the
			// whole ACache is cleared only after that call returns.
			SharedPreferencesHelper.getInstance(MGApplication.getInstance()).remove("key_config_init");
			initConfig(false);
			ACache.get(MGApplication.getInstance()).clear();
			e.printStackTrace();
		}
	}

	/**
	 * 读取配置文件并保存
	 *
	 */
	private void initData() {
		String content = Utils.loadJSONFile("config-data.txt");
		processCache(content);
	}

	public Map<String, SettingBean> toMap(JSONObject jsonObject) {
		Map<String, SettingBean> retMap = new HashMap<>(16);
		Iterator<?> keys = jsonObject.keys();
		Gson gson = new Gson();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			SettingBean value = null;
			try {
				// A key whose value cannot be read is still put into the map, with a null value.
				value = gson.fromJson(jsonObject.get(key).toString(), SettingBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			retMap.put(key, value);
		}
		return retMap;
	}
}
