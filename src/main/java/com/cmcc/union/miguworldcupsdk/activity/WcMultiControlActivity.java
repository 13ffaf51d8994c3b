/*
 * Shows up to four live streams in one split screen and lets the user drag a stream into a new
 * slot. It reads a comma-separated list of program IDs from the router parameters and builds one
 * WcMultiFrameLayout per ID, each hosting a WcMultiPlayFragment. The order of frameLayoutList is
 * the slot order: index 0 is the large main tile, and setStartOrEndView, setUpSpace, mUpMoveView
 * and changeSize all read an index against the current list size. A drag starts on ACTION_DOWN:
 * pitchView highlights and unmutes the touched tile, and setmUpLayout lifts the tile into the
 * mUpLayout overlay. On MOVE, mUpMoveView shifts the tile by the finger offset. On UP or CANCEL,
 * change swaps the two slots by hit-testing and re-adds every tile, then updataView resizes them.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.router.param.RouterParamsKey;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.WcMultiPlayFragment;
import com.cmcc.union.miguworldcupsdk.layout.WcMultiFrameLayout;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Route(path = "/worldcup/wc_multi")
public class WcMultiControlActivity extends BaseActivity {

    /**
     * Set to true only inside pitchView's loop, so that at most one tile is highlighted per call;
     * pitchView resets it to false before returning.
     */
    public boolean isShowView; //当前是否有一个视图被选中
    private RelativeLayout mRelativeLayout;
    /**
     * Overlay that holds the dragged tile while a drag is under way; it is GONE the rest of the
     * time.
     */
    private RelativeLayout mUpLayout;//移动视图层

    private WcMultiFrameLayout mFrameLayout1;
    private WcMultiFrameLayout mFrameLayout2;
    private WcMultiFrameLayout mFrameLayout3;
    private WcMultiFrameLayout mFrameLayout4;

    private ImageView mMultiBack; //返回
    /**
     * The list order decides each tile's slot. addFrameLayout never lets it grow past four
     * entries.
     */
    private List<WcMultiFrameLayout> frameLayoutList = new ArrayList<WcMultiFrameLayout>(); //存放控件列表
    /**
     * Makes a second ACTION_DOWN during a drag do nothing, and makes UP and CANCEL finish only a
     * drag that has started.
     */
    private boolean isMoveTime; //是否处于拖动过程中
    /**
     * Raw screen coordinates of the touch-down point. They choose the dragged tile and are the
     * origin for every move offset.
     */
    private int mPosX; //长按起始X
    private int mPosY; //长按起始Y

    private int mEndPosX; //滑动到屏幕X
    private int mEndPosY; //滑动到屏幕Y

    private String[] ids; //多路ID数组
    private String multiPro;//多路ID字符串，逗号分隔
    private ActionBean mActionBean;
    private HashMap<String, String> mExtraMap;
    private List<TextView> mProgramTextList;
    private List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> mSelectedList;
    /**
     * Program IDs kept parallel to frameLayoutList; change swaps both lists with the same indices
     * so each ID stays with its tile.
     */
    private List<String> mContentIds = new ArrayList<String>();

    /**
     * One listener is shared by every tile's getView overlay and by mUpLayout.
     */
    private View.OnTouchListener mOnTouchLisenter = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.i("wcm v:" + v);


            switch (event.getAction()) {
                //手指触摸控件事件
                case MotionEvent.ACTION_DOWN:
                    if (!isMoveTime) {
                        isMoveTime = true;
                        // Highlighting runs before the tile is lifted, so the chosen stream is
                        // already unmuted and the others muted when the drag begins.
                        pitchView(v); //准备拖动控件事件
                        mUpLayout.setVisibility(View.VISIBLE); //进入可移动状态
                        mPosX = (int) event.getRawX();
                        mPosY = (int) event.getRawY();
                        LogUtil.i("wcm  mPosX:" + mPosX);
                        LogUtil.i("wcm  mPosY:" + mPosY);
                        LogUtil.i("wcm   geshu:" + setStartOrEndView(mPosX, mPosY));
                        // The down point is hit-tested to find the tile's slot index, and that
                        // tile is moved into the overlay.
                        setmUpLayout(setStartOrEndView(mPosX, mPosY));//放入移动视图层
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The index is recomputed from the fixed down point on every move, so the same
                    // tile keeps following the finger for the whole gesture.
                    mEndPosX = (int) event.getRawX();
                    mEndPosY = (int) event.getRawY();
                    LogUtil.i("wcm  mEndPosX:" + mEndPosX);
                    LogUtil.i("wcm  mEndPosY:" + mEndPosY);
                    //进行move事件。。。控件跟随手指移动
                    mUpMoveView(v, mPosX, mPosY, mEndPosX, mEndPosY, setStartOrEndView(mPosX, mPosY));
                    break;


                // A cancelled gesture is handled like a release, with the cancel event's raw point
                // used as the drop point.
                case MotionEvent.ACTION_CANCEL:
                    if (isMoveTime) {
                        isMoveTime = false;
                        LogUtil.i("wcm  11mX:" + event.getRawX());
                        LogUtil.i("wcm  11mY:" + event.getRawY());
                        // The tile must leave the overlay before change() adds it back to
                        // mRelativeLayout, because an Android view can have only one parent.
                        mUpLayout.removeAllViews();
                        mUpLayout.setVisibility(View.GONE);
                        change(mPosX, mPosY, (int) event.getRawX(), (int) event.getRawY()); //取消事件响应
                        // Recomputes each tile's size for its new slot and shows or hides the back
                        // button.
                        updataView();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (isMoveTime) {
                        isMoveTime = false;
                        LogUtil.i("wcm  mX:" + event.getRawX());
                        LogUtil.i("wcm  mY:" + event.getRawY());
                        mUpLayout.removeAllViews();
                        mUpLayout.setVisibility(View.GONE);
                        change(mPosX, mPosY, (int) event.getRawX(), (int) event.getRawY());
                        updataView();
                    }
                    break;

                default:
                    break;
            }

            // Returning true consumes ACTION_DOWN, so the later MOVE, UP and CANCEL events of the
            // gesture are sent to this listener.
            return true;
        }

    };


    @Override
    protected void initView() {
        // Keeps the screen awake while the streams play.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status bar through the decor view's system UI flags.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        setContentView(R.layout.wc_multi_control_act);
        //解析数据
        mActionBean = (ActionBean) RouterParams.getInstance().getParam("com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity",
                RouterParamsKey.COMMON_DATA_KEY);
        // If the action bean, its params or the extra map is missing, multiPro stays null and no
        // tiles are created.
        if (mActionBean != null && mActionBean.params != null) {
            mExtraMap = mActionBean.params.extra;
            if (mExtraMap != null && mExtraMap.size() > 0) {
                multiPro = mExtraMap.get("multi_pro");
            }

        }
        if (!TextUtils.isEmpty(multiPro)) {
            // For example, "a,b,c" gives three IDs. Any ID after the fourth is dropped by
            // addFrameLayout.
            ids = multiPro.split(",");
        }

        mRelativeLayout = (RelativeLayout) bind(R.id.control_framelayout);
        mUpLayout = (RelativeLayout) bind(R.id.control_up);
        // The overlay gets the same listener as the tiles.
        mUpLayout.setOnTouchListener(mOnTouchLisenter);

        mMultiBack = (ImageView) bind(R.id.multi_back_re, this);

        mSelectedList = new ArrayList<>();
        mProgramTextList = new ArrayList<>( 4 );
        if (ids != null && ids.length > 0) {
            // IDs are added in order, so the first ID becomes the main slot 0.
            for (int i = 0; i < ids.length; i++) {
                addFrameLayout(i, ids[i]);
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return "WC-MULTIONLIVE";
    }

    @Override
    public void refreshUI(BaseObject object, int what) {

    }

    public List<LiveDetailBean.BodyBean.ProgramBean.ContentBean> getSelectedList() {
        return mSelectedList;
    }


    //首次添加控件
    public void addFrameLayout(int position, String pid) {
        if (frameLayoutList != null) {
            // Once four tiles exist, further calls change nothing.
            if (frameLayoutList.size() < 4) { //限定4片控件
                // Creates the tile in the first empty field slot, attaches it and starts its
                // fragment.
                setFrameLayout(pid);
                mContentIds.add(pid);
                // The initial highlight and unmute happen only once, when the first tile is added.
                if (frameLayoutList.size() == 1) {
                    pitchView(frameLayoutList.get(0).getView);
                }

                // Runs after every add, so the layout always matches the current tile count.
                updataView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The click is reported to UEMAgent before the base class and the back-button check handle
        // it.
        UEMAgent.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.multi_back_re) { //返回
            finish();
        }
    }

    /**
     * The back button shows only when there are three or four tiles. Every tile is then told its
     * slot index and the total count so it can size itself.
     */
    public void updataView() { //限定返回键出现
        if (frameLayoutList != null && frameLayoutList.size() > 2) {//当控件数量大于2时 返回键现
            mMultiBack.setVisibility(View.VISIBLE);
        } else { //不大于2时，返回灭
            mMultiBack.setVisibility(View.GONE);
        }

        if (frameLayoutList != null && frameLayoutList.size() > 0) { //在框架中画出不同的大小
            for (int i = 0; i < frameLayoutList.size(); i++) {
                frameLayoutList.get(i).changeSize(i, frameLayoutList.size());
            }
        }
    }

    /**
     * Fills the first of the four fields that is still null. Each field gets its own fixed view
     * IDs, because setPlay places the fragment by container ID, and distinct IDs let the fragment
     * manager find the right container. When all four fields are set, nothing happens.
     */
    public void setFrameLayout(String programID) {  //添加Fragment
        if (mFrameLayout1 == null) {
            mFrameLayout1 = new WcMultiFrameLayout(WcMultiControlActivity.this, programID);
            mFrameLayout1.frameLayout.setId(R.id.wcframelayoutone);
            mFrameLayout1.getFrameLayout.setId(R.id.wcframelayout1);
            mFrameLayout1.getView.setId(R.id.wcframelayoutfirst);
            mRelativeLayout.addView(mFrameLayout1);
            frameLayoutList.add(mFrameLayout1);
            // The tile is added to the hierarchy before the fragment is committed, so the
            // container ID can be found when the transaction runs.
            setPlay(mFrameLayout1.getFrameLayout, mFrameLayout1.frameLayout, programID);
            // Touches are taken on the tile's getView overlay, which pitchView later matches by
            // ID.
            mFrameLayout1.getView.setOnTouchListener(mOnTouchLisenter);

        } else if (mFrameLayout2 == null) {
            mFrameLayout2 = new WcMultiFrameLayout(WcMultiControlActivity.this, programID);
            mFrameLayout2.frameLayout.setId(R.id.wcframelayouttwo);
            mFrameLayout2.getFrameLayout.setId(R.id.wcframelayout2);
            mFrameLayout2.getView.setId(R.id.wcframelayoutsecond);
            mRelativeLayout.addView(mFrameLayout2);
            frameLayoutList.add(mFrameLayout2);
            setPlay(mFrameLayout2.getFrameLayout, mFrameLayout2.frameLayout, programID);
            mFrameLayout2.getView.setOnTouchListener(mOnTouchLisenter);

        } else if (mFrameLayout3 == null) {
            mFrameLayout3 = new WcMultiFrameLayout(WcMultiControlActivity.this, programID);
            mFrameLayout3.frameLayout.setId(R.id.wcframelayoutthree);
            mFrameLayout3.getFrameLayout.setId(R.id.wcframelayout3);
            mFrameLayout3.getView.setId(R.id.wcframelayoutthird);
            mRelativeLayout.addView(mFrameLayout3);
            frameLayoutList.add(mFrameLayout3);
            setPlay(mFrameLayout3.getFrameLayout, mFrameLayout3.frameLayout, programID);
            mFrameLayout3.getView.setOnTouchListener(mOnTouchLisenter);

        } else if (mFrameLayout4 == null) {
            mFrameLayout4 = new WcMultiFrameLayout(WcMultiControlActivity.this, programID);
            mFrameLayout4.frameLayout.setId(R.id.wcframelayoutfour);
            mFrameLayout4.getFrameLayout.setId(R.id.wcframelayout4);
            mFrameLayout4.getView.setId(R.id.wcframelayoutforth);
            mRelativeLayout.addView(mFrameLayout4);
            frameLayoutList.add(mFrameLayout4);
            setPlay(mFrameLayout4.getFrameLayout, mFrameLayout4.frameLayout, programID);
            mFrameLayout4.getView.setOnTouchListener(mOnTouchLisenter);

        }

    }

    /**
     * Places a new WcMultiPlayFragment into the container whose ID is given by frameLayoutid. The
     * fragment is then stored as a tag on the other frame layout, and pitchView reads that tag to
     * mute or unmute the stream. commitAllowingStateLoss lets the commit go ahead even after the
     * activity state has been saved, instead of throwing.
     */
    public void setPlay(FrameLayout frameLayout, FrameLayout frameLayoutid, String program) {  //set fragment and activity
        WcMultiPlayFragment f1 = WcMultiPlayFragment.getInstance(program);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.replace(frameLayoutid.getId(), f1);
        LogUtil.i("wcm  frameLayoutid:" + frameLayoutid.getId());
        ft1.commitAllowingStateLoss();
        frameLayout.setTag(f1);
    }

    /**
     * Hit-tests the start and end points. If they fall in different slots, both lists are swapped.
     * For example, with three tiles on a 1920x1080 screen, a start at x=500 is slot 0 and an end
     * at (1500, 700) is slot 2, so entries 0 and 2 change places.
     */
    public void change(int startX, int startY, int endX, int endY) {  //执行更换位置
        int startview = 0;
        int endview = 0;
        startview = setStartOrEndView(startX, startY);

        endview = setStartOrEndView(endX, endY);

        if (startview != endview) {
            Collections.swap(frameLayoutList, startview, endview);//数组交换
            Collections.swap(mContentIds, startview, endview);
            for (int i = 0; i < frameLayoutList.size(); i++) {
                // Every tile is removed and re-added in list order, so the order of the
                // container's children follows the new slot order.
                mRelativeLayout.removeView(frameLayoutList.get(i)); //清除所有控件
            }
            for (WcMultiFrameLayout imageview : frameLayoutList) {
                mRelativeLayout.addView(imageview); //重新加载
            }
        } else {
            for (int i = 0; i < frameLayoutList.size(); i++) {
                mRelativeLayout.removeView(frameLayoutList.get(i)); //清除所有控件
            }
            for (WcMultiFrameLayout imageview : frameLayoutList) {
                mRelativeLayout.addView(imageview); //重新加载
            }

        }
        LogUtil.i("wcm " + setStartOrEndView(startX, startY) + "---" + setStartOrEndView(endX, endY));
    }

    /**
     * Maps a raw screen point to a slot index using the same regions as the layout, with integer
     * division. On a 1920x1080 screen, the main-slot boundary for three or four tiles is 1920/3*2
     * = 1280. For four tiles on the right side, y below 360 gives slot 1, y strictly between 360
     * and 720 gives slot 2, and any other y gives slot 3. With zero or one tile, the result is
     * always 0.
     */
    public int setStartOrEndView(int x, int y) {  //根据点获取对应控件
        int position = 0;
        if (frameLayoutList.size() == 2) {
            if (DeviceUtil.getScreenWidth() / 2 > x) { //小于一半
                position = 0;
            } else {
                position = 1;
            }

        } else if (frameLayoutList.size() == 3) {
            if (DeviceUtil.getScreenWidth() / 3 * 2 > x) {  //小于2/3
                position = 0;
            } else {
                if (DeviceUtil.getScreenHeight() / 2 > y) {
                    position = 1;
                } else {
                    position = 2;
                }
            }

        } else if (frameLayoutList.size() == 4) {
            if (DeviceUtil.getScreenWidth() / 3 * 2 > x) {  //小于2/3
                position = 0;
            } else {
                if (DeviceUtil.getScreenHeight() / 3 > y) {
                    position = 1;
                } else if (DeviceUtil.getScreenHeight() / 3 < y && DeviceUtil.getScreenHeight() / 3 * 2 > y) {
                    position = 2;
                } else {
                    position = 3;
                }
            }
        }
        return position;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
    }

    @Override
    protected void onStopBM() {
        super.onStopBM();
    }

    @Override
    protected void onDestroyBM() {
        // Clears the drag flag as the activity is torn down.
        super.onDestroyBM();
        isMoveTime = false;
    }

    /**
     * 拖放控件
     *
     * @param v
     */
    public void pitchView(View v) {  //设置控件彩色外框

        // Walks every tile. The one whose overlay ID matches v gets the border and sound; all the
        // others lose the border and are muted. The touch listener is attached again to each
        // overlay on every call.
        for (int i = 0; i < frameLayoutList.size(); i++) {
            View view = frameLayoutList.get(i).getView;
            WcMultiPlayFragment fragment = null;
            // The fragment is found through the tag set in setPlay. If there is no such tag, only
            // the border changes.
            if (frameLayoutList.get(i).getFrameLayout.getTag() instanceof WcMultiPlayFragment) {
                fragment = (WcMultiPlayFragment) frameLayoutList.get(i).getFrameLayout.getTag();
                LogUtil.i("wcm fragment:" + fragment.getTag());
            }
            LogUtil.i("wcm id:" + view.getId());
            LogUtil.i("wcm idv:" + v.getId());
            // Only the first matching tile is selected, because isShowView becomes true after it.
            if (view.getId() == v.getId() && !isShowView) {
                isShowView = true; //当前有一个控件选中
                v.setVisibility(View.VISIBLE);
                v.setOnTouchListener(mOnTouchLisenter);
                v.setBackground(getResources().getDrawable(R.drawable.border_corner_be9546));
                if (fragment != null) {
                    fragment.setMutePlay(false);
                }
            } else {
                view.setOnTouchListener(mOnTouchLisenter);
                view.setBackground(null);
                if (fragment != null) {
                    fragment.setMutePlay(true);
                }
            }
        }
        // Reset so the next call can select a tile again.
        isShowView = false; //切换完成，重置选中状态
    }

    /**
     * Moves the tile at the given index from the split layout into the overlay and gives it layout
     * params that match its slot, so the drag starts from where the tile sat. An index out of
     * range does nothing. Any exception clears and hides the overlay and refreshes the layout.
     */
    public void setmUpLayout(int index) {  //将选中控件从框架中移除，并放入upLayout层
        try {
            if (frameLayoutList.size() > 0) {
                if (index < frameLayoutList.size()) {
                    // The tile is detached from its current parent before it is added to the
                    // overlay, because an Android view can have only one parent.
                    mRelativeLayout.removeView(frameLayoutList.get(index));
                    mUpLayout.addView(frameLayoutList.get(index));
                    setUpSpace(frameLayoutList.size(), index, frameLayoutList.get(index).relativeLayout);
                }
            }
        } catch (Exception e) {
            mUpLayout.removeAllViews();
            mUpLayout.setVisibility(View.GONE);
            updataView();
        }
    }

    /**
     * Sets the overlay position of a tile's inner relativeLayout for its slot, mirroring the split
     * layout. For example, with four tiles on a 1920x1080 screen, slot 2 is 640x360, aligned to
     * the right, with a top margin of 360.
     */
    public void setUpSpace(int count, int index, RelativeLayout relativeLayout) { //不同个数屏幕位置设置
        if (count == 1) { //一路
            // The zero sizes are placeholders that are overwritten before the params are applied.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            relativeLayout.setLayoutParams(layoutParams);
        } else if (count == 2) { //两路转换
            if (index == 0) { //默认主屏放在前面

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // With two tiles, slot 1 is a one-third-size inset in the lower right. On a
                // 1920x1080 screen it is 640x360 with a top margin of 720.
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 3 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);

            }

        } else if (count == 3) {//三路转换
            if (index == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                // Main slot for three or four tiles: 5/6 of the height and 2/3 of the width,
                // pushed down by 1/12 of the height. On 1080x1920 values that is 900 high, 1280
                // wide and 90 from the top.
                layoutParams.height = DeviceUtil.getScreenHeight() / 6 * 5;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3 * 2;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 5 * 2;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 5 * 2;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Slot 2 sits under slot 1: 1080/12 + 1080/5*2 = 90 + 432 = 522 from the top.
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12 + DeviceUtil.getScreenHeight() / 5 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }

        } else if (count == 4) { //四路转换
            if (index == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 6 * 5;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3 * 2;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // Slot 1 has no top margin, so it starts at the very top.
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 3, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (index == 3) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.height = DeviceUtil.getScreenHeight() / 3;
                layoutParams.width = DeviceUtil.getScreenWidth() / 3;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, DeviceUtil.getScreenHeight() / 3 * 2, 0, 0);
                relativeLayout.setLayoutParams(layoutParams);
            }

        }
    }


    //核心方法： 实现跟随手指而移动,重新定义移动的View的坐标
    //通过leftMargin、rightMargin以及topMargin来实现移动
    public void mUpMoveView(View view, int posX, int posY, int endX, int endY, int index) {
        // Repositions the dragged tile from the finger offset plus its slot's starting top margin,
        // so the tile moves with the finger from the place where setUpSpace put it. It changes the
        // same layout params object, so the alignment rules set by setUpSpace stay in force.
        if (frameLayoutList.size() > 0) {
            if (index < frameLayoutList.size()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayoutList.get(index).relativeLayout.getLayoutParams();
                // Clearing all margins first stops a left margin from an earlier rightward move
                // from lasting after the finger moves back to the left.
                layoutParams.setMargins(0, 0, 0, 0);
                int offsetX = endX - posX;
                int offsetY = endY - posY;
                // Equals -offsetX. A move to the left becomes a right margin, which pushes the
                // tile left from its right or left anchor.
                int Right = posX - endX;

                if (offsetX > 0) {
                    layoutParams.leftMargin = offsetX;//横向移动水平margin
                } else {
                    layoutParams.rightMargin = Right;
                }

                if (frameLayoutList.size() > 2) {
                    if (frameLayoutList.size() == 3) {
                        if (index < 1) {
                            layoutParams.topMargin = offsetY + DeviceUtil.getScreenHeight() / 12;
                        } else {
                            // With three tiles, slot i (for i ≥ 1) starts at (i-1) × 2/5 of the
                            // height plus 1/12, which matches setUpSpace. For example, slot 2
                            // starts at 432 + 90 = 522 on a 1080-pixel screen, so a 30-pixel drag
                            // down gives 552.
                            layoutParams.topMargin = offsetY + DeviceUtil.getScreenHeight() / 5 * 2 * (index - 1) + DeviceUtil.getScreenHeight() / 12; //纵向移动垂直margin
                        }
                    } else {
                        if (index < 2) {
                            if (index == 0) {
                                layoutParams.topMargin = offsetY + DeviceUtil.getScreenHeight() / 12;
                            } else {
                                layoutParams.topMargin = offsetY; //纵向移动垂直margin
                            }
                        } else {
                            // With four tiles, slot 2 starts at 1/3 of the height and slot 3 at
                            // 2/3 (360 and 720 on a 1080-pixel screen), matching setUpSpace.
                            layoutParams.topMargin = offsetY + DeviceUtil.getScreenHeight() / 3 * (index - 1); //纵向移动垂直margin
                        }
                    }

                } else {
                    if (index == 1) {
                        // With two tiles, the inset slot 1 starts at 2/3 of the height, so its
                        // base top margin is 720 on a 1080-pixel screen.
                        layoutParams.topMargin = offsetY + DeviceUtil.getScreenHeight() / 3 * 2; //纵向移动垂直margin
                    } else {
                        layoutParams.topMargin = offsetY;
                    }
                }
                // Setting the params again makes the tile lay out at its new margins.
                frameLayoutList.get(index).relativeLayout.setLayoutParams(layoutParams);

            }
        }
    }

}
