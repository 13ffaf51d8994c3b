/*
 * A compound view that inflates the download item layout into itself and keeps references to its
 * progress bar, percentage text and state icon. setStatus switches the view to icon mode: it hides
 * the text and the bar and shows the given drawable over a fixed background color.
 */
package cn.telvebex.gamehall.widget.download;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;

public class DownloadView extends RelativeLayout {

    private DownloadProgressBar progressBar;
    private TextView  progressText;
    private ImageView stateIcon;

    /**
     * Only the attribute constructor inflates the layout and looks up the child views. An instance
     * built with this one has null child fields, so setStatus needs the two-argument path.
     */
    public DownloadView(Context context) {
        super(context);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout.
        inflater.inflate(R.layout.item_download_view, this);

        RelativeLayout rl_container = (RelativeLayout) findViewById(R.id.rl_downling);
        progressBar = (DownloadProgressBar) findViewById(R.id.download_bar);
        progressText = (TextView) findViewById(R.id.tv_progress);
        stateIcon = (ImageView) findViewById(R.id.iv_state);
    }

    public void setGameInfo(GameDetail detail) {

    }

    public void setStatus(int iconId) {
        stateIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stateIcon.setImageResource(iconId);
        stateIcon.setBackgroundColor(Color.parseColor("#70000000"));
    }


}
