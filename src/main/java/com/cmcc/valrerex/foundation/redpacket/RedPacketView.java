/*
 * Plays a looping burst animation of red-packet images over a host layout and turns a touch on it
 * into a message to the supplied Handler. The constructor inflates the layout into the given
 * parent. startAnim clears any downloaded bitmaps and calls showAnim, which marks a run active,
 * bumps the run counter and starts fourMoveAnim on the first of six images. Each image flies out,
 * fades and springs back, handing off to the next after 200 ms, and the first image restarts the
 * chain, so the run loops until a tap or stopAnim clears isAnimProcess. Downloaded bitmaps, when
 * present, replace the three bundled drawables.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.mgfoundation.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedPacketView {
    private Activity mActivity;
    private ViewGroup mParentView;
    /**
     * Six images that fly out in turn: fourMoveAnim moves rightTop, leftTop, leftBottom,
     * rightBottom, top, then bottom, each toward the direction its name gives.
     */
    ImageView rightTopImg;
    ImageView leftTopImg;
    ImageView leftBottomImg;
    ImageView rightBottomImg;
    ImageView topImg;
    ImageView bottomImg;

    /**
     * Frame animation shown at the touch point; its drawable is cast to AnimationDrawable, so the
     * layout must give it one.
     */
    ImageView popImg;
    private View mContentView;
    RelativeLayout containerLayout;

    Handler mhandler;
    private List<Bitmap> bitmapList;
    private String[] imgUrls;
    /**
     * Counts finished downloads, failed ones included; it is written from OkHttp callback threads,
     * hence volatile.
     */
    private volatile int loadImgNumber;

    /**
     * Gates the touch listener: set by showAnim and the hide runnables, cleared by the first event
     * that gets through.
     */
    private boolean canTouch;

    public static final int MSG_CLIDKREDPACKAGE = 21;//点击红包时发送的消息

    /**
     * True while a run is active; every pending step of fourMoveAnim checks it, so clearing it
     * ends the loop once the current images settle.
     */
    private boolean isAnimProcess;
    // Incremented by every showAnim so that callbacks of an earlier run can tell they are stale.
    private int animRun;

    /**
     * Static, so shared by every instance; within this class only stopAnim clears it.
     */
    public static boolean isTaskRedpack;
    public boolean isAnimProcess() {
        return isAnimProcess;
    }

    /**
     * Needs the Activity for inflating and for screen metrics, and the Handler that receives
     * MSG_CLIDKREDPACKAGE on each accepted tap.
     */
    public RedPacketView(Activity activity, ViewGroup parentView, Handler handler) {
        mActivity = activity;
        mParentView = parentView;
        mhandler = handler;
        bitmapList = new ArrayList<>();
        createView();
    }

    private void createView() {
        // With no parent nothing is inflated and every view field stays null; startAnim then does
        // nothing because it checks containerLayout.
        if(mParentView == null){
            return;
        }
        // With attachToRoot true, inflate returns the parent itself, so the lookups below search
        // the whole parent, not only the inflated layout.
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.red_packet_view,mParentView,true);
        rightTopImg = (ImageView)mContentView.findViewById(R.id.right_top_img);
        leftTopImg = (ImageView)mContentView.findViewById(R.id.left_top_img);
        leftBottomImg = (ImageView)mContentView.findViewById(R.id.left_bottom_img);
        rightBottomImg = (ImageView)mContentView.findViewById(R.id.right_bottom_img);
        topImg = (ImageView)mContentView.findViewById(R.id.top_img);
        bottomImg = (ImageView)mContentView.findViewById(R.id.bottom_img);
        popImg = (ImageView)mContentView.findViewById(R.id.pop_img);
        containerLayout = (RelativeLayout) mContentView.findViewById(R.id.red_package_container_layout);
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, including the ignored ones, so touches
                // never reach views beneath the container.
                if(!canTouch){
                    return true;
                }
                // Cleared before the action check, so the MOVE and UP events after a DOWN are
                // ignored until the 400 ms runnable below sets it again.
                canTouch = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d("@@@@sendonclick");
                    mhandler.sendEmptyMessage(MSG_CLIDKREDPACKAGE);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popImg.getLayoutParams();
                    // Centers the pop image on the touch point: a tap at x = 500 with a 120 px
                    // wide image gives leftMargin 440.
                    params.leftMargin = x-popImg.getWidth()/2;
                    params.topMargin = y-popImg.getHeight()/2;
                    popImg.setLayoutParams(params);
                    popImg.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable)popImg.getDrawable();
                    animationDrawable.start();
                    // After 400 ms, while the pop frames play, hides the whole overlay and ends
                    // the run; clearing isAnimProcess stops fourMoveAnim from scheduling further
                    // images.
                    HandlerUtil.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            if(containerLayout!=null){
                                containerLayout.setVisibility(View.GONE);
                            }
                            if(popImg!=null) {
                                popImg.setVisibility(View.GONE);
                            }
                            isAnimProcess = false;
                            canTouch = true;
                        }
                    },400);
                    // The report runs after the message and the pop animation have started, and
                    // its exceptions are caught so they cannot escape the touch callback.
                    try {
                        Amber.getInstance().userClick(mActivity,"3","0","","","","PACKET",0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Hides the overlay after time milliseconds and resets the same flags as a tap, plus the
     * shared isTaskRedpack; pending animation steps then see isAnimProcess false and stop
     * chaining.
     */
    public void stopAnim(int time){
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if(containerLayout!=null){
                    containerLayout.setVisibility(View.GONE);
                }
                if(popImg!=null) {
                    popImg.setVisibility(View.GONE);
                }
                isAnimProcess = false;
                canTouch = true;
                isTaskRedpack = false;

            }
        },time);

    }

    /**
     * Each start forgets downloaded bitmaps and the download count, so this run uses the bundled
     * drawables. The container is hidden here and showAnim shows it again at once.
     */
    public void startAnim() {
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
            loadImgNumber = 0;
            if (bitmapList == null){
                bitmapList = new ArrayList<>();
            }
            bitmapList.clear();
            showAnim();
            LogUtil.d("ceshihongbao--showAnim()");
        }
    }

    /**
     * Fetches one URL asynchronously and adds the decoded bitmap to bitmapList; each callback,
     * success or failure, counts toward loadImgNumber.
     */
    private void downLoadImg(final int imgPosition) {
        try{
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(imgUrls[imgPosition])
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    loadImgNumber++;
                    LogUtil.d("ceshihongbao--onFailure--" + loadImgNumber);
                }
                @Override
                public void onResponse(Response response) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if(bitmap != null){
                            bitmapList.add(bitmap);
                        }
                        loadImgNumber++;
                        LogUtil.d("ceshihongbao--response-loadImgNumber--" + loadImgNumber);
                        LogUtil.d("ceshihongbao--response-bitmapSize--" + bitmapList.size());
                        // Fires only on the callback that completes the last URL and only when at
                        // least one bitmap decoded: with three URLs, one failing and two decoding,
                        // the third completion sees count 3 and size 2 and starts the animation.
                        // If every download fails nothing starts.
                        if(bitmapList !=null && bitmapList.size() > 0 && loadImgNumber == imgUrls.length){
                            // Views may only be touched on the UI thread, and the isAnimProcess
                            // check keeps a running loop from being started a second time.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if(!isAnimProcess){
                                        showAnim();
                                        loadImgNumber = 0;
                                        LogUtil.d("ceshihongbao--response-runOnUiThread--" + bitmapList.size());
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        LogUtil.d("ceshihongbao--BitmapFactory.decodeStream,onFailure--");
                    }
                }
            });
        }catch (Exception e){
            LogUtil.d("ceshihongbao--okhttp,onFailure--");
        }
    }

    /**
     * Bumping animRun invalidates pending steps captured by an earlier run, so calling this while
     * a loop runs does not leave two chains driving the same images.
     */
    private void showAnim() {
        LogUtil.d("ceshihongbao--showAnim--");
        isAnimProcess = true;
        animRun++;
        canTouch = true;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        fourMoveAnim(rightTopImg,"1");
    }

    /**
     * Animates one image and schedules the next: a 400 ms flight out, the next image after 200 ms,
     * then a 350 ms hold, a 200 ms fade and a return to the start position.
     */
    private void fourMoveAnim(final ImageView imageView, final String type) {
        if(!isAnimProcess){
            return;
        }
        // Captured so the delayed callbacks below can tell whether showAnim started a newer run
        // meanwhile.
        final int runId = animRun;
        Random random = new Random();
        // Picks uniformly among downloaded bitmaps when there are any, otherwise one of three
        // bundled colours.
        if(bitmapList!=null && bitmapList.size()>0){
            int nextInt = random.nextInt(bitmapList.size());
            imageView.setImageBitmap(bitmapList.get(nextInt));
        }else{
            int nextInt = random.nextInt(3);
            if(nextInt == 0){
                imageView.setImageResource(R.drawable.red_red_package);
            }else if(nextInt == 1){
                imageView.setImageResource(R.drawable.yellow_red_package);
            }else{
                imageView.setImageResource(R.drawable.purple_red_package);
            }
        }
        float eAngle;// 终止角度
        int nextInt = random.nextInt(3);
        if(nextInt == 0){
            eAngle = 0;
        }else if(nextInt ==1){
            eAngle = 15;
        }else{
            eAngle = -15;
        }
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Half the screen minus a margin bounds the travel; nextInt needs a positive bound, so the
        // screen must be wider than 200 px and taller than 400 px.
        int width = outMetrics.widthPixels / 2 - 100;
        int height = outMetrics.heightPixels / (2) - 200;
        float xTo ;// 终止X位置
        float yTo; // 终止Y位置

        if("1".equals(type)){
            // With a 1080 px wide screen width is 440: nextInt gives 0..439, the modulo by 341
            // maps it to 0..340 and adding 100 gives 100..440 px. Negating sends left or up; types
            // 1 to 4 take the four diagonals, 5 goes up and 6 down on a random side.
            xTo = random.nextInt(width) % (width - 100 + 1) + 100;
            yTo = -(random.nextInt(height) % (height - 100 + 1) + 100);
        }else if("2".equals(type)){
            xTo = -(random.nextInt(width) % (width - 100 + 1) + 100);
            yTo = -(random.nextInt(height) % (height - 100 + 1) + 100);
        }else if("3".equals(type)){
            xTo = -(random.nextInt(width) % (width - 100 + 1) + 100);
            yTo =  random.nextInt(height) % (height - 100 + 1) + 100;
        }else if("4".equals(type)){
            xTo = random.nextInt(width) % (width - 100 + 1) + 100;
            yTo = random.nextInt(height) % (height - 100 + 1) + 100;
        }else if("5".equals(type)){
            if((random.nextInt(2))==0){
                xTo = random.nextInt(width) % (width - 100 + 1) + 100;
            }else {
                xTo = -(random.nextInt(width) % (width - 100 + 1) + 100);
            }
            yTo = -(random.nextInt(height) % (height - 100 + 1) + 100);
        }else if("6".equals(type)){
            if((random.nextInt(2))==0){
                xTo = random.nextInt(width) % (width - 100 + 1) + 100;
            }else {
                xTo = -(random.nextInt(width) % (width - 100 + 1) + 100);
            }
            yTo = random.nextInt(height) % (height - 100 + 1) + 100;
        }else{
            // Unknown types stay in place.
            xTo =0;
            yTo =0;
        }

        ObjectAnimator TranslateX = ObjectAnimator.ofFloat(imageView, "translationX", xTo);
        ObjectAnimator TranslateY = ObjectAnimator.ofFloat(imageView, "translationY", yTo);
        ObjectAnimator sRotate = ObjectAnimator.ofFloat(imageView, "rotation", eAngle);
        // Scale and alpha start from 0 each time, so every image appears to grow out of its
        // origin.
        ObjectAnimator ScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
        ObjectAnimator ScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(TranslateX).with(TranslateY).with(sRotate).with(ScaleX).with(ScaleY).with(alpha);
        set.setDuration(400);
        set.start();
        // Starting the next image halfway through this flight makes the six overlap; the stale-run
        // check stops the chain after a tap, stopAnim or a newer showAnim. Type 6 has no
        // successor.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if(!isAnimProcess || runId != animRun){
                    return;
                }
                if("1".equals(type)){
                    fourMoveAnim(leftTopImg,"2");
                }else if("2".equals(type)){
                    fourMoveAnim(leftBottomImg,"3");
                }else if("3".equals(type)){
                    fourMoveAnim(rightBottomImg,"4");
                }else if("4".equals(type)){
                    fourMoveAnim(topImg,"5");
                }else if("5".equals(type)){
                    fourMoveAnim(bottomImg,"6");
                }
            }
        },200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Holds the image at its end point for 350 ms, then fades it; the fade and the
                // return run even after the run ends, so images still go back to the origin.
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                        alpha.setDuration(200);
                        alpha.start();
                        alpha.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator TranslateX = ObjectAnimator.ofFloat(imageView, "translationX", 0f);
                                ObjectAnimator TranslateY = ObjectAnimator.ofFloat(imageView, "translationY", 0f);
                                ObjectAnimator sRotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f);
                                AnimatorSet set = new AnimatorSet();
                                // No duration is set, so ValueAnimator's default of 300 ms
                                // applies.
                                set.play(TranslateX).with(TranslateY).with(sRotate);
                                set.start();
                                set.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only the first image restarts the loop, about 1250 ms
                                        // after it began (400 + 350 + 200 + 300), by which time
                                        // all six have started, and only if the same run is still
                                        // active.
                                        if("1".equals(type) && isAnimProcess && runId == animRun){
                                            fourMoveAnim(rightTopImg,"1");
                                        }
                                    }
                                });
                            }
                        });
                    }
                },350);
            }
        });
    }

}
