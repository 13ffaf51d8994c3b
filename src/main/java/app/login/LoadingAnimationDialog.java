/*
 * Shows a waiting dialog in the TransparentDialog style: a white prompt text followed by a looping
 * frame animation, set in one centred horizontal row built in code rather than from a layout file.
 * onCreate builds the row and calls setupAnimation, which fills frameAnimation from drawable
 * resources, and only then starts it.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoadingAnimationDialog extends Dialog {


    private AnimationDrawable frameAnimation; //动画
    private Context context;

    public LoadingAnimationDialog(Context context) {
        super(context, ResourceUtil2.getStyleId(context, "TransparentDialog"));
        this.context = context;
    }

    /**
     * Builds the animation from drawables named sso_pro_0 to sso_pro_3: four frames shown 300 ms
     * each, so one full loop lasts 1200 ms, and setOneShot(false) makes it repeat indefinitely.
     */
    private void setupAnimation(ImageView imageView)
    {
        frameAnimation = new AnimationDrawable();
        Drawable drawable;


        for (int i = 0; i <= 3; i++) {
            drawable = context.getResources().getDrawable(ResourceUtil2.getDrawableId(context, "sso_pro_" + i));
            frameAnimation.addFrame(drawable, 300); //为该AnimationDrawable添加一帧
        }

        frameAnimation.setOneShot(false); //设置是否只播放一次

        imageView.setImageDrawable(frameAnimation);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5 dp right margin, converted to pixels for the device density, keeps the text apart
        // from the animation to its right.
        txtLp.setMargins(0, 0, ResourceUtil2.dpToPx(context, 5.0F), 0);
        textView.setText(context.getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_scan_qr_pictures_scan_waiting")));
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(textView, txtLp);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setupAnimation must run first because it creates frameAnimation; calling start before it
        // would hit a null field.
        setupAnimation(imageView);
        frameAnimation.start();
        ll.addView(imageView, lp);
        setContentView(ll);
    }


}
