/*
 * Full-screen portrait scanner that reads QR and barcodes from the camera and can also decode a
 * picture picked from the gallery. onCreate checks or requests the camera permission and builds
 * the views. onResume opens the camera once the SurfaceView's surface exists, either directly or
 * through surfaceCreated and a delayed CameraInitTask; onStop quits the ScanHandler and closes the
 * driver. Decoded results reach handleResult, which gives the text to the QrResultListener held by
 * SsoManager and finishes if the listener accepts it. The public static accessors expose private
 * state such as the dialog, surface holder, picture path and handlers to other classes.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zendarel.unionsdk.migusso.ui.camera.scan.CameraManager;
import com.zendarel.unionsdk.migusso.ui.camera.scan.ScanHandler;
import com.zendarel.unionsdk.migusso.ui.camera.scan.ScanResultCallback;
import com.zendarel.unionsdk.migusso.ui.camera.scan.ViewfinderView;
import com.zendarel.unionsdk.migusso.widget.ScanTitleBar;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.login.CameraInitTask;
import app.login.CancelClickListener;
import app.login.ErrorMessageDialog;
import app.login.FinishClickListener;
import app.login.KeyIgnoreListener;
import app.login.LoadingAnimationDialog;
import app.login.SsoManager;
import app.login.PickPictureClickListener;
import app.login.PictureDecodeTask;
import app.login.ResourceUtil2;
import app.login.ResultHandler;
import app.login.RetryClickListener;
import app.login.ScanMessageHandler;
import app.login.SsoLog;

public class QRCodeScanActivity extends Activity implements SurfaceHolder.Callback, ScanResultCallback {

  /**
   * Created in initCamera after the driver opens and cleared in onStop, so getHandler returns null
   * while no camera session is running.
   */
  private ScanHandler scanHandler;
  /**
   * Receives messages about gallery decoding; onActivityResult posts a message with what = 2 to it
   * when reading the picked image fails.
   */
  private final ResultHandler resultHandler = new ResultHandler(this);
  /**
   * Its pending callbacks and messages are removed in onDestroy.
   */
  private ScanMessageHandler handler;
  private CameraManager cameraManager;
  private ViewfinderView viewfinderView;
  /**
   * Set to this in onCreate; every ResourceUtil2 string lookup here uses it, so those lookups need
   * onCreate to have run.
   */
  private Context context;
  /**
   * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the camera
   * at once or must wait for the surface.
   */
  private boolean hasSurface;
  /**
   * File path of the picked image, read from the _data column in onActivityResult before the
   * decode thread starts; it keeps its old value when the cursor has no rows.
   */
  private String picturePath;
  private LoadingAnimationDialog progressDialog;
  /**
   * Barcode formats handed to each ScanHandler: four one-dimensional formats plus QR codes.
   */
  private static final List<BarcodeFormat> FORMATS = new ArrayList<>();

  static {
    FORMATS.add(BarcodeFormat.CODABAR);
    FORMATS.add(BarcodeFormat.CODE_39);
    FORMATS.add(BarcodeFormat.CODE_93);
    FORMATS.add(BarcodeFormat.CODE_128);
    FORMATS.add(BarcodeFormat.QR_CODE);
  }

  private ErrorMessageDialog dialog;
  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;

  private void initCamera(SurfaceHolder surfaceHolder) {
    // Returns without a holder or when the driver is already open, so the repeated calls from
    // onResume, surfaceCreated and the delayed task do not reopen the camera.
    if (surfaceHolder == null) {
      return;
    }
    if (cameraManager.isOpen()) {
      return;
    }
    try {
      cameraManager.openDriver(surfaceHolder);
      // The handler is kept across reopenings of the driver until onStop clears it.
      if (scanHandler == null) {
        scanHandler = new ScanHandler(this, FORMATS, null, null, cameraManager);
      }
    } catch (IOException ioe) {

    } catch (RuntimeException e) {
      // A RuntimeException while the permission is granted means the camera itself failed, so the
      // disabled dialog is shown; when the permission was denied, onRequestPermissionsResult shows
      // that dialog instead.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          == PackageManager.PERMISSION_GRANTED) {
        showCameraDisabledDialog();
      }
    }
  }

  public static void showDialog(QRCodeScanActivity activity, String message) {
    activity.showDialog(message);
  }

  /**
   * The dialog's single OK button uses a RetryClickListener and its keys go to a
   * KeyIgnoreListener; showRetryDialog builds the same dialog for callers from outside.
   */
  private void showDialog(String message) {
    dialog = new ErrorMessageDialog(QRCodeScanActivity.this,
        getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_dialog_button_ok")), "",
        message, new RetryClickListener(this));
    dialog.setOnKeyListener(new KeyIgnoreListener());
    dialog.show();
  }

  /**
   * Before Android 10 (API Q) storage is always legacy; from Q on, the result follows the
   * platform's legacy-storage flag for this app.
   */
  public static boolean isLegacyStorage() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return true;
    }
    return Environment.isExternalStorageLegacy();
  }

  /**
   * Logs and returns false when READ_EXTERNAL_STORAGE is not granted; otherwise returns true.
   */
  public static boolean hasReadStoragePermission(QRCodeScanActivity qrCodeScanActivity) {
    if (ContextCompat.checkSelfPermission(qrCodeScanActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      SsoLog.errorTagged("TSG","checkReadExternalStoragePermissions false");
      return false;
    }
    return true;
  }

  public static Context getContext(QRCodeScanActivity activity) {
    return activity.context;
  }

  public static void doNothing() {
  }

  public static void showRetryDialog(QRCodeScanActivity activity, String message) {
    activity.dialog = new ErrorMessageDialog(activity,
        activity.getResources().getString(ResourceUtil2.getStringId(activity.context, "migu_sso_str_dialog_button_ok")), "",
        message, new RetryClickListener(activity));
    activity.dialog.setOnKeyListener(new KeyIgnoreListener());
    activity.dialog.show();
  }

  private void initViews() {
    // Builds the layout in code, adding the camera SurfaceView, the ViewfinderView overlay and the
    // title bar in that order, so each later view draws on top of the earlier ones.
    RelativeLayout relativeLayout = new RelativeLayout(this);
    // The page is as dark as the camera's preview behind the white title and "Album" texts.
    relativeLayout.setBackgroundColor(android.graphics.Color.BLACK);
    setContentView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    surfaceView = new SurfaceView(this);
    relativeLayout.addView(surfaceView);
    surfaceHolder = surfaceView.getHolder();
    viewfinderView = new ViewfinderView(this);
    relativeLayout.addView(viewfinderView);
    // The CameraManager exists only after this runs, which is why onResume returns early when
    // initViews was skipped because the camera probe failed.
    cameraManager = new CameraManager(getApplication());
    viewfinderView.setCameraManager(cameraManager);

    final ScanTitleBar scanTitle = new ScanTitleBar(this);
    // The right text is hidden, given the open-pictures label and shown again, and becomes the way
    // to pick an image; the back icon gets a FinishClickListener.
    scanTitle.divider.setVisibility(View.GONE);
    scanTitle.rightText.setVisibility(View.GONE);
    String openPicturesText = getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_scan_qrcode_open_pictures"));
    scanTitle.rightText.setText(openPicturesText);
    scanTitle.rightText.setVisibility(View.VISIBLE);
    PickPictureClickListener pictureClickListener = new PickPictureClickListener(this);
    scanTitle.rightText.setOnClickListener(pictureClickListener);
    FinishClickListener closeClickListener = new FinishClickListener(this);
    scanTitle.backIcon.setOnClickListener(closeClickListener);

    relativeLayout.addView(scanTitle);
  }

  public static boolean hasSurface(QRCodeScanActivity activity) {
    return activity.hasSurface;
  }

  public static SurfaceHolder getSurfaceHolder(QRCodeScanActivity activity) {
    return activity.surfaceHolder;
  }

  private void showCameraDisabledDialog() {
    // Unlike showDialog, this dialog uses a CancelClickListener and sets no key listener.
    dialog = new ErrorMessageDialog(this,
        getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_dialog_button_ok")), "",
        getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_camera_disable")), new CancelClickListener(this));
    dialog.show();
  }

  public static ErrorMessageDialog getDialog(QRCodeScanActivity activity) {
    return activity.dialog;
  }

  /**
   * Used on pre-API-23 devices: it opens the camera and writes back its own parameters, and any
   * exception means unavailable. The camera is released in both cases so the scanner can open it
   * later.
   */
  private static boolean isCameraAvailable() {
    Camera camera = null;
    boolean cameraAvailable = true;
    try {
      camera = Camera.open();
      Camera.Parameters param = camera.getParameters();
      camera.setParameters(param);
    } catch (Exception e) {
      cameraAvailable = false;
    }
    if (camera != null) {
      camera.release();
    }
    return cameraAvailable;
  }

  public static ScanHandler getScanHandler(QRCodeScanActivity activity) {
    return activity.scanHandler;
  }

  /**
   * Reads the window style attributes through the internal styleable array and calls
   * ActivityInfo.isTranslucentOrFloating by reflection; any failure along the way leaves the
   * answer false.
   */
  private boolean hasTranslucentWindow() {
    Class c = null;
    int[] attrsArray = null;
    Field window = null;
    TypedArray typedArray = null;
    Method method = null;
    boolean isTranslucent = false;
    try {
      c = Class.forName("com.android.internal.R$styleable");
      window = c.getField("Window");
      attrsArray = (int[]) window.get(null);
      typedArray = obtainStyledAttributes(attrsArray);
      method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
      method.setAccessible(true);
      isTranslucent = (Boolean) method.invoke(null, typedArray);
      method.setAccessible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isTranslucent;
  }

  public static String getPicturePath(QRCodeScanActivity activity) {
    return activity.picturePath;
  }

  public static LoadingAnimationDialog getProgressDialog(QRCodeScanActivity activity) {
    return activity.progressDialog;
  }

  public static ResultHandler getResultHandler(QRCodeScanActivity activity) {
    return activity.resultHandler;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return with request code 5, the image chooser started in
    // onRequestPermissionsResult, is handled; a cancelled pick does nothing.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 5:
          try {
            SsoLog.errorTagged("TSG","1");
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            // The picked URI is queried for its _data column to obtain a file path; a null cursor
            // is only logged, and no decoding starts.
            Cursor cursor = cr.query(uri, null, null, null, null);
            uri.getPath();
            if (cursor == null) {
              SsoLog.errorTagged("TSG","QR Pictures onActivityResult cursor null");
            }
            SsoLog.errorTagged("TSG","2");
            if (cursor != null) {
              try {
                if (cursor.moveToFirst()) {
                  picturePath = cursor.getString(cursor.getColumnIndex("_data"));
                }
              } finally {
                cursor.close();
              }
              // The loading dialog is created once as non-cancelable and reused for later picks;
              // PictureDecodeTask then runs on its own thread, away from the UI thread.
              if (progressDialog == null) {
                progressDialog = new LoadingAnimationDialog(this);
                progressDialog.setCancelable(false);
              }
              progressDialog.show();
              new Thread(new PictureDecodeTask(this)).start();
              cursor.close();
            }
          } catch (Exception e) {
            Log.e("TSG",e.getLocalizedMessage());
            SsoLog.errorTagged("TSG","QR Pictures onActivityResult Exception");
            // Any exception in this path sends a message with what = 2 to resultHandler instead of
            // letting the activity crash.
            Message message = Message.obtain();
            message.what = 2;
            resultHandler.sendMessage(message);
          }
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The no-title feature is requested before any content is set, as the platform requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    handler = new ScanMessageHandler(this);
    // context must be set before initViews, which loads strings through it.
    context = this;
    // From API 23 runtime permissions apply, so the views are built at once while the camera
    // request (code 1) may be pending. Earlier versions grant the permission at install, so the
    // camera is probed instead and the views are skipped if the probe fails.
    if (Build.VERSION.SDK_INT > 22) {
      String[] permissions = new String[]{Manifest.permission.CAMERA};
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, permissions, 1);
      }
      initViews();
    } else {
      if (isCameraAvailable()) {
        initViews();
      } else {
        showCameraDisabledDialog();
      }
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending work and dismisses both dialogs so none outlives the window, then releases the
    // viewfinder.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    if (viewfinderView != null) {
      viewfinderView.destroy();
      viewfinderView = null;
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 1 answers the camera request from onCreate, and denial shows the disabled dialog. Code
    // 2 answers a storage request: a grant opens an image chooser whose result comes back with
    // code 5, and a denial shows a toast.
    switch (requestCode) {
      case 1: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
          showCameraDisabledDialog();
        }
        break;
      }
      case 2: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent(Intent.ACTION_PICK);
          intent.setType("image/*");
          Intent wrapperIntent = Intent.createChooser(intent, "");
          startActivityForResult(wrapperIntent, 5);
        } else {
          Toast.makeText(this, getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_read_external_storage_disable")), Toast.LENGTH_SHORT).show();
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // cameraManager is null when initViews was skipped, so there is no camera to start.
    if (cameraManager == null) {
      return;
    }
    if (hasSurface) {
      initCamera(surfaceHolder);
    } else {
      // Without a surface, this registers for surfaceCreated and also posts CameraInitTask 300 ms
      // later; whichever path runs second finds the driver open in initCamera and returns.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      surfaceHolder.addCallback(this);
      new android.os.Handler().postDelayed(new CameraInitTask(this), 300);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The handler is quit and cleared before the driver is closed; the next initCamera builds a
    // new handler.
    if (scanHandler != null) {
      scanHandler.quitSynchronously();
      scanHandler = null;
    }
    if (cameraManager != null) {
      cameraManager.closeDriver();
    }
    // The callback is removed only while no surface exists; with a live surface it stays so that
    // surfaceDestroyed can still reset hasSurface.
    if (!hasSurface && surfaceHolder != null) {
      surfaceHolder.removeCallback(this);
    }
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // On API 26 a translucent or floating activity may not request a fixed orientation, so the
    // portrait request from onCreate is skipped there.
    if (Build.VERSION.SDK_INT != 26 || !hasTranslucentWindow()) {
      super.setRequestedOrientation(requestedOrientation);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      return;
    }
    // Only the first surfaceCreated after the surface was lost starts the camera.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing the flag makes the next onResume wait for a new surface before opening the camera.
    hasSurface = false;
  }

  @Override
  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  @Override
  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  @Override
  public void handleResult(Result rawResult) {
    // A result with text goes to SsoManager's QrResultListener, and the scanner closes only when
    // the listener returns true; with no listener or a false return the scanner stays open. A null
    // or empty result shows the scan-failure dialog.
    if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
      QrResultListener qrResultListener = SsoManager.getInstance().qrResultListener;
      if (qrResultListener != null &&
          qrResultListener.handleQrResult(rawResult.getText())) {
        finish();
      }
    } else {
      showDialog(getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_scan_qrcode_fail")));
    }
  }

  @Override
  public Handler getHandler() {
    // Returns null before initCamera has built the handler and after onStop.
    return scanHandler;
  }

  @Override
  public CameraManager getCameraManager() {
    return cameraManager;
  }
}
