/*
 * Wraps a rounded game image and an optional hosted-game badge in an inflated layout.
 * initAttributes reads the XML settings and inflates the layout. bindViews then passes the round
 * type and radius to the inner RoundImageViewNew, and picks the badge drawable and top margin from
 * hostIconType. Badge visibility starts from the isHostGame attribute and can later be recomputed
 * from a GameDetail through setHostGame.
 */
package cn.telvebex.gamehall.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameTypeUtil;

public class RoundGameImageView extends RelativeLayout {

    private boolean isHostGame;

    RoundImageViewNew image;
    ImageView hostIcon;
    /**
     * These defaults apply only to views created in code; when attrs are present, getString
     * replaces them and returns null for a missing attribute, which then matches no badge type in
     * bindViews.
     */
    private String roundType = "9";
    private String hostIconType = "1";
    private float radius;
    private float hostIconMarginTop;
    
    public RoundGameImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundGameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundGameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
    
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundGameImageView);
            isHostGame = a.getBoolean(R.styleable.RoundGameImageView_isHostGame, false);
            roundType = a.getString(R.styleable.RoundGameImageView_imageGameRoundType);
            hostIconType = a.getString(R.styleable.RoundGameImageView_hostGameIconType);
            // getDimension returns pixels, and the fallback of 5 is also used as a pixel value.
            radius=a.getDimension(R.styleable.RoundGameImageView_imageGameRoundRadius, 5);
            // 0 means unset, and bindViews then uses a default margin for each badge type.
            hostIconMarginTop=a.getDimension(R.styleable.RoundGameImageView_hostIconMarginTop, 0);
            a.recycle();
        }
        // Inflated without a parent, so the layout root's own layout params are dropped, and
        // addView gives it RelativeLayout's wrap-content defaults.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_round_game_image, null);
        addView(v);
        bindViews(v);
    }

    private void bindViews(View v) {
        image = (RoundImageViewNew) v.findViewById(R.id.image);
        image.setImageRadiusType(roundType);
        image.setRectRadius(radius);
        hostIcon = (ImageView) v.findViewById(R.id.icon_host);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hostIcon.getLayoutParams();
        // Types 1, 2 and 3 choose the small, big and minimal badges, with default margins of 10, 8
        // and 4 dp. Example: type 2 with a nonzero XML margin uses DisplayUtil.scaleDimension of
        // that value instead of 8 dp. Any other type keeps the drawable and margin from the
        // layout.
        if("1".equals(hostIconType)) {
            layoutParams.topMargin = hostIconMarginTop == 0?DensityUtil.dpToPx(10):(int)DisplayUtil.scaleDimension(hostIconMarginTop);
            hostIcon.setImageResource(R.mipmap.icon_game_host_small);
        } else if("2".equals(hostIconType)) {
            layoutParams.topMargin = hostIconMarginTop == 0?DensityUtil.dpToPx(8):(int)DisplayUtil.scaleDimension(hostIconMarginTop);
            hostIcon.setImageResource(R.mipmap.icon_game_host_big);
        } else if("3".equals(hostIconType)) {
            layoutParams.topMargin = hostIconMarginTop == 0?DensityUtil.dpToPx(4):(int)DisplayUtil.scaleDimension(hostIconMarginTop);
            hostIcon.setImageResource(R.mipmap.icon_game_host_minimal);
        }
        hostIcon.setVisibility(isHostGame ? View.VISIBLE: View.GONE);
    }

    public ImageView getImageView() {
        return image;
    }

    /**
     * 根据游戏类型显示托管游戏图标
     */
    public void setHostGame(GameDetail info) {
        if (null == hostIcon) return;
        // The badge is hidden first, so each call decides from scratch, and null info leaves it
        // hidden.
        hostIcon.setVisibility(GONE);
        if (null == info) return;
        // A host type in gameTypes shows the badge; otherwise it shows only when gameTypeList
        // holds exactly one entry and that entry's type is 8.
        if (GameTypeUtil.isHostGameType(info.gameTypes)) {
            hostIcon.setVisibility(VISIBLE);
            return;
        }
        if (info.gameTypeList != null && info.gameTypeList.size() == 1) {
            GameTypeInfo gameTypeInfo = info.gameTypeList.get(0);
            if (null != gameTypeInfo && gameTypeInfo.type == 8) {
                hostIcon.setVisibility(VISIBLE);
            }
        }
    }

    public void setRectRadius(float r){
        // Here r is treated as dp and converted, so the inner image receives pixels, whereas the
        // XML radius arrives in pixels already.
        radius=DisplayUtil.dpToPx(r);;
        image.setRectRadius(radius);
        invalidate();
    }
}
