/*
 * Applies one capture-time video effect through the shared NvsStreamingContext and exposes its
 * parameters. Choosing an effect, in the constructor or in setFilterName, removes every capture
 * effect except Beauty and Face Effect entries, then either reuses a matching kept entry or
 * inserts the new effect at index 0. mVideoFx holds the result, and each parameter method does
 * nothing or returns 0 while it is null.
 */
package com.zendarel.mgvideo.filter;

import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsFxDescription;
import com.meicam.sdk.NvsStreamingContext;

import java.util.ArrayList;
import java.util.List;

class NvsSDKFilterEngine implements IFilterEngine {
    private NvsCaptureVideoFx mVideoFx;
    private MGFilter mFilter;
    private boolean mIsSticker = false;
    private String mStickerKey= "";
    private String mStickerValue= "";
    /**
     * mFilter must be assigned before appendNvsCaptureVideoFx runs, because that method writes the
     * chosen name into it.
     */
    public NvsSDKFilterEngine(MGFilter filter) {
        mFilter = filter;
        mVideoFx = appendNvsCaptureVideoFx(filter.getName());
    }

    /**
     * Worked case: the list is [Beauty, X, Face Effect] and the request is Y. Index 2 is kept,
     * index 1 is removed, index 0 is kept, and Y goes in at 0, giving [Y, Beauty, Face Effect]. A
     * request for Beauty instead returns the existing Beauty entry after removing only X.
     */
    private NvsCaptureVideoFx appendNvsCaptureVideoFx(String effectName){
        int nIndex = NvsStreamingContext.getInstance().getCaptureVideoFxCount()-1;
        NvsCaptureVideoFx nvsCaptureVideoFx = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(nIndex);
        // Walk capture effects from the top, keeping Beauty and Face Effect and removing the rest
        while (nvsCaptureVideoFx!=null){
            String nvsCaptureVideoFxName = nvsCaptureVideoFx.getBuiltinCaptureVideoFxName();
            if(nvsCaptureVideoFxName.equalsIgnoreCase("Beauty") ){
                if(effectName.equalsIgnoreCase("Beauty")){
                    mFilter.setName(effectName);
                    return  nvsCaptureVideoFx;
                }
            }else if(nvsCaptureVideoFxName.equalsIgnoreCase("Face Effect")){
                if(effectName.equalsIgnoreCase("Face Effect")){
                    mFilter.setName(effectName);
                    return nvsCaptureVideoFx;
                }
            }else{
                // After a removal the walk steps down to the next lower index. The loop
                // ends if nothing is found there.
                NvsStreamingContext.getInstance().removeCaptureVideoFx(nIndex);
                nIndex--;
                nvsCaptureVideoFx = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(nIndex);
                continue;
            }
            nIndex--;
            nvsCaptureVideoFx = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(nIndex);
        }
        mFilter.setName(effectName);
        List<String> builtinCaptureVideoFxNames = NvsStreamingContext.getInstance().getAllBuiltinCaptureVideoFxNames();
		// These names count as built-in even if the SDK list lacks them. The match below is
		// case-sensitive, unlike the checks above, so a differently cased name is sent to
		// insertPackagedCaptureVideoFx.
		builtinCaptureVideoFxNames.add("Beauty");
		builtinCaptureVideoFxNames.add("Face Effect");
        builtinCaptureVideoFxNames.add("None");
		int effectCount = 0;
		for (String name: builtinCaptureVideoFxNames){
			if(effectName.equals(name)){
				effectCount++;
			}
		}
        if(effectCount > 0){
			nvsCaptureVideoFx = NvsStreamingContext.getInstance().insertBuiltinCaptureVideoFx(effectName, 0);
		}else{
			// Any other name is treated as a package id, and whatever insert returns becomes
			// mVideoFx.
			nvsCaptureVideoFx = NvsStreamingContext.getInstance().insertPackagedCaptureVideoFx(effectName, 0);
		}
        return  nvsCaptureVideoFx;
    }

    @Override
    public void setFilterName(String effectName) {
        mVideoFx = appendNvsCaptureVideoFx(effectName);
    }

    /**
     * Rebuilds mFilter's parameter list with one entry per described parameter, holding its raw
     * current value rather than a fraction of the maximum.
     */
    @Override
    public MGFilter getAllParamsInfo() {
        if(mVideoFx == null){
            return mFilter;
        }
        List<MGFilter.FilterParams> params = new ArrayList<MGFilter.FilterParams>();
        for (NvsFxDescription.ParamInfoObject info:mVideoFx.getDescription().getAllParamsInfo()){
            String key = info.getString("paramName");
            mVideoFx.getFloatVal(key);

            MGFilter.FilterParams fp = new MGFilter.FilterParams(key,(float) mVideoFx.getFloatVal(key));
            params.add(fp);
        }
        mFilter.setFilterParams(params);
        return mFilter;
    }

    @Override
    public void removeAllFilter() {

    }

    /**
     * val is a fraction of the maximum: 0.5 with a maximum of 2.0 writes 1.0. An unknown key has a
     * maximum of 0, so 0 is written, and the minimum is never applied.
     */
    @Override
    public void setFilterParam(String key, double val) {
        if(mVideoFx != null) {
            double sval = val * getParamMaxVal(key);
            mVideoFx.setFloatVal(key,sval);
        }
    }

    @Override
    public void setFilterParam(String key, String val) {
        if(mVideoFx != null) {
            if("Face Ornament".equals(key)){
                mIsSticker = true;
            }
            mVideoFx.setStringVal(key,val);
        }
    }

    @Override
    public void submitParameter() {

    }

    @Override
    public float getParamVal(String key) {
        if(mVideoFx == null){
            return 0;
        }
        return (float)mVideoFx.getFloatVal(key);
    }

    /**
     * Matches names ignoring case, the last match wins, and an unknown key gives 0. getParamMaxVal
     * and getParamMinVal follow the same pattern.
     */
    @Override
    public float getParamDefaultVal(String key) {
        if(mVideoFx == null){
            return 0;
        }

        double val = 0;
        for (NvsFxDescription.ParamInfoObject info:mVideoFx.getDescription().getAllParamsInfo()){
            if(key.equalsIgnoreCase(info.getString("paramName"))){
                val = info.getFloat("floatDefVal");
            }
        }
        return (float)val;
    }

    @Override
    public float getParamMaxVal(String key) {
        if(mVideoFx == null){
            return 0;
        }
        double val = 0;
        for (NvsFxDescription.ParamInfoObject info:mVideoFx.getDescription().getAllParamsInfo()){
            if(key.equalsIgnoreCase(info.getString("paramName"))){
                val = info.getFloat("floatMaxVal");
            }
        }
        return (float)val;
    }

    @Override
    public float getParamMinVal(String key) {
        if(mVideoFx == null){
            return 0;
        }
        double val = 0;
        for (NvsFxDescription.ParamInfoObject info:mVideoFx.getDescription().getAllParamsInfo()){
            if(key.equalsIgnoreCase(info.getString("paramName"))){
                val = info.getFloat("floatMinVal");
            }
        }
        return (float)val;
    }

    @Override
    public void reset() {

    }
}
