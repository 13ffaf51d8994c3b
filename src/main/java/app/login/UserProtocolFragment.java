/*
 * Displays the registration protocol or the privacy policy page in a WebView under a title bar
 * with a back button. initHandler reads the "urltype" extra from the host activity's intent and
 * picks the URL from SsoManager. onCreateView builds the layout in code and loads that URL, and
 * onResume sets the matching title. Both the URL and the title follow urlType, so they stay in
 * step.
 */
package app.login;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

public final class UserProtocolFragment extends SsoBaseFragment
  implements View.OnClickListener
{
  private SsoTextView titleView;
  private LinearLayout backLayout;
  /**
   * 0 selects the protocol page and 1 the privacy policy; any other value leaves url null and the
   * title unset.
   */
  private int urlType = 0;
  private String url = null;

  public static SsoBaseFragment newInstance(Bundle bundle)
  {
    UserProtocolFragment fragment = new UserProtocolFragment();
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  protected final String getPageName()
  {
    return "UserProtocolFragment";
  }



  @Override
  protected final void initViews(View view)
  {
    this.titleView = ((SsoTextView)view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_title")));
    this.backLayout = ((LinearLayout)view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_llt_left_back")));
  }

  @Override
  protected final void initHandler() {
    appId = SsoManager.getInstance().clientId;
    appKey = SsoManager.getInstance().clientSecret;
    // A missing extra defaults to 0, which selects the protocol page.
    urlType = getActivity().getIntent().getIntExtra("urltype", 0);
    if (urlType == 0) {
      url = SsoManager.getInstance().sessionToken;
    } else if (urlType == 1) {
      url = SsoManager.getInstance().passId;
    }
  }


  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    backLayout.setOnClickListener(this);
  }


  @Override
  public final void onClick(View v) {
    UEMAgent.onClick(v);
    // Only the back area is handled, and it closes the whole host activity, not just this
    // fragment.
    if (v == backLayout) {
      getActivity().finish();
    }
  }


  @Override
  public final void onCreate(Bundle savedInstanceState)  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


      LinearLayout layout = new LinearLayout(this.context);
      // As a color -1 is opaque white, and as a size it is MATCH_PARENT; the -2 below is
      // WRAP_CONTENT.
      layout.setBackgroundColor(-1);
      layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      layout.setOrientation(LinearLayout.VERTICAL);


      View titleBar = LayoutInflater.from(this.context).inflate(ResourceUtil2.getLayoutId(this.context, "migu_sso_include_titlebar"), null);
      LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(-1, -2);
      titleBarParams.setMargins(0, SsoManager.dpToPx(this.context, 25.0F), 0, SsoManager.dpToPx(this.context, 25.0F));


      WebView webView = new WebView(this.context);
      String urlStr =  url;
      layout.addView(titleBar);
      layout.addView(webView);

      webView.requestFocus();
      webView.setVerticalScrollBarEnabled(false);


      // JavaScript is on, so the three named built-in interfaces are removed to keep them out of
      // reach of page scripts.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      webView.removeJavascriptInterface("accessibility");
      webView.removeJavascriptInterface("accessibilityTraversal");

      webView.getSettings().setSavePassword(false);


      // This encoding applies only to pages that declare no charset of their own.
      webView.getSettings().setDefaultTextEncodingName("gb2312");


      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

      // Remote debugging of web contents is turned on only in builds flagged debuggable.
      if (Build.VERSION.SDK_INT >= 19
          && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        WebView.setWebContentsDebuggingEnabled(true);
      }
      if (Build.VERSION.SDK_INT >= 21) {
        // Blocks HTTP resources on HTTPS pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }
      webView.getSettings().setAppCacheEnabled(false);

      webView.getSettings().setDomStorageEnabled(true);

      webView.setWebChromeClient(new WebChromeClient());

      // ProtocolWebViewClient keeps links in this view and cancels loads that hit certificate
      // errors.
      webView.setWebViewClient(new ProtocolWebViewClient());

      // Loads whatever url holds at this point, which initHandler sets.
      webView.loadUrl(urlStr);

      return layout;
  }


  @Override
  public final void onPause() {
    super.onPause();
  }


  @Override
  public final void onResume() {
    super.onResume();
    if (urlType == 0) {
      // setText receives the string resource id, so the localized text is looked up from
      // resources.
      titleView.setText(ResourceUtil2.getStringId(this.context, "migu_sso_str_register_protocol"));
    } else if (urlType == 1) {
      titleView.setText(ResourceUtil2.getStringId(this.context, "migu_sso_str_privacy_policy"));
    }
  }


  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState)  {
    super.onViewCreated(view, savedInstanceState);
  }

}
