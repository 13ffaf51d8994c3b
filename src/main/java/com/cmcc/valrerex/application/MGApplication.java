/*
 * Application entry point that wires up the app's SDKs, image loading, databases and routing at
 * process start. onCreate runs the union and share setup in every process, runs the heavy
 * initSdkAndConfig chain only in the process named PROCESS_NAME, then sets up FileDownloader and
 * starts config loading. Static fields hold the instance, the greenDAO session and the frame list,
 * which other code reads through the static getters. Fresco runs its image downloads on a small
 * OkHttp pool whose queue hands out the newest request first. Memory callbacks clear Fresco's
 * in-memory caches.
 */
package com.cmcc.valrerex.application;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.sdk.promotion.MGAgentEngine;
import cn.valrerex.sdk.promotion.PromotionSDK;
import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import cn.valrerex.xlncz.javadish.MGLogUtil.MGLogLevel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.clientbiz.ConfigService;
import com.cmcc.valrerex.dbgen.DaoMaster;
import com.cmcc.valrerex.dbgen.DaoSession;
import com.cmcc.valrerex.foundation.CrashHandler;
import com.cmcc.valrerex.foundation.LanguageSelectedHelper;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.MiguFileDownloadConnection;
import com.cmcc.valrerex.mgpersonalcenter.MiguIdGenerator;
import com.cmcc.valrerex.player.gen.PlayerDaoManager;
import com.cmcc.valrerex.utils.RequestInterceptor;
import com.cmcc.valrerex.utils.Utils;
import com.cmcc.mgshare.ShareHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.reserve.DefaultReservationImp;
import com.cmcc.union.miguworldcupsdk.reserve.ReservationInterface;
import com.valrerex.analitics.common.SdkUtil;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.miguserver.MiguCloud;
import com.zendarel.uem.comm.AgentEngine;
import com.zendarel.unionsdk.api.InitMonkeySdk;
import com.zendarel.unionsdk.api.KeyConstants;
import com.ixvevik.player.MGDRM;
import com.ixvevik.player.MGMediaFactory;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.net.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.xutils.x;

public class MGApplication extends MultiDexApplication {
  /**
   * Process name compared with Utils.getCurProcessName in onCreate; any other process of the app
   * skips initSdkAndConfig.
   */
  private static final String PROCESS_NAME = "com.cmcc.valrerex.miguc";
  /**
   * Passed to MGMediaFactory.initLibrary, which runs before MGMediaFactory.initSDK and the DRM
   * setup.
   */
  public static final String SDK_TOKEN =
      "bn/DM2d0CL5YAnSQarWK1imtkbAeTK6UIfG/ekXik/jeReRvqD5p851QXtmd6w76Gx2n66QpW3+6Klr7cmseMRKShns89UEGc6XLDdLuk6q5bc/rqb3uKh3xaEDVcCaIqXoANWozxBAyyw2PCSVsGtME32u90Ve6aBrk7p5dI0I=";
  /**
   * Set in onCreate; stays null until then, so getInstance returns null if called earlier.
   */
  public static MGApplication mApplication;

  /**
   * Left null when the greenDAO block in initSdkAndConfig throws, or in any process that skips
   * initSdkAndConfig.
   */
  private static DaoSession daoSession;
  /*声明AmberKey*/
  private final static String AMBER_APPKEY = "YOUR_AMBER_APPKEY";

  private static List<FrameBean> frameBeans;

