/*
 * Searches for content featuring a star and splits the results into three arrays: movies, variety
 * shows, and everything else as TV programmes. loadData picks a v1 or a v3 search URL depending on
 * whether starId and searchScene are both set. parseResult rebuilds the three arrays from each
 * response. The arrays are public fields with getters and setters, and the class is Serializable
 * so an instance can be stored whole.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.layout.playerfragment.bean.JsonArraySerializable;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarObject extends CachedObject implements Serializable{
      /**
       * Star name used in the search path; starId and searchScene decide which search version
       * loadData uses.
       */
      private String   star;
      private String   starId;
      private String   searchScene;
      public JsonArraySerializable featuredMovies;
      public JsonArraySerializable featuredTVProgrammes;
      public JsonArraySerializable featuredVARIETY_SHOW;

      /**
       * Passes empty starId and searchScene, so instances built this way always use the v1 search.
       */
      public StarObject(NetworkManager networkManager, String star) {
            this(networkManager, star, "", "");
      }

      public StarObject(NetworkManager networkManager, String star, String starId, String searchScene) {
            super(networkManager);
            this.star = star;
            this.starId = starId;
            this.searchScene = searchScene;

            // The arrays start empty, so the getters return empty arrays rather than null before
            // any result.
            featuredMovies = new JsonArraySerializable();
            featuredTVProgrammes = new JsonArraySerializable();
            featuredVARIETY_SHOW = new JsonArraySerializable();
            // Expired cached data is not shown.
            setShowExpiredData(false);
      }

      @Override
      public void loadData() {
            String star = this.star;
            String url ;
            // The v1 search puts the URL-encoded star name into the path, with pageSize=0. The v3
            // search is used only when both starId and searchScene are set, URL-encodes the name
            // and sends its options as parameters.
            if (TextUtils.isEmpty(starId)||TextUtils.isEmpty(searchScene)) {
                  // URLEncoder.encode with no charset uses the platform default encoding and turns
                  // spaces into "+". The replace turns those into %20, so a name "A B" becomes
                  // A%20B here but stays A+B in the v3 path.
                  url = "search/v1/open-search/"+URLEncoder.encode(star).replace("+", "%20")+"/1?pageSize=0&packId="
                          + VariableConstant.getInstance().getPackId();
                  get(url, null, 0);
            }else {
                  url = "search/v3/open-search/" + URLEncoder.encode(star) +
                          "/1";
                  // Initial capacity 7 for the five parameters.
                  Map<String ,String> param = new HashMap<>(7);
                  // The v3 search asks for ten results per page.
                  param.put("pageSize", String.valueOf(10));
                  param.put("packId", VariableConstant.getInstance().getPackId());
                  param.put("mediaSource","9000000,9000001");

                  param.put("starId",starId);
                  param.put("searchScene",searchScene);
                  get(url, param, 0);
            }

      }

      @Override
      public JSONObject parseResult(int result, JSONObject inputJson) {
            // The base result is read directly; its body must be present for the characterResult
            // lookup below.
            JSONObject json=  super.parseResult(result, inputJson);
            featuredMovies = new JsonArraySerializable();
            featuredTVProgrammes = new JsonArraySerializable();
            featuredVARIETY_SHOW = new JsonArraySerializable();

            // Results come from characterResult when present, otherwise from the first
            // starMediaList entry.
            JSONArray jsonArray = json.optJSONObject("body").optJSONArray("characterResult");
            if (jsonArray!= null){
                  for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // MOVIE and VARIETY_SHOW go to their own arrays; any other programType,
                        // including a missing one, goes to featuredTVProgrammes.
                        if (jsonObject.optString("programType").equals("MOVIE")){
                              featuredMovies.put(jsonObject);
                        }else if (jsonObject.optString("programType").equals("VARIETY_SHOW")){
                              featuredVARIETY_SHOW.put(jsonObject);
                        }else {
                              featuredTVProgrammes.put(jsonObject);
                        }
                  }
            }else {
                  try {
                        // Only the first starMediaList entry's longMediaAssetList is read; its
                        // other entries are ignored.
                        JSONArray array = json.optJSONObject("body").optJSONArray("starMediaList");
                        if (array != null && array.length()> 0){
                              if (array.optJSONObject(0).optJSONArray("longMediaAssetList").length()> 0){
                                    JSONArray starMediaItem = array.optJSONObject(0).optJSONArray("longMediaAssetList");
                                    for (int i=0;i<starMediaItem.length();i++){
                                          JSONObject jsonObject = starMediaItem.optJSONObject(i);
                                          if (jsonObject.optString("programType").equals("MOVIE")){
                                                featuredMovies.put(jsonObject);
                                          }else if (jsonObject.optString("programType").equals("VARIETY_SHOW")){
                                                featuredVARIETY_SHOW.put(jsonObject);
                                          }else {
                                                featuredTVProgrammes.put(jsonObject);
                                          }
                                    }
                              }
                        }
                  }catch (Exception e){
                        // A missing list or null element throws inside this block; the exception
                        // is logged, and rows added before the failure stay in the arrays.
                        Log.e("StarObject","抛出异常");
                  }

            }
            // Each parse starts from fresh arrays, so earlier results are not kept.
            return json;
      }

      /**
       * Returns the live array, not a copy, so the caller sees whatever the last parse or setter
       * left.
       */
      public JSONArray getFeaturedMovies() {
            return featuredMovies;
      }

      /**
       * A set array is replaced again by the next parseResult.
       */
      public void setFeaturedMovies(JsonArraySerializable featuredMovies) {
            this.featuredMovies = featuredMovies;
      }

      public JSONArray getFeaturedTVProgrammes() {
            return featuredTVProgrammes;
      }

      public void setFeaturedTVProgrammes(JsonArraySerializable featuredTVProgrammes) {
            this.featuredTVProgrammes = featuredTVProgrammes;
      }

      public JSONArray getFeaturedVARIETY_SHOW() {
            return featuredVARIETY_SHOW;
      }

      public void setFeaturedVARIETY_SHOW(JsonArraySerializable featuredVARIETY_SHOW) {
            this.featuredVARIETY_SHOW = featuredVARIETY_SHOW;
      }

}
