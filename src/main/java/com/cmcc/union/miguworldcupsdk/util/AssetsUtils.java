/*
 * Loads the bundled asset test_chat_list.json as text and parses it with fastjson into a list of
 * ChatBean.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cmcc.union.miguworldcupsdk.bean.ChatBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AssetsUtils {

    public static List<ChatBean> getJsonBean(Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getResources().getAssets();
            //通过管理器打开文件并读取
            InputStream inputStream = assetManager.open("test_chat_list.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            // Lines are joined without separators, which JSON tolerates outside string values.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            inputStreamReader.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        String json  = stringBuilder.toString();
        Log.d("json",json);
        // Parse errors from fastjson are not caught here and reach the caller.
        return JSON.parseArray(json, ChatBean.class);
    }

}