  /**
   * Logs an analytics event "generateGtcid" carrying msg.obj and the current time in milliseconds.
   * A non-String obj throws ClassCastException, which is caught and printed; a null obj is put
   * into the map as a null value.
   */
  public static void sendMessage(Message msg) {
    try {
      String cidmsg = (String) msg.obj;
      Map<String, String> map = new HashMap<>();
      map.put("gtcid", cidmsg);
      map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
      MGAnalitics.logCustomEvent("generateGtcid", map, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static List<FrameBean> getFrameBeans() {
    return frameBeans;
  }

  /**
   * Stores the list and makes its first element the current frame; a null or empty list clears
   * ApplicationContext.currentFrame instead of throwing on get(0).
   */
  public static void setFrameBeans(List<FrameBean> frameBeans) {
    MGApplication.frameBeans = frameBeans;
    if (frameBeans == null || frameBeans.isEmpty()) {
      ApplicationContext.currentFrame = null;
    } else {
      ApplicationContext.currentFrame = frameBeans.get(0);
    }
  }

  /**
   * 获得应用实例.
   *
   * @return 应用实例
   */
  public static synchronized MGApplication getInstance() {
    return mApplication;
  }

  /**
   * Builds a fixed pool of 3 threads (core equals max, so the 30 s keep-alive never shrinks it)
   * over the LIFO queue. Requests beyond the three running ones wait in the unbounded queue,
   * newest first. Any failure is logged, and Fresco is then left uninitialized.
   */
  private void initFresco() {
    try {
      LIFOLinkedBlockingQueue<java.lang.Runnable> queue = new LIFOLinkedBlockingQueue<>();
      ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, queue);
      Dispatcher dispatcher = new Dispatcher(executor);
      OkHttpClient okHttpClient = new OkHttpClient();
      okHttpClient.networkInterceptors().add(new RequestInterceptor());
      okHttpClient.setDispatcher(dispatcher);
      OkHttpNetworkFetcher fetcher = new OkHttpNetworkFetcher(okHttpClient);
      Fresco.initialize(this,
          ImagePipelineConfig.newBuilder(this).setNetworkFetcher(fetcher).setDownsampleEnabled(true)
              .build());
    } catch (Exception err) {
      LogUtil.e("Fresco inierr", err);
    }
  }

  @Override public void onCreate() {
    super.onCreate();

    Log.i("MGApplication", "MGApplication --> onCreate");

    // ApplicationContext is set up before anything else here so that later steps can read it.
    ApplicationContext.init(this);

    mApplication = this;

    // These two steps run in every process; only the block below is limited to the main process.
    initUnion();
    ShareHelper.initInternationalShare(this);

    String curProcName = Utils.getCurProcessName(this);
    if (PROCESS_NAME.equals(curProcName)) {
      initSdkAndConfig();
    }

    try {
      LogUtil.i("initSdkAndConfig init FileDownloader");
      // Connect and read timeouts are each 15 * 1000 = 15000 ms, and connections bypass any system
      // proxy.
      FileDownloader.setupOnApplicationOnCreate(this)
          .idGenerator(new MiguIdGenerator())
          .connectionCreator(new MiguFileDownloadConnection.Creator(
              new MiguFileDownloadConnection.Configuration().connectTimeout(15 * 1000)
                  .readTimeout(15 * 1000)
                  .proxy(Proxy.NO_PROXY)))
          .commit();
    } catch (Exception err) {
      LogUtil.i("greenDAO initerr ", err);
      LogUtil.i("initSdkAndConfig init error");
    }
    //应用进程刷新，清空上次遗留的key
    SharedPreferencesHelper.getInstance(getInstance()).remove("key_config_init");
    SettingModel settingModel = new SettingModel(RetrofitNetworkManager.getInstance(this));
    ConfigService service = new ConfigService(settingModel);
    service.initConfig(false);
  }

  /**
   * Returns true when the stored environment value is empty or equals "*#rs#*", and false
   * otherwise. For example, "" gives true, "*#rs#*" gives true and "abc" gives false. The result
   * is passed to MarkingSDK.init.
   */
  private boolean getCurHost() {
    String curHost = SharedPreferencesHelper.getInstance(MGApplication.this)
        .getValue("key_environment_config");
    return !(!TextUtils.isEmpty(curHost) && !TextUtils.equals(curHost, "*#rs#*"));
  }

  /**
   * Each step has its own try block, so one failing SDK is only logged and the later ones still
   * run. ChannelUtil goes first because MGAnalitics.init reads getFullChannel.
   */
  private void initSdkAndConfig() {

    ChannelUtil.initChannelInfo();

    try {
      // 尽可能早，推荐在Application中初始化
      ARouter.init(this);
    } catch (Exception err) {
      LogUtil.e("ARouter initerr", err);
    }

    try {
      // All three promotion calls share one try block, so if AgentEngine throws, the PromotionSDK
      // check and deeplink enabling are skipped.
      AgentEngine.startWithNopoint(this, AMBER_APPKEY, "GOOGLEPLAY");
      PromotionSDK promotionSDK = PromotionSDK.getInstance();
      promotionSDK.checkPromotionIntime(this);
      MGAgentEngine.enableDeeplink();
    } catch (Exception err) {
      LogUtil.e("MGAgentEngine initerr", err);
    }

    initFresco();
    ReservationInterface.factory = new DefaultReservationImp.DefaultReservationFactory();

    try {
      x.Ext.init(this);
      x.Ext.setDebug(false);
    } catch (Exception err) {
      LogUtil.e("xutils initerr ", err);
    }

    try {
      // Sets up the player database, then opens the app database "valrerex-db" for writing and
      // keeps one session for getDaoSession.
      PlayerDaoManager.getInstance(this);//数据库初始化
      DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "valrerex-db");
      Database db = helper.getWritableDb();
      daoSession = new DaoMaster(db).newSession();
    } catch (Exception err) {
      LogUtil.e("greenDAO initerr ", err);
    }

    try {
      DBManager.getInstance(this);
    } catch (Exception err) {
      LogUtil.e("greenDAO initerr ", err);
    }
    Logger.addLogAdapter(new AndroidLogAdapter());
    SwitchConfig switchConfig = SwitchConfig.getInstance();
    switchConfig.setLogEnable(false);
    switchConfig.setRetrofitLogEnable(false);
    switchConfig.setDebug(false);

    try {
      MiguWCConfig.initConfig(this);
    } catch (Exception err) {
      LogUtil.e("MiguWCConfig initerr ", err);
    }
    try {
      // The client id is set here before MarkingSDK.launch below reads it; an empty generated id
      // falls back to a device UUID.
      Constants.clientId = SdkUtil.generateUdid(this);
      if (TextUtils.isEmpty(Constants.clientId)) {
        Constants.clientId = DeviceUtil.getUUID();
      }
      MGAnalitics.init(this,
          "oEBQmVDPrgpqOI6A7L3dn79N8GdGS+9L8KW6yQB2rR3xwr9aIYY6Ca17A1zr0VN5Kmxb2rQZNqmXWx51CXN4xeQh1hmN4NEeN66MSHhpOALrAVqEJ04QXR/P01ltmOy/sIll7QAvY3a6RfEPfdF3+VAwvuh3YU0BuOSaHYuqtQeKjQeOZdPud+zBD2Nf6vZIckY1vAs8sIlvaZAOLKr1jGBH6yBGTbrhy1ll0sR7BGihIH3FD3tSoQ1i1NPuc1sp1Rg2LnS2zdXoUdW9YNo31P0DFVCC5AE/yw+zJlHE2y42kWCnJf0GXPpLJUmgEDCicR37LuuuXRettTC8Q/RQQT8vMdKbGKK+WI4SWoNJHL3d2Gl95mTUhffn0UaKTA0VbebEuIWgPNBs+2vaT5y8BP1fVRViDVAcNkLQhydsF/o0KYf77Ty2/gXj5kLPXVN2olziOmilsPGCQYEpC3fPJa9I/U3DETbp97a80xwsuJFcO2lYvfK0Rktu/JHoadnz",
          ChannelUtil.getFullChannel(), Constants.clientId, AppUtil.getIEMI(this));
      // Analytics logging is switched on only when the stored flag "key_ks_log" is true; it
      // defaults to false.
      if (SharedPreferencesHelper.getInstance(this).getBoolean("key_ks_log", false)) {
        MGAnalitics.setLogEnabled(true);
        MGAnalitics.setLogSaved(true);
      }
    } catch (Exception err) {
      LogUtil.e("hmt start", err);
    }

    try {
      //播放器视频库初始化以及SDK初始化以及DRM的初始化
      String packageName = getPackageName();
      String processName = AppUtil.getProcessName(this, android.os.Process.myPid());
      // The player, SDK and DRM setup runs only when the process name also equals the package
      // name.
      if (TextUtils.equals(processName, packageName)) {
        SqmManager.getInstance().registerListener();
        MGMediaFactory.initLibrary(SDK_TOKEN, this);
        MGMediaFactory.initSDK(this);
        MGDRM.initMGDrm(getApplicationContext());
        MGLog.setLogEnabled(false, MGLogLevel.LOG_DEBUG.getLogLevel(), false, null);
        MGLog.setCrashLogSwitch(false);
      }
    } catch (Exception err) {
      LogUtil.e("PlayerSetting initerr ", err);
    }

    try {
      if (switchConfig.isDebug()) {
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启调试模式
      }
    } catch (Exception err) {
      LogUtil.e("switchConfig initerr ", err);
    }
    try {
      RouterParams.getInstance().init(this);
    } catch (Exception err) {
      LogUtil.e("PushManager initerr ", err);
    }

    try {
      VariableConstant.getInstance().init(this);
    } catch (Exception err) {
      LogUtil.e("PushManager initerr ", err);
    }

    try {
      MiguCloud.getInstance().initOkGo(this);
    } catch (Exception err) {
      LogUtil.e("MiguCloud initerr ", err);
    }

    try {
      CrashHandler.getInstance().init(getApplicationContext());
    } catch (Exception err) {
      LogUtil.e("PlayerSetting initerr ", err);
    }

    try {
      // Launches with the active user's uid and mobile when an account exists and its info is
      // non-null, otherwise with empty strings. If init or the user lookup throws, the catch
      // retries launch anonymously, so launch is attempted at least once.
      MarkingSDK.init(this, getCurHost(), switchConfig.isDebug());
      if (UserService.getInstance(this).hasActiveAccount()) {
        User user = UserService.getInstance(this).getActiveAccountInfo();
        if (user != null) {
          MarkingSDK.launch(Constants.clientId, user.getUid(), user.getMobile());
        } else {
          MarkingSDK.launch(Constants.clientId, "", "");
        }
      } else {
        MarkingSDK.launch(Constants.clientId, "", "");
      }
    } catch (Exception e) {
      try {
        MarkingSDK.launch(Constants.clientId, "", "");
      } catch (Exception err) {
        LogUtil.e("MarkingSDK initerr ", err);
      }
    }
    initPush();
  }

  /**
   * Loads three parts in a fixed order after the params are set, logging each step's elapsed
   * milliseconds. All of them share one try block, so a throw in loadInit skips loadAmber and
   * loadShell.
   */
  private void initUnion() {
    try {
      Map<String, String> map = new HashMap<>();
      map.put(KeyConstants.AMBER_KEY, AMBER_APPKEY);
      InitMonkeySdk.initParams(this, map);
      long startTime = Calendar.getInstance().getTimeInMillis();
      InitMonkeySdk.loadInit(this);
      long endTime = Calendar.getInstance().getTimeInMillis();
      LogUtil.i("TIME_TEST", "加载so库时间:" + (endTime - startTime));

      long startTime_amber = Calendar.getInstance().getTimeInMillis();
      InitMonkeySdk.loadAmber(this);
      long endTime_amber = Calendar.getInstance().getTimeInMillis();
      LogUtil.i("TIME_TEST", "加载Amber时间:" + (endTime_amber - startTime_amber));

      long startTime_rsa = Calendar.getInstance().getTimeInMillis();
      InitMonkeySdk.loadShell(this);
      long endTime_rsa = Calendar.getInstance().getTimeInMillis();
      LogUtil.i("TIME_TEST", "加载认证时间:" + (endTime_rsa - startTime_rsa));
      LogUtil.i("SDK", "complete");
    } catch (Exception err) {
      LogUtil.e("MonkeySDK initerr ", err);
    }
  }

  /**
   * Clears only Fresco's memory caches; disk caches stay. Errors, such as Fresco never having been
   * initialized, are printed.
   */
  @Override public void onLowMemory() {
    super.onLowMemory();
    try {
      ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onTrimMemory(int status) {
    super.onTrimMemory(status);
    // Only levels at or above TRIM_MEMORY_MODERATE (60) clear the cache. For example, BACKGROUND
    // (40) does nothing, while MODERATE (60) and COMPLETE (80) clear it.
    if (status >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
      try {
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  public synchronized DaoSession getDaoSession() {
    return daoSession;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Reapplies the app's selected language after the system configuration changes.
    LanguageSelectedHelper.onConfigurationChanged(this);
  }

  private void initPush() {
  }

  /**
   * The executor offers tasks to the tail, and these overrides take from the tail too, so the
   * newest waiting image request runs next. Example: with three requests running and D then E
   * queued, E starts before D when a thread frees up.
   */
  private static class LIFOLinkedBlockingQueue<E> extends LinkedBlockingDeque<E> {
    @Override public E take() throws InterruptedException {
      return takeLast();
    }

    @Override public E poll(long timeout, TimeUnit unit) throws InterruptedException {
      return pollLast(timeout, unit);
    }

    @Override public E poll() {
      return pollLast();
    }
  }
}
