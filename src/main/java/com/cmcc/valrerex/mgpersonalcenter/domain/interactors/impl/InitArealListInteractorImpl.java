/*
 * Reads the bundled province/city/district XML asset and hands the names to a callback on the main
 * thread as three index-aligned lists. run() parses synchronously on the executor thread through
 * initProvinceDatas(). It then posts the filled lists to the main thread. The network listener
 * methods are empty because no request is involved.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitArealListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.CityModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DistrictModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.ProvinceModel;
import com.cmcc.valrerex.mgpersonalcenter.utils.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

/**
 * 初始化省市地址的interactor接口实现类
 * Interactor的实现类是获取数据的操作类
 *
 */
public class InitArealListInteractorImpl extends AbstractInteractor implements InitArealListInteractor {
    private InitArealListInteractor.Callback mCallback;
    private Context mContext;

    /**
     * Parallel lists: mCityList.get(i) holds the cities of mProvinceList.get(i), and
     * mDistrictList.get(i).get(j) holds the districts of city j in that province. For example, a
     * second province with three cities yields mCityList.get(1).size() == 3. The lists are never
     * cleared, so a second run() on the same instance would append a duplicate copy.
     */
    List<String> mProvinceList = new ArrayList<String>(16);
    List<List<String>> mCityList = new ArrayList<List<String>>(16);
    List<List<List<String>>> mDistrictList = new ArrayList<List<List<String>>>(16);

    public InitArealListInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                       Callback callback, Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        mContext = context;
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject rspObject) {

    }

    @Override
    public void run() {
        // Parsing finishes before the post, so the callback always sees the final contents of the
        // lists.
        initProvinceDatas();
        this.mMainThread.post(new Runnable() {
            @Override
            public void run() {
                //call mCallback主线程
                mCallback.onAreaListData(mProvinceList, mCityList, mDistrictList);
            }
        });
    }

    /**
     * Uses SAX with XmlParserHandler, which builds the ProvinceModel tree. The tree is then
     * flattened into name strings, three nesting levels deep.
     */
    protected void initProvinceDatas() {
        AssetManager asset = mContext.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            // Blocks until the whole document is parsed; the handler then holds the complete
            // province list.
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceList.add(provinceList.get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                // Fresh lists per province are created so each province gets its own city and
                // district entries.
                List<String> cityNames = new ArrayList<String>(16);
                List<List<String>> districtNameLists = new ArrayList<List<String>>(16);
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    List<String> districtNameList = new ArrayList<String>(16);
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtNameList.add(districtModel.getName());
                    }
                    districtNameLists.add(districtNameList);
                }
                mCityList.add(cityNames);
                mDistrictList.add(districtNameLists);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
