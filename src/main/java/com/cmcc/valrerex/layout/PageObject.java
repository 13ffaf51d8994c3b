/*
 * Requests one layout page by id as soon as it is constructed. In parseResult it walks every
 * group's components and picks out ad components of style AD-02 or AD-03. Each one reaches the
 * callback if it has no userType array, if that array mentions ALL, or if the array lists the
 * current user's type. The callback is stored before loadData runs in the constructor, and the
 * response always goes on to the base parseResult afterwards, whatever matched.
 */
package com.cmcc.valrerex.layout;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageObject extends BaseObject{

    private String pageId = "";

    private PageCallBack pageCallBack;

    public PageObject(NetworkManager networkManager,String pageId,PageCallBack pageCallBack) {
        super(networkManager);
        this.pageCallBack = pageCallBack;
        // A null or empty id becomes "", so the request path then ends at "pages/".
        this.pageId = TextUtils.isEmpty(pageId)?"":pageId;
        loadData();
    }

    /**
     * The page id is appended to the fixed path prefix.
     */
    @Override
    public void loadData() {
        get("display/v1/layout/pages/" + pageId, null, 0);
    }

    @Override
    public JSONObject parseResult(int token, JSONObject result) {
        try {
            if(result != null) {
                String code = result.optString("code");
                // Only the string code "200" is parsed; a missing code reads as "" and nothing is
                // delivered.
                if("200".equals(code)) {
                    JSONObject body = result.optJSONObject("body");
                    JSONArray groups = body.optJSONArray("groups");
                    if(groups != null){
                        for (int i = 0; i < groups.length();i++){
                            JSONObject group = groups.optJSONObject(i);
                            JSONArray components = group.optJSONArray("components");
                            if(components != null){
                                for (int j = 0; j< components.length();j++){
                                    JSONObject component = components.optJSONObject(j);
                                    if(component.optString("compType").equals("AD")){
                                        if(component.optString("compStyle").equals("AD-02")|| component.optString("compStyle").equals("AD-03")){
                                            JSONArray userTypeArray = component.optJSONArray("userType");
                                            // This is a text match on the whole array, so ["ALL"],
                                            // or any entry whose text contains ALL, shows the
                                            // component to every user.
                                            if(userTypeArray == null || userTypeArray.toString().contains("ALL")){
                                                pageCallBack.pageSuccess(component);
                                            }else{
                                                // Example: ["VIP"] passes only when the user type is
                                                // exactly "VIP". The callback can fire several times
                                                // per response, in group then component order.
                                                List<String> typeList = new Gson().fromJson(userTypeArray.toString(), new TypeToken<List<String>>() {}.getType());
                                                if(typeList.contains(UserService.getInstance(ApplicationContext.application).getUserType())){
                                                    pageCallBack.pageSuccess(component);
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }catch (Exception e){

            // Errors are only printed; components delivered before the failure stay delivered.
            e.printStackTrace();
        }
        return super.parseResult(token, result);
    }

    public interface PageCallBack{
        void pageSuccess(JSONObject component);
    }
}
