/*
 * Shows the settings dialog for a running cloud game. It has a control tab and a help tab, with
 * circuit buttons, picture-quality buttons, on-screen controller and vibration toggles, and a
 * percentage slider. A newInstance factory packs the game and the current settings into arguments.
 * onCreateView unpacks them into fields and picks a layout, and onViewCreated wires the views.
 * Nothing is applied here: each choice is reported to the GameSettingListener, and most choices
 * then dismiss the dialog. The public loaded flag is read while the views are built and decides
 * which tab opens first.
 */
package cn.telvebex.gamehall.widget.dialog.game_loading_dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.GameResolutionInfo;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.game.GameUtil;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

/**
 * Full-screen dialog fragment that cannot be cancelled. Its fields hold the argument values read
 * in onCreateView and the quality tiers found in initCircuitControls, plus the few views that
 * later methods still need.
 */
public class GameSetingDialog extends DialogFragment {
    private GameDetail gameDetail;
    private ArrayList<GameResolutionInfo> resolutionList;
    private GameResolutionInfo sdResolution;
    private GameResolutionInfo hdResolution;
    private GameResolutionInfo uhdResolution;
    /**
     * Name of the quality tier in use. It defaults to "流畅" unless the arguments override it, and
     * chooseResolution compares a click against it so that picking the current tier does nothing.
     */
    private String resolutionName = "流畅";
    private GameSettingListener listener;
    /**
     * Controller and vibration states as passed in. They decide which toggle is drawn selected,
     * and a click on the toggle that is already active returns early.
     */
    private boolean handEnabled = true;
    private boolean shakeEnabled = true;
    /**
     * Slider position in percent, 25 unless the "progress" argument is present. The slider updates
     * it live, and onDismiss saves it for a loaded type-8 game.
     */
    private int progress = 25;
    private TextView timeView;
    private ImageView timeSignView;
    private WebView helpWebView;
    private DismissListener closeListener;
    /**
     * Remaining-time text for the header. onCreateView turns an empty or null argument into "",
     * and showRemainTime assigns only non-empty text.
     */
    private CharSequence remainTime = "";
    //标记游戏是否已经加载进来
    public boolean loaded = false;

