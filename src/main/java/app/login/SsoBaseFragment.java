/*
 * Base fragment for the sign-in screens that fixes the setup order. onCreate stores the activity
 * as context and calls initHandler, onViewCreated calls initViews, and onActivityCreated creates
 * authApi, so subclasses must call super before using it. It also carries appId and appKey across
 * recreation through the saved-state bundle and reports page start, end and visibility to the
 * analytics agents.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.uem.statistics.page.PageAgent;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;

import org.json.JSONObject;

public abstract class SsoBaseFragment extends Fragment {
 protected String appId;
 protected String appKey;
 public MiguAuthApi authApi;
 public Context context;

 /**
  * Sends the result as JSON under "eventResult", limited by setPackage to this app's own package;
  * any exception while building or sending it is caught and printed.
  */
 public static void sendEventBroadcast(Context context, String eventType, String username, int resultCode, String resultString) {
  try {
   JSONObject object = new JSONObject();
   object.put("eventType", eventType);
   object.put("resultCode", resultCode);
   object.put("username", username);
   object.put("resultString", resultString);
   Intent intent = new Intent();
   intent.setAction("com.migusso.inter.ACTION_UNIONAUTH");
   intent.putExtra("eventResult", object.toString());
   intent.setPackage(context.getPackageName());
   context.sendBroadcast(intent);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 // "zh" is the default language and is sent as an empty string
 public static String getLanguage() {
  // The value comes from SsoManager's redirectUrl field. Example: "en" is returned unchanged, and
  // null gives "".
  String language = SsoManager.getInstance().redirectUrl;
  return TextUtils.isEmpty(language) ? "" : language.equals("zh") ? "" : language;
 }

 protected abstract String getPageName();

 protected abstract void initHandler();

 protected abstract void initViews(View view);

 public void onAuthResult(JSONObject result) {

 }

 public final void hideKeyboard() {
  InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
  if (inputMethodManager != null) {
   // Uses the decor view's window token, so no particular focused view is needed.
   inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
  }
 }

 public void onActivityCreated(Bundle bundle) {
  super.onActivityCreated(bundle);
  this.authApi = MiguAuthFactory.createMiguApi(getActivity());
 }

 public void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setHasOptionsMenu(true);
  this.context = getActivity();
  initHandler();
  // Restores the saved credentials only when initHandler left one of them empty, and only if both
  // saved values are present, so a partial pair never overwrites them.
  if ((bundle != null) && ((TextUtils.isEmpty(this.appId)) || (TextUtils.isEmpty(this.appKey)))) {
   String appId = bundle.getString("appid");
   String appKey = bundle.getString("appkey");
   if ((!TextUtils.isEmpty(appId)) && (!TextUtils.isEmpty(appKey))) {
    this.appId = appId;
    this.appKey = appKey;
   }
  }
 }

 public void onDestroy() {
  super.onDestroy();
  hideKeyboard();
 }

 public void onHiddenChanged(boolean hidden) {
  super.onHiddenChanged(hidden);
  UEMAgent.onFragmentHiddenChanged(this, hidden);
 }

 public void onPause() {
  super.onPause();
  PageAgent.fragmentEnd(this);
  UEMAgent.onFragmentPause(this);
 }

 public void onResume() {
  super.onResume();
  // Pairs with fragmentEnd in onPause, so each visible period is reported under getPageName.
  PageAgent.fragmentStart(this, getPageName());
  UEMAgent.onFragmentResume(this);
 }

 public void onSaveInstanceState(Bundle bundle) {
  // Both values are saved together or not at all, which matches the both-present check on restore.
  if ((!TextUtils.isEmpty(this.appId)) && (!TextUtils.isEmpty(this.appKey))) {
   bundle.putString("appid", this.appId);
   bundle.putString("appkey", this.appKey);
  }
  super.onSaveInstanceState(bundle);
 }

 public void onViewCreated(View view, @Nullable Bundle bundle) {
  super.onViewCreated(view, bundle);
  initViews(view);
 }

 public void onViewStateRestored(@Nullable Bundle bundle) {
  // Same restore rule as onCreate, applied again in case the credentials are still empty at this
  // point.
  if ((bundle != null) && ((TextUtils.isEmpty(this.appId)) || (TextUtils.isEmpty(this.appKey)))) {
   String appId = bundle.getString("appid");
   String appKey = bundle.getString("appkey");
   if ((!TextUtils.isEmpty(appId)) && (!TextUtils.isEmpty(appKey))) {
    this.appId = appId;
    this.appKey = appKey;
   }
  }
  super.onViewStateRestored(bundle);
 }

 public void setUserVisibleHint(boolean isVisibleToUser) {
  super.setUserVisibleHint(isVisibleToUser);
  UEMAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
 }
}
