/*
 * Overlay that runs a timed red-pack grab game across the layouts handed to prepareView. The
 * floating layout pushes the full-screen layout through the inherited presenter. The full-screen
 * layout stays hidden for 30 seconds, plays a 3-second count-down, then runs a 30-second
 * MeteorShowerSurface shower of 120 packs. A tap on a pack stops the shower, cancels the pending
 * auto-close and replaces the overlay with the result layout; an untouched shower ends when the
 * auto-close destroys the overlay. fourMoveAnim separately chains scatter animations over the
 * images in redPacks.
 */
package com.cmcc.valrerex.layout.redpack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.redpack.meteorshower.MeteorShowerSurface;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class RedPackOverlay extends MGOverlay {

    /**
     * Looked up only when the count-down ends and null until then, which is why both stop paths
     * check it.
     */
    private MeteorShowerSurface redPackView;

    /**
     * The pending 30-second auto-close for the running shower, kept so a pack tap can cancel it
     * with removeCallbacks.
     */
    private Runnable autoClose;


    private ImageView startImage;

    /**
     * Images for the fourMoveAnim chain; indices 0 to 4 are read, so it must hold at least five
     * views before a chain starting at type "1" runs.
     */
    private ArrayList<ImageView> redPacks = new ArrayList<>();

    /**
     * Created once per overlay from the same NetworkManager; each pack tap sets a new listener on
     * it.
     */
    private DrawLotteryObject drawLotteryObject;

    public RedPackOverlay(NetworkManager networkManager, JSONObject item, MGPage page) {
        super(networkManager, item, page);
        drawLotteryObject = new DrawLotteryObject(networkManager);
    }

    @Override
    public int getViewType(){
        return R.layout.fragment_red_pack;
    }

    /**
     * Wires whichever layout itemViewType names; the full-screen branch schedules the whole timed
     * game with the view's postDelayed, so each step runs on the UI thread.
     */
    @Override
    public void prepareView(View view, int itemViewType) {
        if (itemViewType == R.layout.fragment_float_red_pack){
            //悬浮窗
            startImage = (ImageView) view.findViewById(R.id.close_button);
            view.findViewById(R.id.close_button).setOnClickListener(closeOverlay);

            view.findViewById(R.id.red_pack_go_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Asks the presenter to push the full-screen game layout, which this method
                    // then wires through its second branch.
                    presenter.pushOverlay(R.layout.fragment_red_pack,index);
                }
            });

        } else if (itemViewType == R.layout.fragment_red_pack){

            //进入全屏后，30秒后开始抽取
            view.setVisibility(View.INVISIBLE);
            // Timeline: 30000 ms hidden, then the count-down; 3000 ms later the shower; 30000 ms
            // after that the auto-close, so an untouched game ends about 63 seconds after this
            // call.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    ImageView countDownImage = (ImageView) view.findViewById(R.id.count_down_image);
                    // The cast on the next line needs count_down_animation to be an animation-list
                    // drawable, otherwise it throws ClassCastException.
                    countDownImage.setImageResource(R.drawable.count_down_animation);
                    AnimationDrawable countDownAnim = (AnimationDrawable) countDownImage.getDrawable();
                    countDownAnim.start();

                    // Only the count-down shows for now; the next runnable swaps the two views.
                    view.findViewById(R.id.red_pack_container).setVisibility(View.INVISIBLE);

                    //按钮倒计时3秒后显示，开始抢红包
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.findViewById(R.id.count_down_image).setVisibility(View.GONE);
                            view.findViewById(R.id.red_pack_container).setVisibility(View.VISIBLE);

                            //抢红包效果开始
                            redPackView = ((MeteorShowerSurface) view.findViewById(R.id.red_pack_view));
                            // The shower's 30000 ms duration matches the auto-close delay below,
                            // so the overlay is destroyed when the shower would end.
                            redPackView.setDuration(30000).setRedCount(120).start();
                            redPackView.setRedPackListener(new MeteorShowerSurface.RedPackListener() {
                                @Override
                                public void clickedRedPack(int times) {
                                    redPackView.stop();
                                    view.removeCallbacks(autoClose);
                                    // A successful draw also shows the result layout; a failure
                                    // shows a long toast with the connection-failure string.
                                    drawLotteryObject.setListener(new BaseObjectListener() {
                                        @Override
                                        public void dataObjectChanged(BaseObject baseObject, int status) {
                                            presenter.replaceOverlay(R.layout.fragment_red_pack_result,index);
                                        }

                                        @Override
                                        public void dataObjectFailed(BaseObject baseObject, int status, JSONObject script) {
                                            Toast.makeText(ApplicationContext.application, ApplicationContext.application.getString(R.string.mglayout_connect_server_fail), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    // The result layout replaces the game at once, without waiting
                                    // for either listener callback.
                                    presenter.replaceOverlay(R.layout.fragment_red_pack_result,index);
                                }
                            });
                            // The assignment inside the call stores the runnable in autoClose so
                            // that clickedRedPack can cancel it.
                            view.postDelayed(autoClose = new Runnable() {
                                @Override
                                public void run() {
                                    if (redPackView != null)
                                        redPackView.stop();
                                    presenter.destroyOverlay(index);
                                }
                            }, 30000);
                        }
                    }, 3000);
                }
            },30000);


            view.findViewById(R.id.close_button).setOnClickListener(closeOverlay);

            view.findViewById(R.id.rule_perk_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    presenter.pushOverlay(R.layout.fragment_red_pack_result,index);
                }
            });
        } else {
            // Any other layout, such as the result layout, only needs its close button wired.
            view.findViewById(R.id.close_button).setOnClickListener(closeOverlay);

        }
    }

    /**
     * Shared by every layout: stops the shower if one has been started, then asks the presenter to
     * destroy this overlay.
     */
    private View.OnClickListener closeOverlay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            if (redPackView != null)
                redPackView.stop();
            presenter.destroyOverlay(index);
        }
    };

    /**
     * Flies imageView to a random offset in the direction named by type, then fades it out and
     * returns it, starting the next image 200 ms into each flight. Types 1 to 4 go up-right,
     * up-left, down-left and down-right; types 5 and 6 pick left or right at random and go up or
     * down.
     */
    private void fourMoveAnim(final ImageView imageView, final String type) {
        Random rand = new Random();
        // Each call picks a tilt of 0, 15 or -15 degrees with equal chance.
        int rotations = rand.nextInt(3);

        float startRotation;
        if (rotations == 0){
            startRotation = 0;
        } else if (rotations == 1){
            startRotation = 15;
        } else {
            startRotation = -15;
        }

        float offsetX = 0;
        float offsetY = 0;
        WindowManager windowManager = ApplicationContext.mainActivity.getWindowManager();
        DisplayMetrics drm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(drm);
        // These are the largest offsets; a 1080x1920 screen gives width 440 and height 760.
        // nextInt needs both to be positive, and a value of exactly 99 makes the modulus below
        // zero, which throws ArithmeticException.
        int width = drm.widthPixels / 2 - 100;
        int height = drm.heightPixels / 2 - 200;


        if ("1".equals(type)){

            int random = rand.nextInt(width);
            // The magnitude is random % (width - 99) + 100, so it lies in 100..width: with width
            // 440, random 439 gives 98 + 100 = 198 and random 340 gives 440. A negative
            // translationY moves the image up.
            offsetX = random % (width - 100 + 1) + 100;

            int random2 = rand.nextInt(height);
            offsetY = -(random2 % (height - 100 + 1) + 100);

        } else if ("2".equals(type)){

            int random = rand.nextInt(width);
            offsetX = -(random % (width - 100 + 1) + 100);

            int random2 = rand.nextInt(height);
            offsetY = -(random2 % (height - 100 + 1) + 100);
        } else if ("3".equals(type)){

            int random = rand.nextInt(width);
            offsetX = -(random % (width - 100 + 1) + 100);

            int random2 = rand.nextInt(height);
            offsetY = (random2 % (height - 100 + 1) + 100);

        } else if ("4".equals(type)){
            int random = rand.nextInt(width);
            offsetX = random % (width - 100 + 1) + 100;

            int random2 = rand.nextInt(height);
            offsetY = (random2 % (height - 100 + 1) + 100);

        }else if ("5".equals(type)){

            int lr = rand.nextInt(2);

            if (lr == 0){
                int random = rand.nextInt(width);
                offsetX = random % (width - 100 + 1) + 100;

            } else {
                int random = rand.nextInt(width);
                offsetX = -(random % (width - 100 + 1) + 100);

            }

            int random2 = rand.nextInt(height);
            offsetY = -(random2 % (height - 100 + 1) + 100);
        } else if ("6".equals(type)){

            int lr = rand.nextInt(2);

            if (lr == 0){
                int random = rand.nextInt(width);
                offsetX = random % (width - 100 + 1) + 100;

            } else {
                int random = rand.nextInt(width);
                offsetX = -(random % (width - 100 + 1) + 100);

            }

            int random2 = rand.nextInt(height);
            offsetY = (random2 % (height - 100 + 1) + 100);
        }



        // Translation and rotation animate from their current values to the targets, while scale
        // and alpha grow from 0, all together over 400 ms.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView,"translationX",offsetX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView,"translationY",offsetY);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(imageView,"rotation",startRotation);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView,"scaleX",0,1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView,"scaleY",0,1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView,"alpha",0,1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(translationY).with(rotationAnim).with(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(400);
        animatorSet.start();

        // Type 1 starts redPacks[0] with type 2, and so on up to type 5, which starts redPacks[4]
        // with type 6; type 6 ends the chain, so six images start 200 ms apart.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
               if ("1".equals(type)){
                   fourMoveAnim(redPacks.get(0),"2");
               } else if ("2".equals(type)){
                   fourMoveAnim(redPacks.get(1),"3");
               } else if ("3".equals(type)){
                   fourMoveAnim(redPacks.get(2),"4");
               } else if ("4".equals(type)){
                   fourMoveAnim(redPacks.get(3),"5");
               } else if ("5".equals(type)){
                   fourMoveAnim(redPacks.get(4),"6");
               }
            }
        },200);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 400 ms flight the image holds for 350 ms, fades over 200 ms, then
                // returns to zero translation and rotation over the default duration; scale stays
                // at 1 until the next call restarts it from 0.
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator disappearAlpha = ObjectAnimator.ofFloat(imageView,"alpha",1,0);
                        disappearAlpha.setDuration(200);
                        disappearAlpha.start();

                        disappearAlpha.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                final ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView,"translationX",0);
                                final ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView,"translationY",0);
                                final ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(imageView,"rotation",0);

                                AnimatorSet initAnim = new AnimatorSet();
                                initAnim.play(translationX).with(translationY).with(rotationAnim);
                                initAnim.start();

                                initAnim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only the type 1 call restarts the cycle, using the image
                                        // it was given, so the fan of six repeats each time that
                                        // image returns.
                                        if ("1".equals(type)){
                                            fourMoveAnim(redPacks.get(0),"1");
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