    /**
     * Minimal factory that passes only the game, so hand, shake, progress, tier name and remaining
     * time keep their field defaults.
     */
    public static GameSetingDialog newInstance(GameDetail gameDetail) {
        GameSetingDialog dialog = new GameSetingDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_detail", gameDetail);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Factory that carries hand, shake and slider state but no resolution list or tier name, so
     * resolutionName stays "流畅".
     */
    public static GameSetingDialog newInstance(CharSequence remainTime, GameDetail gameDetail, boolean handEnabled, boolean shakeEnabled, int progress) {
        GameSetingDialog dialog = new GameSetingDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_detail", gameDetail);
        bundle.putBoolean("hand", handEnabled);
        bundle.putBoolean("shake", shakeEnabled);
        bundle.putInt("progress", progress);
        bundle.putCharSequence("userRemainTime", remainTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Factory that carries the quality list under the key "resoulution", spelled exactly as
     * onCreateView reads it. chooseResolution later reads resolutionName back from these arguments
     * as the old tier name.
     */
    public static GameSetingDialog newInstance(CharSequence remainTime, GameDetail gameDetail, ArrayList<GameResolutionInfo> resolutionList, String resolutionName) {
        GameSetingDialog dialog = new GameSetingDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_detail", gameDetail);
        bundle.putParcelableArrayList("resoulution", resolutionList);
        bundle.putString("resolutionName", resolutionName);
        bundle.putCharSequence("userRemainTime", remainTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Copies each argument only when its key is present, so a missing key leaves the field default
     * in place. This runs before onViewCreated, which needs gameDetail set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != getArguments()) {
            if (getArguments().containsKey("game_detail")) {
                gameDetail = getArguments().getParcelable("game_detail");
            }
            if (getArguments().containsKey("resoulution")) {
                resolutionList = getArguments().getParcelableArrayList("resoulution");
            }

            if (getArguments().containsKey("resolutionName")) {
                resolutionName = getArguments().getString("resolutionName");
            }
            if (getArguments().containsKey("hand")) {
                handEnabled = getArguments().getBoolean("hand");
            }
            if (getArguments().containsKey("shake")) {
                shakeEnabled = getArguments().getBoolean("shake");
            }
            if (getArguments().containsKey("progress")) {
                // The fallback 25 cannot apply here because the key was just checked; it matches
                // the field default.
                progress = getArguments().getInt("progress", 25);
            }
            if (getArguments().containsKey("userRemainTime")) {
                CharSequence time = getArguments().getCharSequence("userRemainTime");
                // Empty or null time text becomes "" so that setText in initViews always gets a
                // value.
                remainTime = TextUtils.isEmpty(time) ? "" : time;
            }
        }
        // Landscape is the default layout. Only a portrait value of exactly "1" switches to the
        // portrait layout, and a null gameDetail keeps landscape.
        int layoutId = R.layout.migu_runing_game_seting_land_layout;
        if (gameDetail != null && TextUtils.equals(gameDetail.portrait, "1")) {
            //竖屏
            layoutId = R.layout.migu_runing_game_seting_portrait_layout;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are wired before the superclass call. initViews may dismiss at once when no game
        // was passed.
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With cancelable set to false, back presses and outside touches do not close the dialog.
        // Closing goes through the close view or through a settings click that dismisses.
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (null != window) {
            // No dim, a transparent background and MATCH_PARENT size let the layout cover the
            // whole screen over the game without darkening it.
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void initViews(View view) {
        // Every step below reads gameDetail, so without a game the dialog closes at once and
        // nothing else is wired.
        if (null == gameDetail){
            dismiss();
            return;
        }
        timeView = view.findViewById(R.id.seting_top_time_value);
        timeSignView = view.findViewById(R.id.seting_top_time_sign);
        View closeView = view.findViewById(R.id.seting_close_view);
        TextView controlTab = view.findViewById(R.id.tab_item1);
        TextView resolutionTab = view.findViewById(R.id.tab_item2);
        final ConstraintLayout control_frame = view.findViewById(R.id.seting_control_resolution_con);
        final ConstraintLayout hand_con = view.findViewById(R.id.seting_control_hand_con);
        final ConstraintLayout help_con = view.findViewById(R.id.seting_help_con);
        final ConstraintLayout idea_report_frame = view.findViewById(R.id.idea_report);
        // Each init call returns early for the types it does not handle. Circuit controls skip
        // cloudGameType 8 and hand controls run only for 8, so exactly one of the two panels is
        // wired. The help web view is always set up.
        initCircuitControls(view);
        initHandControls(view);
        initHelpWebView(view);
        // The tab handlers get the views as arguments rather than from fields, so they must be
        // bound here while those locals are in scope.
        controlTab.setOnClickListener(v -> selectControlTab(controlTab, resolutionTab, idea_report_frame, help_con, hand_con, control_frame, v));
        //分辨率(查看帮助)
        resolutionTab.setOnClickListener(v -> selectResolutionTab(idea_report_frame, resolutionTab, controlTab, help_con, hand_con, control_frame, v));
        // The feedback frame forwards to onHelpClicked. It is made visible only on the control
        // tab, and only when AlarmConfig.ideaReportEnabled is true.
        idea_report_frame.setOnClickListener(this::onHelpClick);

        timeView.setText(remainTime);
        // loaded must be set before the view is created, because it is read here to pick the first
        // tab. A loaded game opens on the control tab with the remaining time shown. Otherwise the
        // help tab opens and the time is hidden.
        if (loaded) {
            controlTab.setTypeface(null, Typeface.BOLD);
            controlTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            resolutionTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            resolutionTab.setTypeface(null, Typeface.NORMAL);
            controlTab.setBackgroundResource(R.mipmap.migu_game_seting_tab_select);
            resolutionTab.setBackgroundResource(R.color.migu_transparent);
            help_con.setVisibility(View.GONE);
            if (AlarmConfig.ideaReportEnabled) {
                idea_report_frame.setVisibility(View.VISIBLE);
            }
            // Type 8 shows the controller panel and every other type shows the circuit and quality
            // panel. This matches which init method wired its views.
            if (gameDetail.cloudGameType == 8) {
                hand_con.setVisibility(View.VISIBLE);
                control_frame.setVisibility(View.GONE);
            } else {
                control_frame.setVisibility(View.VISIBLE);
                hand_con.setVisibility(View.GONE);
            }
            timeSignView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else {
            // Opening on the help tab logs the same event as clicking that tab, with rese4 "是"
            // because the game is not loaded yet.
            new SimpleBIInfo.Creator("gamesetting_16", "云游戏设置页面")
                    .rese8("点击 云游戏设置页面-帮助（xxx游戏名称）")
                    .gameId(gameDetail.gameId)
                    .rese4("是")
                    .rese2("" + GameUtil.getBiType(gameDetail))
                    .submit();
            idea_report_frame.setVisibility(View.GONE);
            resolutionTab.setTypeface(null, Typeface.BOLD);
            controlTab.setTypeface(null, Typeface.NORMAL);
            controlTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            resolutionTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            resolutionTab.setBackgroundResource(R.mipmap.migu_game_seting_tab_select);
            controlTab.setBackgroundResource(R.color.migu_transparent);
            help_con.setVisibility(View.VISIBLE);
            hand_con.setVisibility(View.GONE);
            control_frame.setVisibility(View.GONE);
            timeSignView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.INVISIBLE);
        }

        // This check runs after the tab setup, so for this channel it hides the time even for a
        // loaded game.
        if (ChannelConfig.currentChannel.equals(ChannelConfig.timeHiddenChannel)) {
            timeSignView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.INVISIBLE);
        }

        // The close view only dismisses; onDismiss does any cleanup.
        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * 选择控制设置
     */
    private void selectControlTab(TextView controlTab, TextView resolutionTab, ConstraintLayout idea_report_frame, ConstraintLayout help_con, ConstraintLayout hand_con, ConstraintLayout control_frame, View v) {
        // Before the game is loaded this tab only shows a toast. After that it logs the event,
        // restyles both tabs and shows the panel for the game's type, the same state initViews
        // sets for a loaded game.
        if (!loaded) {    //游戏未加载进来，不允许操作
            ToastUtil.show("游戏加载中暂不支持操作");
            return;
        }
        //游戏设置控制按钮埋点
        new SimpleBIInfo.Creator("gamesetting_15", "云游戏设置页面")
                .rese8("点击 云游戏设置页面-控制（xxx游戏名称）")
                .gameId(gameDetail.gameId)
                .rese2("" + GameUtil.getBiType(gameDetail))
                .submit();
        controlTab.setTypeface(null, Typeface.BOLD);
        resolutionTab.setTypeface(null, Typeface.NORMAL);
        controlTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        resolutionTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (AlarmConfig.ideaReportEnabled) {
            idea_report_frame.setVisibility(View.VISIBLE);
        }
        controlTab.setBackgroundResource(R.mipmap.migu_game_seting_tab_select);
        resolutionTab.setBackgroundResource(R.color.migu_transparent);
        help_con.setVisibility(View.GONE);
        if (gameDetail.cloudGameType == 8) {
            hand_con.setVisibility(View.VISIBLE);
            control_frame.setVisibility(View.GONE);
        } else {
            control_frame.setVisibility(View.VISIBLE);
            hand_con.setVisibility(View.GONE);
        }
    }

    /**
     * 选择分辨率设置
     */
    private void selectResolutionTab(ConstraintLayout idea_report_frame, TextView resolutionTab, TextView controlTab, ConstraintLayout help_con, ConstraintLayout hand_con, ConstraintLayout control_frame, View v) {
        //游戏设置分辨率按钮埋点
        new SimpleBIInfo.Creator("gamesetting_16", "云游戏设置页面")
                .rese8("点击 云游戏设置页面-帮助（xxx游戏名称）")
                .gameId(gameDetail.gameId)
                .rese4(loaded ? "否" : "是")//是否游戏加载失败
                .rese2("" + GameUtil.getBiType(gameDetail))
                .submit();
        // The help tab has no loaded check, so it can open at any time; the event above records
        // "否" once loaded and "是" before. The tab hides the feedback frame and both settings
        // panels.
        idea_report_frame.setVisibility(View.GONE);
        resolutionTab.setTypeface(null, Typeface.BOLD);
        controlTab.setTypeface(null, Typeface.NORMAL);
        controlTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        resolutionTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        resolutionTab.setBackgroundResource(R.mipmap.migu_game_seting_tab_select);
        controlTab.setBackgroundResource(R.color.migu_transparent);
        help_con.setVisibility(View.VISIBLE);
        hand_con.setVisibility(View.GONE);
        control_frame.setVisibility(View.GONE);
    }


    /**
     * Sets up the circuit buttons and quality tiers for every type except 8. Visibility comes from
     * getCircuitType, the highlighted circuit from cloudGameType, and the quality buttons from
     * resolutionList.
     */
    private void initCircuitControls(View view) {
        if (gameDetail.cloudGameType == 8) {
            return;
        }
        TextView tipView = view.findViewById(R.id.seting_switch_circuit_tip);
        final TextView circuit_b = view.findViewById(R.id.seting_circuit_1);
        final TextView circuit_a = view.findViewById(R.id.seting_circuit_2);
        final TextView circuit_super = view.findViewById(R.id.seting_circuit_3);
        TextView seting_free_queue = view.findViewById(R.id.seting_free_queue);
        Group group = view.findViewById(R.id.circuit_group);
        final TextView standard = view.findViewById(R.id.seting_liuchang);
        final TextView hd = view.findViewById(R.id.seting_gaoqing);
        final TextView uhd = view.findViewById(R.id.seting_chaoqing);
        int cloudGameType = gameDetail.cloudGameType;
        // For example, a game with circuit A but no super circuit gives 2, so only buttons b and a
        // are shown and the free-queue entry is hidden.
        int circuitType = getCircuitType();
        Logger.debug("circuit", "-------------------" + circuitType);
        switch (circuitType) {
            case 1:
                circuit_b.setVisibility(View.VISIBLE);
                circuit_a.setVisibility(View.VISIBLE);
                circuit_super.setVisibility(View.VISIBLE);
                // cloudGameType 1 highlights button b and any other type highlights button a.
                // onCircuitBClick ignores taps when the type is 1.
                if (cloudGameType == 1) {
                    circuit_b.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_a.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                    circuit_super.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                } else {
                    circuit_a.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_b.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                    circuit_super.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                }
                break;
            case 2:
                //显示ba两条线路
                circuit_b.setVisibility(View.VISIBLE);
                circuit_a.setVisibility(View.VISIBLE);
                circuit_super.setVisibility(View.GONE);
                seting_free_queue.setVisibility(View.GONE);
                if (cloudGameType == 1) {
                    circuit_b.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_a.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                } else {
                    circuit_a.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_b.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                }
                break;
            case 3:
                //显示超清一条线
                circuit_super.setVisibility(View.VISIBLE);

                // With only the super circuit available, one ordinary button remains. It is b for
                // type 1; for other types, a is relabelled with game_circuit_1 and b is hidden.
                if (cloudGameType == 1) {
                    circuit_b.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_a.setVisibility(View.GONE);
                    circuit_super.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                } else {
                    circuit_a.setBackgroundResource(R.drawable.migu_seting_item_select);
                    circuit_a.setText(getString(R.string.game_circuit_1));
                    circuit_b.setVisibility(View.GONE);
                    circuit_super.setBackgroundResource(R.drawable.migu_seting_item_unselect);
                }
                break;
            // Neither circuit exists, so the whole circuit group and the free-queue entry are
            // hidden.
            case 4:
                //都不显示
                group.setVisibility(View.GONE);
                circuit_b.setVisibility(View.GONE);
                circuit_a.setVisibility(View.GONE);
                circuit_super.setVisibility(View.GONE);
                seting_free_queue.setVisibility(View.GONE);
                break;
        }

        //默认全部隐藏
        standard.setVisibility(View.GONE);
        // The quality buttons start hidden and unselected. The loop below reveals only the tiers
        // present in the list.
        standard.setBackgroundResource(R.drawable.migu_seting_item_unselect);
        hd.setVisibility(View.GONE);
        uhd.setBackgroundResource(R.drawable.migu_seting_item_unselect);
        uhd.setVisibility(View.GONE);
        uhd.setBackgroundResource(R.drawable.migu_seting_item_unselect);
        // Each recognised tier stores its info for the click handlers. Null entries and "流畅" are
        // skipped, so "流畅" never gets a button of its own. A later entry with the same name
        // overwrites the earlier info.
        if (null != resolutionList && !resolutionList.isEmpty()) {
            for (GameResolutionInfo info : resolutionList) {
                if (info == null) {
                    continue;
                }
                if (TextUtils.equals(info.name, "流畅")) {
                    continue;
                } else if (TextUtils.equals(info.name, "标清")) {
                    standard.setVisibility(View.VISIBLE);
                    sdResolution = info;

                } else if (TextUtils.equals(info.name, "高清")) {
                    hd.setVisibility(View.VISIBLE);
                    hdResolution = info;
                } else if (TextUtils.equals(info.name, "超清")) {
                    uhd.setVisibility(View.VISIBLE);
                    uhdResolution = info;
                }
            }
        }
        //清晰度默认选择
        if (TextUtils.isEmpty(resolutionName)) {
            // An empty tier name picks the first visible button in the order standard, hd, uhd. A
            // button is visible only if the loop stored its info, so reading that field's name is
            // backed by the loop. If no button is visible, the name stays empty.
            if (standard.getVisibility() == View.VISIBLE) {
                standard.setBackgroundResource(R.drawable.migu_seting_item_select);
                resolutionName = sdResolution.name;
            } else if (hd.getVisibility() == View.VISIBLE) {
                hd.setBackgroundResource(R.drawable.migu_seting_item_select);
                resolutionName = hdResolution.name;
            } else if (uhd.getVisibility() == View.VISIBLE) {
                uhd.setBackgroundResource(R.drawable.migu_seting_item_select);
                resolutionName = uhdResolution.name;
            }
        } else {
            // A known name highlights its button directly, and "流畅" shares the standard button. An
            // unknown name falls back to the first-visible order above. For example, an unknown
            // name with only "高清" in the list highlights hd and stores "高清".
            switch (resolutionName) {
                case "标清":
                case "流畅":
                    standard.setBackgroundResource(R.drawable.migu_seting_item_select);
                    break;
                case "高清":
                    hd.setBackgroundResource(R.drawable.migu_seting_item_select);
                    break;
                case "超清":
                    uhd.setBackgroundResource(R.drawable.migu_seting_item_select);
                    break;
                default:
                    if (standard.getVisibility() == View.VISIBLE) {//先判断标清是否可显示
                        standard.setBackgroundResource(R.drawable.migu_seting_item_select);
                        resolutionName = sdResolution.name;
                    } else if (hd.getVisibility() == View.VISIBLE) {
                        hd.setBackgroundResource(R.drawable.migu_seting_item_select);
                        resolutionName = hdResolution.name;
                    } else if (uhd.getVisibility() == View.VISIBLE) {
                        uhd.setBackgroundResource(R.drawable.migu_seting_item_select);
                        resolutionName = uhdResolution.name;
                    }
                    break;
            }
        }
        // Click handlers are attached only after the selection state is set.
        circuit_b.setOnClickListener(this::onCircuitBClick);
        circuit_a.setOnClickListener(this::onCircuitAClick);
        circuit_super.setOnClickListener(this::onSuperCircuitClick);
        standard.setOnClickListener(this::onSdClick);
        hd.setOnClickListener(this::onHdClick);
        uhd.setOnClickListener(this::onUltraClick);
    }

    /**
     * Maps the two GameUtil checks to a display case: 1 for both circuits, 2 for circuit A only, 3
     * for the super circuit only, 4 for neither.
     */
    private int getCircuitType() {
        //判断线路的显示
        boolean hasA = GameUtil.hasCircuitA(gameDetail);
        boolean hasSuper = GameUtil.hasSuperCircuit(gameDetail);

        if (hasA && hasSuper) {
            return 1;
        } else if (hasA && !hasSuper) {
            return 2;
        } else if (!hasA && hasSuper) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Each quality click passes its stored tier. That tier is null when the list had no such
     * entry, and chooseResolution then does nothing.
     */
    private void onUltraClick(View view) {
        chooseResolution(uhdResolution);
    }

    private void onHdClick(View view) {
        chooseResolution(hdResolution);
    }

    private void onSdClick(View view) {
        chooseResolution(sdResolution);
    }

    /**
     * Does nothing without a listener, for a null tier, or when the tier matches the current name.
     * Otherwise it reports the change, writes preferences and closes the dialog.
     */
    private void chooseResolution(GameResolutionInfo resolution) {
        if (listener != null && resolution != null) {
            if (TextUtils.equals(resolutionName, resolution.name)) {
                return;
            }
            // The old name reported comes from the arguments when that key exists, not from the
            // default that initCircuitControls filled in. For example, an empty argument followed
            // by a pick of "高清" reports an empty old name even though "标清" was highlighted.
            String oldResolutionName = resolutionName;
            if (null != getArguments() && getArguments().containsKey("resolutionName")) {
                oldResolutionName = getArguments().getString("resolutionName");
            }
            // The preference writes below happen only after the listener call returns.
            listener.onResolutionChanged(resolution, oldResolutionName);
            // Tier names map to choiceId "3", "2", "1" and "4" for 标清, 高清, 超清 and 流畅. Any other
            // name leaves choiceId unchanged.
            switch (resolution.name) {
                case "标清":
                    PreferenceUtil.put("choiceId", "3");
                    break;
                case "高清":
                    PreferenceUtil.put("choiceId", "2");
                    break;
                case "超清":
                    PreferenceUtil.put("choiceId", "1");
                    break;
                case "流畅":
                    PreferenceUtil.put("choiceId", "4");
                    break;
            }
            // Only type 1 also stores a speed value converted from the tier's peakBitRate by
            // BitRateConverter.
            if (gameDetail.cloudGameType == 1) {
                PreferenceUtil.put("choiceSpeed", BitRateConverter.convert(resolution.peakBitRate));
            }
            //用户选择的清晰度档次名称
            PreferenceUtil.put("choicedName", resolution.name);
            // choicedName is written for every tier, so it always reflects the last successful
            // pick.
            dismiss();
        }
    }

    /**
     * Sets up the controller and vibration toggles and the percentage slider, only for
     * cloudGameType 8.
     */
    private void initHandControls(View view) {
        if (gameDetail.cloudGameType != 8) {
            return;
        }
        final TextView hideBut = view.findViewById(R.id.game_hand_hide);
        final TextView showBut = view.findViewById(R.id.game_hand_show);
        SeekBar seekBar = view.findViewById(R.id.seting_lucency_progress);
        TextView seekValue = view.findViewById(R.id.seekbar_value);
        TextView closeBut = view.findViewById(R.id.game_hand_shake_close);
        TextView startBut = view.findViewById(R.id.game_hand_shake_start);
        Group group = view.findViewById(R.id.seek_bar_group);
        // Turning the controller off also hides the slider group.
        if (handEnabled) {
            hideBut.setBackgroundResource(R.drawable.migu_seting_item_unselect);
            showBut.setBackgroundResource(R.drawable.migu_seting_item_select);
        } else {
            group.setVisibility(View.GONE);
            showBut.setBackgroundResource(R.drawable.migu_seting_item_unselect);
            hideBut.setBackgroundResource(R.drawable.migu_seting_item_select);
        }
        if (shakeEnabled) {
            closeBut.setBackgroundResource(R.drawable.migu_seting_item_unselect);
            startBut.setBackgroundResource(R.drawable.migu_seting_item_select);
        } else {
            startBut.setBackgroundResource(R.drawable.migu_seting_item_unselect);
            closeBut.setBackgroundResource(R.drawable.migu_seting_item_select);
        }
        // Progress is set before the change listener is attached, so the initial value is not
        // reported as a change.
        seekBar.setProgress(progress);
        seekValue.setText(progress + "%");
        // Padding and thumb offset are cleared so the thumb reaches the ends of the track.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change updates the field, the label and the listener at once, whether or
                // not the user made it. The field is the value onDismiss saves.
                GameSetingDialog.this.progress = progress;
                seekValue.setText(GameSetingDialog.this.progress + "%");
                if (listener != null) {
                    listener.onVolumeChanged(GameSetingDialog.this.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stop event is passed to the monitoring agent; this is the only work done
                // when a drag ends.
                UEMAgent.onStopTrackingTouch(this, seekBar);
            }
        });
        hideBut.setOnClickListener(this::onHandHideClick);
        showBut.setOnClickListener(this::onHandShowClick);
        closeBut.setOnClickListener(this::onShakeCloseClick);
        startBut.setOnClickListener(this::onShakeStartClick);
    }


    /**
     * Taps are ignored for cloudGameType 3. Otherwise the listener handles the switch and the
     * dialog closes; without a listener nothing happens and the dialog stays open.
     */
    private void onCircuitAClick(View view) {
        if (gameDetail.cloudGameType == 3) {
            return;
        }
        if (listener != null) {
            listener.onCircuitSelected();
            dismiss();
        }
    }

    /**
     * Taps are ignored for cloudGameType 1, the type for which button b is drawn selected.
     */
    private void onCircuitBClick(View view) {
        if (gameDetail.cloudGameType == 1) {
            return;
        }
        if (listener != null) {
            listener.onCircuitSelected();
            dismiss();
        }
    }

    /**
     * The super-circuit event is logged only when a listener exists, just before the switch is
     * reported and the dialog closes.
     */
    private void onSuperCircuitClick(View view) {
        if (listener != null) {
            new SimpleBIInfo.Creator("gamesetting_14", "云游戏设置页面")
                    .gameId(gameDetail.gameId)
                    .rese8("点击 云游戏设置页面-超清线路按钮（xxx游戏名称）")
                    .rese2("" + GameUtil.getBiType(gameDetail))
                    .submit();
            listener.onSuperCircuitSelected();
            dismiss();
        }
    }

    private void onShakeStartClick(View view) {
        // When vibration is already on, this does nothing and the dialog stays open.
        if (shakeEnabled) {
            return;
        }
        if (listener != null) {
            listener.onShakeChanged(true);
            dismiss();
        }
    }

    private void onShakeCloseClick(View view) {
        // Only turning vibration off logs an event, and it logs even when there is no listener to
        // act on it.
        if (!shakeEnabled) {
            return;
        }
        new SimpleBIInfo.Creator("gamesetting_8", "云游戏设置页面")
                .rese8("点击 云游戏设置页面-关闭按钮（xxx游戏名称）")
                .gameId(gameDetail.gameId)
                .rese2("" + GameUtil.getBiType(gameDetail))
                .submit();
        if (listener != null) {
            listener.onShakeChanged(false);
            dismiss();
        }
    }

    private void onHandShowClick(View view) {
        // When the controller is already shown, this does nothing; otherwise the listener receives
        // true.
        if (handEnabled) {
            return;
        }
        if (listener != null) {
            listener.onHandChanged(true);
            dismiss();
        }
    }

    private void onHandHideClick(View view) {
        // When the controller is already hidden, this does nothing; otherwise the listener
        // receives false.
        if (!handEnabled) {
            return;
        }
        if (listener != null) {
            listener.onHandChanged(false);
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Configures the help web view and starts loading its page as soon as the views are created,
     * whichever tab opens first.
     */
    private void initHelpWebView(View view) {
        helpWebView = view.findViewById(R.id.seting_help_webview);
        WebSettings settings = helpWebView.getSettings();
        // JavaScript, zoom without on-screen buttons, default caching and wide-viewport scaling
        // are set before the page loads so they apply to it.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //设置缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        //设置自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from Lollipop, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        helpWebView.setBackgroundColor(Color.TRANSPARENT);
        settings.setBlockNetworkImage(false);
        // These overrides only call the superclass, so page loading behaves as it would with a
        // plain client.
        helpWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        helpWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output from the page is forwarded to the debug log.
                Logger.debug("consoleMessage", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        helpWebView.loadUrl("http://help.example/cjwt");
    }

    /**
     * Only notifies the listener. Unlike the settings clicks, it does not dismiss.
     */
    private void onHelpClick(View view) {
        if (listener != null) {
            listener.onHelpClicked();
        }
    }

    /**
     * Should be set before any click arrives. The action handlers check it and skip their change
     * when it is null.
     */
    public void setListener(GameSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Needed for cleanup: onDismiss does its teardown and saving only when this listener is set.
     */
    public void setCloseListener(DismissListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Web view teardown, progress saving and the callback all run only when a close listener
        // was set.
        if (closeListener != null) {
            try {
                if (helpWebView != null) {
                    // The page is blanked and loading stopped before the clients are removed and
                    // the view destroyed. The field is then cleared so it is not used again. Any
                    // exception is logged and the dismiss still continues.
                    helpWebView.loadUrl("about:blank");
                    helpWebView.stopLoading();

                    helpWebView.removeAllViews();
                    helpWebView.removeAllViewsInLayout();

                    helpWebView.setWebChromeClient(null);
                    helpWebView.setWebViewClient(null);

                    helpWebView.setTag(null);
                    helpWebView.clearHistory();
                    helpWebView.clearCache(true);
                    helpWebView.destroy();
                    helpWebView.setWebChromeClient(null);
                    helpWebView.setWebViewClient(null);
                    helpWebView = null;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            // The slider value is saved only for a loaded type-8 game; progress already holds the
            // last position set by the slider.
            if (loaded && gameDetail.cloudGameType == 8) {
                GameUtil.saveHandProgress(progress);
            }
            // The callback runs last, after teardown and saving.
            closeListener.onDismissed();
        }
    }

    public void showRemainTime(CharSequence remainTime) {
        // Shows non-empty text only once initViews has found the views. Before that the call is
        // ignored, and the text is not stored either.
        if (!TextUtils.isEmpty(remainTime) && null != timeView && null != timeSignView) {
            timeSignView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            this.remainTime = remainTime;
            timeView.setText(remainTime);
        }
    }

    /**
     * Callbacks through which the host applies each setting; the dialog itself changes nothing in
     * the game.
     */
    public interface GameSettingListener {

        void onHandChanged(boolean handEnabled);

        void onShakeChanged(boolean shakeEnabled);

        void onCircuitSelected();

        void onHelpClicked();

        void onSuperCircuitSelected();

        /**
         * Gets the new tier and the old name, which comes from the arguments when present,
         * otherwise from the current name.
         */
        void onResolutionChanged(GameResolutionInfo resolutionInfo, String oldResolutionName);

        /**
         * Called on every slider change with the new progress, before the dialog closes.
         */
        void onVolumeChanged(int progress);
    }

    /**
     * Called from onDismiss after cleanup, and only when set through setCloseListener.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
