/*
 * Loads images into Fresco drawee views and saves pipeline images to local files. Each loader
 * builds an ImageRequest from a Uri, adding resize options or a blur postprocessor where asked,
 * then wraps it in a controller that is set on the view. The save methods take one of two paths.
 * One subscribes to a decoded bitmap and writes it as JPEG; the other finds an already cached GIF
 * in the main disk cache and copies its bytes. Results come back as toasts, DownImgListener calls
 * or FrescoBitmapCallback calls. Callers choose the thread, because bitmap callbacks run on the
 * pipeline or UI executor and success is re-posted to the main looper.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.dbgen.ImgBean;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.mgfoundation.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

/**
 * description the tool of fresco loading Main distinguish:
 * 1) The difference(区别) between net work request and native request, net work
 * please use setImageNetworkResource;
 */

public class FrescoUtils {


    /**
     * 加载本地图片
     *
     * @param imgOrder DraweeView
     * @param url      String
     */
    public static void setImageLocalImg(DraweeView imgOrder, String url) {
        // A null view is ignored. The url goes through Uri.parse unchanged, so its scheme decides
        // which Fresco fetcher loads it.
        if (imgOrder != null) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .build();

            // Passing the view's current controller lets Fresco reuse it rather than build a new
            // one.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(imgOrder.getController()).setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();

            imgOrder.setController(controller);
        }
    }

    /**
     * 加载本地图片资源
     *
     * @param imgOrder DraweeView
     * @param resid    int
     */
    public static void setImageLocalResource(DraweeView imgOrder, int resid) {
        if (imgOrder != null) {
            // newBuilderWithResourceId turns the id into a resource Uri, so this takes the same
            // request and controller path as the other loaders.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithResourceId(resid)
                    .build();

            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(imgOrder.getController()).setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            imgOrder.setController(controller);
        }
    }

    /**
     * 设置网络图片(view 尺寸已确定)
     *
     * @param imgOrder DraweeView
     * @param uri      Uri
     */
    public static void setImageNetworkResource(DraweeView imgOrder, Uri uri) {
        // Both guards repeat the ones in the four-argument overload, which this call reaches with
        // 0, 0.
        if (uri == null) {
            return;
        }
        if (imgOrder == null) {
            return;
        }
        // Passing 0, 0 means no resize, because the overload only resizes when both sizes are
        // positive.
        setImageNetworkResource(imgOrder, uri, 0, 0);
    }

    /**
     * 设置网络图片
     *
     * @param imgOrder DraweeView
     * @param uri      Uri
     */
    public static void setImageNetworkResource(DraweeView imgOrder, Uri uri, int width, int height) {
        if (uri == null) {
            return;
        }
        if (imgOrder == null) {
            return;
        }
        ImageRequest request;
        // Both sizes must be positive to resize. For example, width 200 with height 0 falls
        // through to a plain request at full decoded size.
        if (width > 0 && height > 0) {
            // ResizeOptions lets the pipeline decode a smaller bitmap close to width by height,
            // which saves memory for large sources.
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions)
                    .build();
        } else {
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
        }

        // setAutoPlayAnimations makes animated images such as GIFs start as soon as they are set
        // on the view.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imgOrder.getController()).setImageRequest(request).setAutoPlayAnimations(true).build();
        imgOrder.setController(controller);
    }

    /**
     * 设置网络回调等信息
     *
     * @param imgOrder   DraweeView
     * @param uri        Uri
     * @param listenerm  BaseControllerListener
     */
    public static void setImageWithCallback(DraweeView imgOrder, Uri uri, BaseControllerListener listenerm) {
        if (uri == null) {
            return;
        }
        if (imgOrder == null) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // The listener gets controller events for this request, such as the final image being set
        // or a failure, in addition to the loading above.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imgOrder.getController()).setImageRequest(request).setAutoPlayAnimations(true).setControllerListener(listenerm)
                .build();
        imgOrder.setController(controller);
    }

    /**
     * 设置网络图片模糊效果
     *
     * @param uri Uri
     */
    public static void setImageNetworkBlurResource(DraweeView imgView, Uri uri) {
        // The blur radius is fixed at 25 here, while showUrlBlur takes it as a parameter. The
        // view's context is read before anything else.
        BlurPostprocessor blurPostprocessor = new BlurPostprocessor(imgView.getContext(), 25);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(blurPostprocessor)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgView.getController())
                .setAutoPlayAnimations(true)
                .build();
        imgView.setController(controller);
    }

    /**
     * 设置网络图片
     *
     * @param imgView DraweeView
     * @param uri     Uri
     */
    public static void setDraweeViewNetworkResource(DraweeView imgView, Uri uri) {
        // This makes the same request as the two-argument setImageNetworkResource, but without its
        // null checks.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgView.getController())
                .setAutoPlayAnimations(true)
                .build();
        imgView.setController(controller);
    }


    /**
     * 圆角
     *
     * @param img
     * @param roundingRadius
     * @param context
     */
    public static void setImageRoundCorner(DraweeView img, int roundingRadius, Context context) {
        // setHierarchy replaces the view's whole hierarchy, so placeholders or scale types set
        // earlier (for example in XML) are swapped for builder defaults. Only the rounding carries
        // over.
        RoundingParams param = new RoundingParams();
        param.setCornersRadius(roundingRadius);
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(param);
        GenericDraweeHierarchy draweeHierarchy = builder.build();
        img.setHierarchy(draweeHierarchy);
    }

    /**
     * 圆角带边框
     *
     * @param img
     * @param roundingRadius
     * @param context
     */
    public static void setImageRound(DraweeView img,float roundingRadius,int color, Context context) {
        RoundingParams param = new RoundingParams();
        // roundingRadius is used only as the border width, and no corner radius is set, so the
        // corners stay square with a border of that width and color.
        param.setRoundAsCircle(false);
        param.setBorderWidth(roundingRadius);
        param.setBorderColor(color);
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(param);
        GenericDraweeHierarchy draweeHierarchy = builder.build();
        img.setHierarchy(draweeHierarchy);
    }
    /**
     * 加载图片高斯模糊
     *
     * @param draweeView 显示的View
     * @param uri        图片的uri
     * @param context    上下文
     * @param radius     模糊半径
     */
    public static void showUrlBlur(SimpleDraweeView draweeView, Uri uri, Context context, int radius) {
        // Any exception while building the request or controller is printed and swallowed, so the
        // view keeps its previous image.
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new BlurPostprocessor(context, radius))
                    .build();
            // Animations do not auto-play here, unlike the other network loaders.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController()).setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers results of getBitMapBlur, where T is Bitmap. onSuccess arrives on the main thread
     * through postResult. onFailure and onCancel run on the UI executor the subscriber was
     * registered with.
     */
    public interface FrescoBitmapCallback<T> {
        /**
         * 请求成功时数据回调接口
         *
         * @param uri
         * @param result
         */
        void onSuccess(Uri uri, T result);

        /**
         * 失败
         *
         * @param uri
         * @param throwable
         */
        void onFailure(Uri uri, Throwable throwable);

        /**
         * Called when the pipeline cancels the data source before a result arrives.
         */
        void onCancel(Uri uri);
    }

    /**
     * 获取bitmap，可以实现高斯模糊操作，不会作用到view的imageview上
     *
     * @param context
     * @param uri
     * @param radius
     * @param callback
     */
    public static void getBitMapBlur(final Context context, final Uri uri, int radius, final FrescoBitmapCallback<Bitmap> callback) {
        // Flow: the image is decoded with a blur postprocessor, the bitmap is copied in the
        // callback, and the copy is posted to the main thread from a worker thread. The caller never receives the
        // pipeline-owned bitmap.
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new BlurPostprocessor(context, radius))
                    .build();

            // ImagePipelineFactory.getInstance needs Fresco to be initialized first, or this
            // throws, and that exception is reported through onFailure.
            ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);
            // BaseBitmapDataSubscriber closes its image reference after onNewResultImpl returns.
            // Anything that outlives the callback must therefore use the copy below.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                    // With no callback there is nobody to notify, so the decoded bitmap is
                    // dropped.
                    if (callback == null) return;
                    // A null or recycled bitmap returns silently. None of onSuccess, onFailure or
                    // onCancel fires in this case.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    // The copy keeps the source config and mutability. It is made while the
                    // pipeline still holds the bitmap. If copy returns null, onSuccess is never called.
                    final Bitmap bmp = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    // A new single-thread executor runs this task. Its only work is to hand the
                    // copy to postResult, which switches to the main thread.
                    handlerBackgroundTask(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() throws Exception {
                            if (bmp != null && !bmp.isRecycled()) {
                                postResult(bmp, uri, callback);
                            }
                            return bmp;
                        }
                    });
                }

                @Override
                public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    super.onCancellation(dataSource);
                    if (callback == null) return;
                    callback.onCancel(uri);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (callback == null) return;
                    // getFailureCause may be null, so the callback must accept a null throwable.
                    Throwable failureCause = dataSource != null ? dataSource.getFailureCause() : null;
                    callback.onFailure(uri, failureCause);
                }

            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(uri, e);
        }


    }

    /**
     * 圆形
     *
     * @param img
     * @param context
     * @param uri
     * @param width
     * @param height
     */
    public static void setImageRoundAsCircle(DraweeView img, Context context, Uri uri, int width, int height) {
        // The hierarchy is replaced before the controller is set, so the circle crop and the 2000
        // ms fade apply to this load.
        RoundingParams param = new RoundingParams();
        param.setRoundAsCircle(true);
        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(param).setFadeDuration(2000);
        GenericDraweeHierarchy draweeHierarchy = hierarchyBuilder.build();
        img.setHierarchy(draweeHierarchy);
        // Unlike setImageNetworkResource, the resize is used as given, with no check that both
        // sizes are positive.
        ResizeOptions resizeOptions = new ResizeOptions(width, height);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
        // No old controller is passed, so a new controller is always built. Tap-to-retry lets the
        // user reload after a failure.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true)
                .setImageRequest(request).build();
        img.setController(controller);
    }

    /**
     * 异步操作任务
     *
     * @param callable
     * @param <T>
     */
    private static <T> Future<T> handlerBackgroundTask(final Callable<T> callable) {
        // Each call makes its own executor. shutdown() right after submit still lets the submitted
        // task run, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> future = executor.submit(callable);
        executor.shutdown();
        return future;
    }

    private static void closeQuietly(Closeable closeable) {
        // A null stream is ignored. An IOException from close is printed and not rethrown, so
        // callers can use this in finally blocks.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据并接口回调
     *
     * @param <T>
     */
    private static <T> void postResult(final T result, final Uri uri, final FrescoBitmapCallback<T> callback) {
        // A Handler on the main looper makes onSuccess run on the UI thread, whatever thread
        // called postResult.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(uri, result);
            }
        });
    }

    public static void saveImageFromDataSource(final Context context, String url, final String localSavePath) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        // The pipeline fetches and decodes the image. The subscriber below writes the bitmap to
        // localSavePath and toasts the outcome.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the subscriber on whatever thread the pipeline delivers on;
        // the toasts are posted to the UI thread.
        dataSource.subscribe(
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> arg0) {
                        // We get a snapshot of the current state of the backing bitmap
                        CloseableReference<CloseableImage> imageRef = arg0.getResult();
                        try {
                            CloseableImage imageResult = imageRef.get();
                            // Only static bitmaps are saved. Other decoded image types fall
                            // through with no file written and no toast.
                            if (imageResult instanceof CloseableBitmap) {
                                Bitmap bitmap = ((CloseableBitmap) imageResult).getUnderlyingBitmap();
                                // The file is written on the thread that delivers the result, not
                                // on the UI thread. Only the toast below moves to the main looper.
                                final boolean save = saveBitmap(bitmap, localSavePath);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (save) {
                                            Toast.makeText(context, ApplicationContext.application.getString(R.string.foundation_save_pictrue_to) + localSavePath, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, ApplicationContext.application.getString(R.string.foundation_dowanload_fail), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } finally {
                            // Closing the reference lets the pipeline release the bitmap. The
                            // bitmap must not be used after this point.
                            CloseableReference.closeSafely(imageRef);
                        }
                    }

                    // A failed fetch shows no toast and reports nothing to the caller.
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> arg0) {
                        // no-op
                    }
                },
                CallerThreadExecutor.getInstance());
    }

    /**
     * 保存文件
     *
     * @param bm
     * @param localSavePath
     */
    public static Boolean saveBitmap(Bitmap bm, String localSavePath) {
        // An empty or null path throws NullPointerException with a localized message, before any
        // file is touched.
        if (TextUtils.isEmpty(localSavePath))
            throw new NullPointerException(ApplicationContext.application.getString(R.string.foundation_save_path_cannot_empty));
        File f = new File(localSavePath);
        // An existing file is deleted and recreated. Failures of delete or createNewFile are not
        // checked, because the FileOutputStream below creates or truncates the file anyway.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so transparent
            // pixels do not survive the save.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // After a successful close this second close has no effect. It matters when compress
            // or flush fails before close is reached.
            closeQuietly(out);
        }
        return true;
    }

    /**
     * 选择图片地址，优先低分辨率
     *
     * @param imgBean    图片信息
     * @param isVertical 是否竖图
     */
    public static String selectImg(ImgBean imgBean, boolean isVertical) {
        // A null bean gives "". Otherwise the low-resolution url for the chosen orientation wins,
        // with the high-resolution url as fallback. The result can still be empty or null if both
        // are missing, because the other orientation is never tried.
        if (imgBean == null) {
            return "";
        }
        String url;
        if (isVertical) {
            url = imgBean.getLowResolutionV();
            if (TextUtils.isEmpty(url)) {
                url = imgBean.getHighResolutionV();
            }
        } else {
            url = imgBean.getLowResolutionH();
            if (TextUtils.isEmpty(url)) {
                url = imgBean.getHighResolutionH();
            }
        }
        return url;
    }

    /**
     * 下载图片回调类
     */
    public interface DownImgListener {
        void downSuccess();

        void downError();
    }

    /**
     * 下载更多用
     *
     * @param context      上下文
     * @param imgUrl       图片地址
     * @param filePath     本地路径
     * @param fileName     文件名称
     * @param downImgListener 回调
     */
    public static void downloadImg(final Context context,final String imgUrl, final String filePath, final String fileName, final DownImgListener downImgListener) {

        // Load jpeg image into memory
        ImageRequest imageRequest = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse(imgUrl)).
                setProgressiveRenderingEnabled(true).
                build();
        // Unlike saveImageFromDataSource, the outcome goes to downImgListener instead of toasts.
        // The listener may be null.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null bitmap counts as a failed download.
                if (bitmap == null) {
                    if (downImgListener != null)
                        downImgListener.downError();
                    Log.d("fresco", "图片下载失败");
                    return;
                }
                File bobFile = new File(filePath);
                // mkdir creates only the last directory level, so the parent of filePath must
                // already exist, or opening the stream below fails.
                if (!bobFile.exists()) {
                    bobFile.mkdir();
                }
                File file = new File(bobFile, fileName);
                FileOutputStream outStream = null;
                try {
                    // Passing false as the append flag truncates any existing file of the same
                    // name.
                    outStream = new FileOutputStream(file, false);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    // Success is reported only after compress, flush and close all return without
                    // throwing.
                    if (downImgListener != null)
                        downImgListener.downSuccess();
                    Log.d("fresco", "图片下载成功");

                } catch (Exception e) {
                    e.printStackTrace();
                    if (downImgListener != null)
                        downImgListener.downError();
                    Log.d("fresco", "图片下载失败");
                } finally {
                    closeQuietly(outStream);
                }

            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (downImgListener != null)
                    downImgListener.downError();
                Log.d("fresco", "图片下载失败");

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 下载动图用
     *
     * @param context      上下文
     * @param imgUrl       图片地址
     * @param filePath     本地路径
     * @param fileName     文件名称
     * @param downImgListener 回调
     */
    public static void SaveGifFromMainFileCache(Context context, String imgUrl, String filePath, String fileName, DownImgListener downImgListener) {
        // Load gif image into fresco main file cache
        ImageRequest imageRequest = ImageRequestBuilder.
                newBuilderWithSource(Uri.parse(imgUrl)).
                setProgressiveRenderingEnabled(true).
                build();

        // This rebuilds the encoded-image cache key the pipeline would use for this request, to
        // look up a file that an earlier load has already stored. This method never downloads
        // anything.
        DefaultCacheKeyFactory mCacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        CacheKey cacheKey = mCacheKeyFactory.getEncodedCacheKey(imageRequest, context);
        FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
        if (fileCache.hasKey(cacheKey)) {
            // The disk cache resource is cast to FileBinaryResource so its backing file can be
            // copied directly.
            FileBinaryResource resource = (FileBinaryResource) fileCache.getResource(cacheKey);
            File file = resource.getFile();
            ImageFormat format = null;
            try {
                FileInputStream formatStream = new FileInputStream(file);
                try {
                    // The format is sniffed from the file's header bytes, not from the url. The
                    // stream is closed before the copy opens the file again.
                    format = ImageFormatChecker.getImageFormat(formatStream);
                } finally {
                    closeQuietly(formatStream);
                }
                // If the cached file is not a GIF, neither downSuccess nor downError is called.
                if (DefaultImageFormats.GIF.equals(format)) {
                    File sourceFile = file;
                    // override is false, so an existing target file makes the copy return false,
                    // and that leads to downError.
                    Boolean ret = saveObjectToExternalStorage(sourceFile, filePath, fileName, false);
                    if (ret) {
                        if (downImgListener != null)
                            downImgListener.downSuccess();

                    } else {
                        if (downImgListener != null)
                            downImgListener.downError();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (downImgListener != null)
                    downImgListener.downError();
            }

        } else {
            // A cache miss reports an error straight away. The image must have been loaded through
            // Fresco before it can be saved this way.
            if (downImgListener != null)
                downImgListener.downError();
        }

    }

    /**
     * 保存gif图片
     *
     * @param sourceFile
     * @param filePath
     * @param fileName
     * @param override
     * @return
     */
    private static boolean saveObjectToExternalStorage(File sourceFile, String filePath, String fileName, boolean override) {
        // A relative path is made absolute by adding a leading separator. For example,
        // "sdcard/pics" becomes "/sdcard/pics".
        if (filePath != null && !filePath.startsWith(File.separator)) {
            filePath = File.separator + filePath;
        }
        File fullPath = new File(filePath);
        if (!fullPath.exists()) {
            // mkdirs creates every missing parent, unlike the single mkdir in downloadImg.
            fullPath.mkdirs();
        }

        File file = new File(fullPath, fileName);
        // When override is false, an existing target file is left untouched and the method reports
        // failure.
        if (file.exists() && ! override) {
            return false;
        }

        InputStream in =null;
        FileOutputStream bout = null;
        try {
            in= new FileInputStream(sourceFile.getPath());
            // The target is the same file whose existence was checked above.
            bout = new FileOutputStream(file);

            byte[] buffer = new byte[1444];
            int len =-1 ;
            int count = 0;

            // Bytes are copied unchanged in chunks of the buffer size until read returns -1, so
            // the GIF keeps every frame.
            while ((len=in.read(buffer)) !=-1) {

                count= count+len;
                // Prints the running byte total to standard output after each chunk.
                System.out.println(count);
                bout.write(buffer,0, len);
            }
            in.close();
            bout.close();
        }catch(Exception e){
            // Any failure while opening or copying returns false. A partly written target file may
            // be left behind.
            e.printStackTrace(System.out);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(bout);
        }
        return true;
    }

    public static void pauseLoadingRecyclerImage() {
    }

    public static void resumeLoadingRecyclerImage() {
    }


    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String url, final int maxWidth) {
        // The layout params are read once, here. The listener later changes and reapplies this
        // same object, so the view needs params when this is called.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // onFinalImageSet can give a null ImageInfo. The view is then left at its current
                // size.
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();

                int realWidth = simpleDraweeView.getWidth();
                // A width of 0 usually means the view has not been laid out yet. maxWidth is used
                // instead, and the screen width if maxWidth is also 0.
                if (realWidth == 0) {
                    if (maxWidth != 0) {
                        realWidth = maxWidth;
                    } else {
                        realWidth = DeviceUtil.getScreenWidth();
                    }
                }

                layoutParams.width = realWidth;
                // The height keeps the image's aspect ratio. For example, an 800x600 image with
                // realWidth 400 gives 400*600/800 = 300.
                layoutParams.height = (int) ((float) (realWidth * height) / width);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only printed, and the view keeps its layout size.
                throwable.printStackTrace();
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }
        };
        // No old controller is passed, so a new controller is built on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        simpleDraweeView.setController(controller);
    }
}
