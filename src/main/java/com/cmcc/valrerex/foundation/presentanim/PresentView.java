/*
 * Custom RelativeLayout that shows one gift notification row and animates it. Every constructor
 * inflates the layout into this view. refreshView copies a PresentModel into the widgets, and the
 * anim methods slide the row in or out and bounce the count label. The count text comes from the
 * view's own mPresentNum, not from the model, so callers set it with setPresentNum and then call
 * refreshView or setPresentNumText.
 */
package com.cmcc.valrerex.foundation.presentanim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.mgfoundation.R;

public class PresentView extends RelativeLayout{

    private View mContentView;
    private SimpleDraweeView mImgUserHead;
    private SimpleDraweeView mImgPresent;
    private TextView mTvPresent;
    private TextView mTvName;

    private SimpleDraweeView mImgTeamHead;

    private ImageView mImgVip;
    private TextView mTvCall;
    private TextView mTvCallMultiple;
    private TextView mTvCallX;

    private TextView mTvNumber;

    private View mRootView;

    private View mPresentView;
    private View mPresentContentView;
    private View mCallView;


    /**
     * The count is shown as "x" plus this value; it starts at 1, so a first refresh shows "x1".
     */
    private int mPresentNum = 1;

    public PresentView(Context context) {
        super(context);
        initView();
    }

    public PresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PresentView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView();
    }


    private void initView(){
        // Passing this as the root attaches the inflated layout as this view's children, so the
        // lookups below search that subtree.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_present,this);
        mRootView = mContentView.findViewById(R.id.rl_root);

        mPresentView =  mContentView.findViewById(R.id.rl_present_one);
        mPresentContentView = mContentView.findViewById(R.id.rl_present_content);
        mCallView = mContentView.findViewById(R.id.rl_call);

        mTvNumber = (TextView)mContentView.findViewById(R.id.tv_number);
        mImgUserHead = (SimpleDraweeView) mContentView.findViewById(R.id.img_head);
        mImgPresent = (SimpleDraweeView) mContentView.findViewById(R.id.img_present);
        mImgTeamHead =(SimpleDraweeView) mContentView.findViewById(R.id.img_team);
        mImgVip = (ImageView)mContentView.findViewById(R.id.img_vip);
        mTvName = (TextView)mContentView.findViewById(R.id.tv_name);
        mTvPresent = (TextView)mContentView.findViewById(R.id.tv_present);
        mTvCall = (TextView)mContentView.findViewById(R.id.tv_call);
        mTvCallMultiple = (TextView)mContentView.findViewById(R.id.tv_call_multiple);
        mTvCallX = (TextView)mContentView.findViewById(R.id.tv_call_x);
    }

    public void refreshView(PresentModel model){
        if(model == null){
            return;
        }
        // Every refresh sets each image, falling back to an empty string when the URL is null or
        // empty, so no branch skips the call.
        if(!TextUtils.isEmpty(model.getUserImgUrl())){
            mImgUserHead.setImageURI(model.getUserImgUrl());
        }else{
            mImgUserHead.setImageURI("");
        }

        if(!TextUtils.isEmpty(model.getPresentImgUrl())){
            mImgPresent.setImageURI(model.getPresentImgUrl());
        }else{
            mImgPresent.setImageURI("");
        }

        if(!TextUtils.isEmpty(model.getTeamImgUrl())){
            mImgTeamHead.setImageURI(model.getTeamImgUrl());
        }else{
            mImgTeamHead.setImageURI("");
        }


        // VIP entries show the badge and the multiplier texts and use the VIP background; other
        // entries hide those texts with GONE, so they take no layout space.
        if(model.isVip()){
            mImgVip.setVisibility(VISIBLE);
            mTvCallX.setVisibility(VISIBLE);
            mTvCallMultiple.setVisibility(VISIBLE);
            mTvCallMultiple.setText(""+ model.getCallMultiple());
            mPresentContentView.setBackgroundResource(R.drawable.present_vip_bg);
        }else{
            mImgVip.setVisibility(GONE);
            mTvCallX.setVisibility(GONE);
            mTvCallMultiple.setVisibility(GONE);
            mPresentContentView.setBackgroundResource(R.drawable.present_normal_bg);
        }


        if(model.isHasTeam()){
            mCallView.setVisibility(VISIBLE);
        }else{
            mCallView.setVisibility(GONE);
        }

        // Built from mPresentNum, so 3 gives "x3"; the model's presentNumber is not used here.
        String numText = "x" + mPresentNum;
        String presentText = ApplicationContext.application.getString(R.string.foundation_gived)+ model.getPresentName();

        mTvNumber.setText(numText);
        mTvCall.setText(model.getCall());
        mTvCallMultiple.setText(model.getCallMultiple());
        mTvName.setText(model.getUserName());
        mTvPresent.setText(presentText);
        // Tagging the row with the model lets code that holds the view recover which model it
        // currently shows.
        mPresentView.setTag(model);

    }


    /**
     * Shows the row and runs the entrance animator for 200 ms; the count bounce is delayed 200 ms
     * so that it starts as the entrance ends.
     */
    public void animInFromLeft(){
        if(mRootView!=null) {
            mRootView.setVisibility(VISIBLE);
            BounceInLeftAnimator animator = new BounceInLeftAnimator();
            animator.setTarget(mRootView);
            animator.setDuration(200);
            animator.start();
            animTextZoom(200);
        }
    }

    /**
     * Slides the row left by its measured width while fading alpha from 1 to 0 over 200 ms; if the
     * row has not been measured yet, the width is 0 and the row only fades.
     */
    public void animOutToLeft(final boolean doInvisiabble){
        if(mRootView!=null) {
            mRootView.setVisibility(VISIBLE);
            int left = mRootView.getMeasuredWidth();
            TranslateAnimation animation = new TranslateAnimation(0, - left, 0, 0);
            AlphaAnimation animation1 = new AlphaAnimation(1,0);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation);
            set.addAnimation(animation1);
            set.setDuration(200);

            mRootView.startAnimation(set);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // No fillAfter is set, so the row returns to its unanimated state when the set
                    // ends; hiding it here is what keeps it from showing again, and with false it
                    // stays visible.
                    if(doInvisiabble){
                        mRootView.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Bounces the count label for 160 ms after the given delay; both branches pass the delay to
     * setStartDelay, so a delay of 0 starts the bounce at once.
     */
    public void animTextZoom(int delay){
        if(mTvNumber!=null) {
            // Clears any view animation on the label before the animator starts on it.
            mTvNumber.clearAnimation();
            BounceInAnimator animator = new BounceInAnimator();
            animator.setTarget(mTvNumber);
            animator.setDuration(160);
            if(delay == 0){
                animator.setStartDelay(0);
                animator.start();
            }else {
                animator.setStartDelay(delay);
                animator.start();
            }
        }
    }


    /**
     * Rewrites only the count label from mPresentNum, so after setPresentNum(5) it shows "x5"
     * without rebinding the model.
     */
    public void setPresentNumText(){
        if(mTvNumber!=null) {
            mTvNumber.setText("x"+mPresentNum);
        }
    }

    public int getPresentNum() {
        return mPresentNum;
    }

    public void setPresentNum(int presentNum) {
        mPresentNum = presentNum;
    }
}
