/*
 * Shows a list of store apps for a paired TV and lets the user install, update or uninstall them
 * remotely. onCreate sends sub-screen setup and login commands, registers for EventBus events and
 * then asks the SDK for TV info and the installed-package list. Replies come back as EventBus
 * events: an STBext result triggers a getApp fetch that fills appLists, and TvShopBean events
 * carry either the installed packages (oType 0) or the result of a download, uninstall or install
 * (oType 1, 2 or 3). Each event rewrites the state and needUpdate flag of matching entries, and
 * the adapter redraws the row buttons from them.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.zendarel.uem.amberio.UEMAgent;
import com.zalritix.videoplus.client.migusdk.bean.ShopBean;
import com.zalritix.videoplus.client.migusdk.bean.TvShopBean;
import com.zalritix.videoplus.client.migusdk.migu.BaseCallBack;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personal/tv_apk", extras = 1)
public class TvApkActivity extends Activity {

  private TextView tipText;
  private YstApiUtils ystApiUtils;
  /**
   * The only data the adapter reads. Entries are matched by package name through find, and the
   * whole list is cleared and refilled on each successful getApp response.
   */
  private List<ShopBean.AppList> appLists = new ArrayList<>();
  private ReAdapter reAdapter;
  /**
   * Holds an installed-package list that arrived while appLists was still empty, so it can be
   * applied once the app list arrives; it is set back to null after that.
   */
  private List<TvShopBean.PacketName> packetNameList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tv_apk);

    // Three sub-screen commands go out in this order: set mode "1", init with the channel id and
    // this activity, then a login call.
    ArrayList<String> params = new ArrayList<>();
    params.add("1");
    SubScreenObserver.getInstance(this.getApplicationContext())
        .execute("subScreenSetMode", params, "subScreenInit");
    ArrayList<Object> params2 = new ArrayList<>();
    params2.add((TVManager.getInstance().getmYSTChannelId()));
    params2.add(this);
    SubScreenObserver.getInstance(this.getApplicationContext())
        .execute("subScreenInit", params2, "subScreenInit");
    ArrayList<String> params3 = new ArrayList<>();
    // The login call always gets five strings: phone and id from the active account if there is
    // one, otherwise from TVManager, followed by three single-space entries.
    if (UserService.getInstance(this.getApplicationContext()).hasActiveAccount()) {
      User activeAccountInfo =
          UserService.getInstance(this.getApplicationContext()).getActiveAccountInfo();
      params3.add(activeAccountInfo.getMobile());
      params3.add(activeAccountInfo.getUid());
      params3.add(" ");
      params3.add(" ");
      params3.add(" ");
    } else {
      params3.add(TVManager.getInstance().getmYSTUserPhone());
      params3.add(TVManager.getInstance().getmYSTUserId());
      params3.add(" ");
      params3.add(" ");
      params3.add(" ");
    }
    SubScreenObserver.getInstance(this)
        .execute("subScreenYstLogin", params3, "subScreenYstLogin");

    tipText = findViewById(R.id.tipText);
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // Uses the 4-argument divider constructor, so the divider is a 1 px band filled with the
    // recycle_divider color.
    recyclerView.addItemDecoration(new RecycleViewDivider(this,
        LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.recycle_divider)));
    reAdapter = new ReAdapter();
    recyclerView.setAdapter(reAdapter);

    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UEMAgent.onClick(v);
        finish();
      }
    });

    // Registered before getData sends its requests, so events posted in reply to them reach
    // receiveData; unregistered in onDestroy.
    EventBus.getDefault().register(this);

    setTip(getString(R.string.mgpersonal_loding));
    getData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveData(TvShopBean.STBext stbExt) {
    // The result code is compared as a string, so only exactly "0" counts as success; any other
    // value, or null, shows the ability-list failure tip.
    if (TextUtils.equals(stbExt.getResultCode(), "0")) {
      ystApiUtils.getApp(stbExt.getSTBext(), new BaseModelCallBack<ShopBean>() {
        @Override
        public void onResponse(ShopBean shopBean) {
          // Clearing first makes each response replace the list rather than add to it; an empty
          // tip hides the loading text.
          appLists.clear();
          setTip("");
          //获取应用列表
          appLists.addAll(shopBean.getList());

          // Applies installed packages that arrived earlier. For a matched app, a different
          // version (store "1.1" against installed "1.0") sets needUpdate and state 1; equal
          // versions give state 0, which shows the uninstall button. Apps with no matching package
          // keep the state they came with.
          if (packetNameList != null) {
            for (TvShopBean.PacketName packetName : packetNameList) {
              ShopBean.AppList app = find(packetName.getPackageName());
              if (app != null) {
                if (!TextUtils.equals(app.getVersionName(), packetName.getVersion())) {
                  app.setNeedUpdate(true);
                  app.setState(1);
                } else {
                  app.setNeedUpdate(false);
                  app.setState(0);
                }
              }
            }
            // Cleared so a later app-list response does not apply this older package list again.
            packetNameList = null;
          }

          reAdapter.refresh();
        }

        @Override
        public void onFailure(String s) {
          setTip(getString(R.string.mgpersonal_get_app_list_fail) + s);
        }
      });
    } else {
      setTip(getString(R.string.mgpersonal_get_ability_list_fail));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveData(TvShopBean tvShopBean) {
    // Both fields must be numeric strings, otherwise parseInt throws NumberFormatException. An
    // oType outside 0 to 3 is ignored.
    int type = Integer.parseInt(tvShopBean.getoType());
    int resultCode = Integer.parseInt(tvShopBean.getResultCode());
    if (type == 0) {
      List<TvShopBean.PacketName> packetNames = tvShopBean.getPacketNames();
      // If the app list has not loaded yet, the packages are stashed for receiveData(STBext). A
      // second type-0 event before then replaces the stash instead of merging with it.
      if (appLists.size() > 0) {
        for (TvShopBean.PacketName packetName : packetNames) {
          ShopBean.AppList app = find(packetName.getPackageName());
          if (app != null) {
            if (!TextUtils.equals(app.getVersionName(), packetName.getVersion())) {
              app.setNeedUpdate(true);
              app.setState(1);
            } else {
              app.setNeedUpdate(false);
              app.setState(0);
            }
          }
        }
        reAdapter.refresh();
      } else {
        packetNameList = packetNames;
      }
    } else if (type == 1) {
      // For type 1 a toast appears only on failure; success moves matched apps to state 3
      // (installing), and a later type-3 event reports the outcome.
      String msg = setAppState(resultCode, type, tvShopBean);
      reAdapter.refresh();
      if (resultCode != 0) {
        showToast(getString(R.string.mgpersonal_download_blankspace)
            + msg + getString(R.string.mgpersonal_blankspace_fail));
      }
    } else if (type == 2) {
      String msg = setAppState(resultCode, type, tvShopBean);
      reAdapter.refresh();
      // Uninstall results always show a toast, ending with the success or failure string depending
      // on resultCode.
      showToast(getString(R.string.mgpersonal_uninstall) + msg
          + ((resultCode == 0) ? getString(R.string.mgpersonal_blankspace_success)
          : getString(R.string.mgpersonal_blankspace_fail)));
    } else if (type == 3) {
      String msg = setAppState(resultCode, type, tvShopBean);
      reAdapter.refresh();
      if (resultCode != 0) {
        showToast(getString(R.string.mgpersonal_install_blankspace)
            + msg + getString(R.string.mgpersonal_blankspace_fail));
      } else {
        showToast(getString(R.string.mgpersonal_install_blankspace)
            + msg + getString(R.string.mgpersonal_blankspace_success));
      }
    }
  }

  /**
   * Updates every listed package that is in appLists and returns their names. Type 1: success
   * gives state 3, failure state 1. Type 2: success gives state 1 (installable), failure state 0.
   * Type 3: success gives state 0 and clears needUpdate, failure gives state 1. Packages not found
   * are skipped and not named.
   */
  private String setAppState(int resultCode, int type, TvShopBean tvShopBean) {
    String msg = "";
    List<TvShopBean.PacketName> packets = tvShopBean.getPacketNames();
    for (TvShopBean.PacketName packet : packets) {
      ShopBean.AppList app = find(packet.getPackageName());
      if (app != null) {
        if (type == 1) {
          app.setState(resultCode == 0 ? 3 : 1);
        } else if (type == 2) {
          app.setState(resultCode == 0 ? 1 : 0);
        } else if (type == 3) {
          app.setState(resultCode == 0 ? 0 : 1);
          if (resultCode == 0) {
            app.setNeedUpdate(false);
          }
        }

        // Joins names with commas, so packages for apps "A" and "B" give "A,B"; if none match, the
        // result is "" and the toast has no name.
        if (TextUtils.isEmpty(msg)) {
          msg += app.getName();
        } else {
          msg += ("," + app.getName());
        }
      }
    }

    return msg;
  }

  private void showToast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Linear search that returns the first entry with an equal package name, or null. If two entries
   * share a package name, only the first is ever updated.
   */
  private ShopBean.AppList find(String packageName) {
    for (ShopBean.AppList bean : appLists) {
      if (TextUtils.equals(bean.getPackageName(), packageName)) {
        return bean;
      }
    }
    return null;
  }

  /**
   * An empty or null message hides the tip view instead of showing blank text.
   */
  private void setTip(String msg) {
    if (TextUtils.isEmpty(msg)) {
      tipText.setVisibility(View.GONE);
    } else {
      tipText.setVisibility(View.VISIBLE);
      tipText.setText(msg);
    }
  }

  /**
   * If the SDK singleton is not available, only a tip is shown, no request is sent and ystApiUtils
   * stays null.
   */
  private void getData() {
    ystApiUtils = YstApiUtils.getYstApiUtils();
    if (ystApiUtils == null) {
      setTip(getString(R.string.mgpersonal_sdk_no_init));
    } else {
      // Asks for TV info, whose reply arrives as the STBext event, then sends shop message 0 with
      // empty app id and package to request the installed-package list. Only failures come back
      // through the callback, shown as the tip.
      ystApiUtils.sendKeyEvent("getTVInfo", "");
      ystApiUtils.sendShopMessage(0, "", "", new BaseCallBack() {
        @Override
        public void onFailure(String s) {
          setTip(s);
        }
      });
    }
  }

  private class ReAdapter extends RecyclerView.Adapter {
    /**
     * One callback shared by every row's shop request; a failure only produces a toast and does
     * not roll back the state set on click.
     */
    BaseCallBack baseCallBack = new BaseCallBack() {
      @Override
      public void onFailure(String s) {
        showToast(s);
      }
    };

    public void refresh() {
      notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(TvApkActivity.this).inflate(R.layout.tv_apk_item, parent,
          false);
      return new ReViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      UEMAgent.addRecyclerViewClick(holder);
      final ReViewHolder reViewHolder = (ReViewHolder) holder;
      final ShopBean.AppList appList = appLists.get(position);
      reViewHolder.name.setText(appList.getName());
      reViewHolder.msg.setText(getString(R.string.mgpersonal_size)+ appList.getSize() + getString(R.string.mgpersonal_m_download)
          + appList.getDownloadCnt());
      reViewHolder.appImage.setImageURI(appList.getImg());

      // needUpdate is checked before state, so an app flagged for update shows the update button
      // whatever its state value is.
      if (appList.isNeedUpdate()) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_update));
        reViewHolder.submit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            UEMAgent.onClick(v);
            // The state is set to 3 and the list redrawn before the request goes out, so the row
            // shows the installing label and ignores taps until a result event changes the state
            // again.
            appList.setState(3);
            refresh();
            ystApiUtils.sendShopMessage(1, appList.getAppId(), appList.getPackageName(), baseCallBack);
          }
        });
      } else if (appList.getState() == 0) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_uninstall));
        reViewHolder.submit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            UEMAgent.onClick(v);
            // State 4 shows the uninstalling label until the type-2 result sets the state to 1 or
            // 0.
            appList.setState(4);
            refresh();
            ystApiUtils.sendShopMessage(2, appList.getAppId(), appList.getPackageName(), baseCallBack);
          }
        });
      } else if (appList.getState() == 1) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_install_blankspace));
        reViewHolder.submit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            UEMAgent.onClick(v);
            // Install uses the same message 1 as update; only the button label differs.
            appList.setState(3);
            refresh();
            ystApiUtils.sendShopMessage(1, appList.getAppId(), appList.getPackageName(), baseCallBack);
          }
        });
      } else if (appList.getState() == 2) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_downloading));
        // States 2, 3 and 4 are in-progress states: they show a progress label and make the button
        // not clickable.
        reViewHolder.submit.setClickable(false);
      } else if (appList.getState() == 3) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_installing));
        reViewHolder.submit.setClickable(false);
      } else if (appList.getState() == 4) {
        reViewHolder.submit.setText(getString(R.string.mgpersonal_uninstalling));
        reViewHolder.submit.setClickable(false);
      } else {
        reViewHolder.submit.setClickable(false);
      }
    }

    @Override
    public int getItemCount() {
      return appLists.size();
    }
  }

  /**
   * Looks up the four row views once per inflated row so binding does not search the view tree
   * again.
   */
  public static class ReViewHolder extends RecyclerView.ViewHolder {
    MGSimpleDraweeView appImage;
    TextView name;
    TextView submit;
    TextView msg;

    public ReViewHolder(View itemView) {
      super(itemView);
      appImage = itemView.findViewById(R.id.appImage);
      name = itemView.findViewById(R.id.name);
      submit = itemView.findViewById(R.id.submit);
      msg = itemView.findViewById(R.id.msg);
    }
  }

  /**
   * Item decoration that reserves mDividerHeight pixels under every row and paints a divider
   * there, using either a drawable (system listDivider or a given resource) or a solid color
   * Paint, depending on the constructor.
   */
  public static class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read by the 2-argument constructor to get the platform's default list
     * divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * 分割线高度，默认为2px
     */
    private int mDividerHeight = 2;
    //列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;

    /**
     * 默认分割线：使用系统 listDivider
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
      // Only the two LinearLayoutManager orientations are accepted; any other value throws before
      // anything is set.
      if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
        throw new IllegalArgumentException(context.getString(R.string.mgpersonal_input_true_param));
      }
      mOrientation = orientation;
      //获取分割线属性
      final TypedArray a = context.obtainStyledAttributes(ATTRS);
      //获取定义好的分割线
      mDivider = a.getDrawable(0);
      a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向（未使用）
     * @param dHeight     分割线高度
     * @param dColor      分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dHeight, int dColor) {
      // mOrientation is not set here, so it keeps its default 0, which equals
      // LinearLayoutManager.HORIZONTAL; onDraw therefore takes the drawHorizontal branch and draws
      // a band under each child. mDivider stays null, so only the Paint draws.
      mDividerHeight = dHeight;
      mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      mPaint.setColor(dColor);
      mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
      // Validates the orientation and loads the system divider first, then replaces it with the
      // given drawable and takes the divider height from its intrinsic height.
      this(context, orientation);
      mDivider = ContextCompat.getDrawable(context, drawableId);
      mDividerHeight = mDivider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // The offset is always at the bottom of each item, whatever the orientation, which matches
      // the band drawHorizontal paints below each child.
      outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      super.onDraw(c, parent, state);
      // Any value other than VERTICAL, including the 0 left by the color constructor, draws with
      // drawHorizontal.
      if (mOrientation == LinearLayoutManager.VERTICAL) {
        drawVertical(c, parent);
      } else {
        drawHorizontal(c, parent);
      }
    }

    /**
     * For each attached child, draws a band from just below its bottom margin, mDividerHeight
     * tall, spanning the parent's width inside its padding. If both a drawable and a Paint were
     * set, both are drawn.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
      final int left = parent.getPaddingLeft();
      final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

      final int childSize = parent.getChildCount();
      for (int i = 0; i < childSize; i++) {
        final View child = parent.getChildAt(i);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + layoutParams.bottomMargin;
        final int bottom = top + mDividerHeight;
        if (mDivider != null) {
          mDivider.setBounds(left, top, right, bottom);
          mDivider.draw(c);
        }
        if (mPaint != null) {
          c.drawRect(left, top, right, bottom, mPaint);
        }
      }
    }

    /**
     * For each attached child, draws a band starting at its right edge plus its right margin,
     * mDividerHeight wide, spanning the parent's height inside its padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
      final int top = parent.getPaddingTop();
      final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

      final int childSize = parent.getChildCount();
      for (int i = 0; i < childSize; i++) {
        final View child = parent.getChildAt(i);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int left = child.getRight() + layoutParams.rightMargin;
        final int right = left + mDividerHeight;
        if (mDivider != null) {
          mDivider.setBounds(left, top, right, bottom);
          mDivider.draw(c);
        }
        if (mPaint != null) {
          c.drawRect(left, top, right, bottom, mPaint);
        }
      }
    }
  }
}
