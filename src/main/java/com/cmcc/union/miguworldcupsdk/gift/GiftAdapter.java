/*
 * Binds gift rows in a RecyclerView: icon, name, call value, stock count, VIP badge, selection
 * background and two timer views per row. Full binds go through onBindHoder, while string payloads
 * "1", "2" and "3" refresh only parts of a row. Each timer view started by setCountdownView or
 * showGiftProgress is stored in a SparseArray keyed by its hashCode, so cancelAllTimers can stop
 * all of them and empty both arrays. Click and count animations run once per request: the flags on
 * GiftEntity are cleared as they start, so a later rebind does not replay them.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftEntity;
import com.cmcc.union.miguworldcupsdk.gift.view.GiftClickCountdownView;
import com.cmcc.union.miguworldcupsdk.gift.view.GiftTimerProgressView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class GiftAdapter extends BaseRecyclerAdapter<GiftEntity> {
    //需要实现倒计时的view的数组
    private SparseArray<GiftTimerProgressView> mViewSparseArray = new SparseArray<>();
    /**
     * Countdown views started for selected rows; keys are view hash codes, so rebinding a recycled
     * holder overwrites its entry instead of adding one.
     */
    private SparseArray<GiftClickCountdownView> mCountdownSparseArray = new SparseArray<>();


    public GiftAdapter(Context context) {
        super(context);
    }

    /**
     * 取消定时器
     */
    public void cancelAllTimers() {

        if (mViewSparseArray != null) {
            Log.e("GiftAdapter", "size :  " + mViewSparseArray.size());
            // The array size is read once before the loop; cancel only stops a view and does not
            // touch the array, so the size holds throughout.
            for (int i = 0, size = mViewSparseArray.size(); i < size; i++) {
                GiftTimerProgressView mTimerProgressView = mViewSparseArray.get(mViewSparseArray.keyAt(i));
                if (mTimerProgressView != null) {
                    mTimerProgressView.cancel();
                }
            }

            if (mViewSparseArray != null) {
                mViewSparseArray.clear();
            }
        }

        if (mCountdownSparseArray != null) {
            for (int i = 0; i < mCountdownSparseArray.size(); i++) {
                GiftClickCountdownView mClickCountdownView = mCountdownSparseArray.get(mCountdownSparseArray.keyAt(i));
                if (mClickCountdownView != null) {
                    mClickCountdownView.cancel();
                }
            }
            if (mCountdownSparseArray != null) {
                mCountdownSparseArray.clear();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object o = payloads.get(0);
            if (o instanceof String) {
                String action = (String) o;
                GiftEntity model = dataList.get(position);
                ItemViewHolder mHoder = (ItemViewHolder) holder;
                if ("1".equals(action)) {
                    //更新背景
                    mHoder.mLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gift_list_item_tran));
                    //进度条
                    setGiftCountView(model, mHoder);
                    setCountdownView(mHoder, model);
                } else if ("2".equals(action)) {
                    super.onBindViewHolder(holder, position, payloads);
                } else if ("3".equals(action)) {
                    setGiftCountView(model, mHoder);
                }
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GiftEntity model, int position) {
        // Any exception while binding is printed and swallowed, so a bad entity leaves its row
        // partly bound instead of crashing the list.
        try {
            ItemViewHolder mHoder = (ItemViewHolder) holder;
            mHoder.mIcon.setImageURI(model.getStaticPicture());
            mHoder.mName.setText(model.getName());
            // For a call value of 5 the text reads "+5call".
            mHoder.mCall.setText("+" + String.valueOf(model.getCallValue()) + "call");
            setGiftCountView(model, mHoder);
            //点击动画
            giftClickAnim(mHoder, model);
            //vip
            mHoder.mImageVip.setVisibility(model.isVip() ? View.VISIBLE : View.INVISIBLE);
            //背景
            mHoder.mLayout.setBackground(ContextCompat.getDrawable(context, model.isSelected() ? R.drawable.bg_gift_list_item : R.drawable.bg_gift_list_item_tran));
            //倒计时
            setCountdownView(mHoder, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected rows hide their text and start the countdown, whose callback shows the text again
     * when it ends; unselected rows show the text and stop any countdown left from the recycled
     * view.
     */
    private void setCountdownView(final ItemViewHolder viewHolder, GiftEntity model) {
        if (model.isSelected()) {
            viewHolder.mTextContentLayout.setVisibility(View.INVISIBLE);
            //开启倒计时
            viewHolder.mCountdownView.start(new TimerListener() {
                @Override
                public void timerCallBack() {
                    viewHolder.mTextContentLayout.setVisibility(View.VISIBLE);
                }
            });
            mCountdownSparseArray.put(viewHolder.mCountdownView.hashCode(), viewHolder.mCountdownView);
        } else {
            viewHolder.mTextContentLayout.setVisibility(View.VISIBLE);
            viewHolder.mCountdownView.cancel();
        }
    }

    /**
     * Counts below 1 show "0" and the ring with time and circle; 1 to 98 show the number, e.g. 12
     * shows "12"; 99 and up show "99+", since 99 fails the count < 99 test.
     */
    private void setGiftCountView(GiftEntity model, ItemViewHolder holder) {
        int count = model.getCount();
        if (count < 99) {
            // giftCountUpdateAnim hides the count text for zero or less, at once or after its pop
            // animation ends.
            if (count <= 0) {
                giftCountUpdateAnim(holder.mCount, model);
                holder.mCount.setText("0");
                showGiftProgress(false, holder,model);
            } else {
                holder.mCount.setVisibility(View.VISIBLE);
                giftCountUpdateAnim(holder.mCount, model);
                holder.mCount.setText(String.valueOf(count));
                showGiftProgress(true, holder,model);

            }
        } else {
            holder.mCount.setVisibility(View.VISIBLE);
            giftCountUpdateAnim(holder.mCount, model);
            showGiftProgress(true, holder,model);
            holder.mCount.setText("99+");
        }
    }

    private void giftClickAnim(final ItemViewHolder holder, GiftEntity model) {
        // Clearing the flag first makes the click effect play once per click, even though the row
        // may be rebound many times.
        if (model != null && model.isClickAnim()) {
            model.setClickAnim(false);
            // The icon grows to 120% about its centre over 200 ms and snaps back, while the click
            // frame animation plays once on the overlay image.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            holder.mIcon.startAnimation(scaleAnimation);

            holder.mImgAnim.setImageResource(R.drawable.anim_gift_click);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.mImgAnim.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
    }

    /**
     * Unselected rows restart the ring from the entity's duration and progress and register it for
     * cancelAllTimers; with stock left the ring hides its time and circle, with none it shows
     * both.
     */
    private void showGiftProgress(boolean hasCount, ItemViewHolder holder, GiftEntity entity) {
        if (entity.isSelected()) {
            //选中状态隐藏progress (its ring stops: a hidden ring would loop on unseen)
            holder.mTimeProgressView.cancel();
            holder.mTimeProgressView.setVisibility(View.INVISIBLE);
        } else {
            if (hasCount) {
                holder.mTimeProgressView.setShowTime(false);
                holder.mTimeProgressView.setShowCircle(false);
                holder.mTimeProgressView.start(entity.getDuation(), entity.getProgress());
            } else {
                holder.mTimeProgressView.setShowTime(true);
                holder.mTimeProgressView.setShowCircle(true);
                holder.mTimeProgressView.start(entity.getDuation(), entity.getProgress());
            }
            holder.mTimeProgressView.setVisibility(View.VISIBLE);
            //添加到view数组
            mViewSparseArray.put(holder.mTimeProgressView.hashCode(), holder.mTimeProgressView);

        }
    }

    private void giftCountUpdateAnim(final TextView giftCount, GiftEntity giftEntity) {
        if (giftEntity.isCountAnim()) {
            // The count is captured when the animation starts, so the end listener hides the text
            // based on that value, not on later changes to the entity.
            final int newCount = giftEntity.getCount();
            giftEntity.setCountAnim(false);
            AnimatorSet animatorSet = new AnimatorSet();
            // Both axes scale from 0 to 1.2 and settle at 1.0 over 200 ms with deceleration,
            // giving a pop effect.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(giftCount, "scaleX", 0.0f, 1.2f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(giftCount, "scaleY", 0.0f, 1.2f, 1.0f);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (newCount <= 0) {
                        giftCount.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.start();
        } else {
            if (giftEntity.getCount() <= 0) {
                giftCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item's root tag are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_list, null);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends BaseViewHolder {
        private MGSimpleDraweeView mIcon;
        private TextView mName;
        private TextView mCall;
        private TextView mCount;
        private RelativeLayout mLayout;
        private ImageView mImageVip;
        private ImageView mImgAnim;
        private RelativeLayout mTextContentLayout;
        private GiftTimerProgressView mTimeProgressView;
        private GiftClickCountdownView mCountdownView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIcon = (MGSimpleDraweeView) obtainView(R.id.img_gift);
            mName = (TextView) obtainView(R.id.tv_gift_name);
            mCall = (TextView) obtainView(R.id.tv_gift_call);
            mCount = (TextView) obtainView(R.id.tv_count);
            mLayout = (RelativeLayout) obtainView(R.id.rl_rootview);
            mImageVip = (ImageView) obtainView(R.id.img_gift_vip);
            mImgAnim = (ImageView) obtainView(R.id.img_gift_click_anim);
            mTextContentLayout = (RelativeLayout) obtainView(R.id.rl_text_content);
            mTimeProgressView = (GiftTimerProgressView) obtainView(R.id.gift_circle_progress_bar_time);
            mCountdownView = (GiftClickCountdownView) obtainView(R.id.gift_countdown_view);

            // Each ring gets a fixed arc radius and loops its animation until cancelled.
            mTimeProgressView.setArcradus(context.getResources().getDimension(R.dimen.dp4));
            mTimeProgressView.setAnimLoop(true);

            bindChildClick(itemView);
        }

        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            // A click on the row itself goes to the item listener; a click on any child view bound
            // by bindChildClick goes to the child listener, both with the current layout position.
            if (onItemClickListener != null && v.getId() == itemView.getId()) {
                onItemClickListener.onItemClick(GiftAdapter.this, this, v, getLayoutPosition());
            } else if (onItemChildClickListener != null && v.getId() != itemView.getId()) {
                onItemChildClickListener.onItemChildClick(GiftAdapter.this, this, v, getLayoutPosition());
            }
        }
    }

}
