/*
 * Shows an HTML snippet in a layout that holds a text view and a toggle button, switching between
 * a collapsed and an expanded body. The whole view starts hidden. setText stores the raw string
 * and picks which body to show from defaultTextMore, expandToggleEnabled and collapsed. It then
 * rewrites anchor tags into url tags inside a text root, parses the result with HtmlParser and
 * HtmlTagHandler, and shows the view only if the chosen body is non-empty. Clicking the button
 * flips collapsed, records the state, notifies the listener and runs setText again with the stored
 * string. The child views are found in onFinishInflate, so setText must not run before inflation
 * finishes.
 */
package cn.telvebex.gamehall.widget.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.html.HtmlParser;
import cn.telvebex.gamehall.util.html.HtmlTagHandler;
import cn.telvebex.gamehall.util.html.LinkTouchListener;

import com.zendarel.uem.amberio.UEMAgent;

public class HtmlTextViewForSingleLines extends RelativeLayout implements View.OnClickListener {

    /**
     * When this and defaultTextMore are both false, setText renders the caller's string as given
     * instead of collapsedText or expandedText.
     */
    boolean expandToggleEnabled;

    /**
     * Expand/collapse button
     */
    protected TextView expandCollapseButton;
    /**
     * Text view
     */
    public TextView expandableText;
    /**
     * Starts true, so the button reads 全文 until the first click flips it.
     */
    private boolean collapsed = true;
    /**
     * Written by onClick under the current position key, but only when it is non-null.
     */
    private SparseBooleanArray expandStates;
    private int position;
    private boolean needHideFullText = false; // 为true时,点击后不再显示展开按钮
    //原始字符串
    String originalText;
    //要展示的全部数据
    String expandedText = "";
    //要展示的部分数据
    String collapsedText = "";
    /**
     * When true, setText always shows expandedText, whatever the toggle state.
     */
    boolean defaultTextMore;
    private ExpandableTextView.OnExpandStateChangeListener expandStateListener;
    /**
     * Holds the last markup handed to HtmlParser, rebuilt on each setText.
     */
    String processedHtml;

    public HtmlTextViewForSingleLines(Context context) {
        this(context, null);
    }

    public HtmlTextViewForSingleLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HtmlTextViewForSingleLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Expects children with ids expandable_text and expand_collapse in the inflated layout. The
     * text size is fixed at 16dp converted to pixels, and the button label follows collapsed.
     */
    private void initViews() {
        expandableText = (TextView) findViewById(R.id.expandable_text);
        expandableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(16.0F));
        expandCollapseButton = (TextView) findViewById(R.id.expand_collapse);
        expandCollapseButton.setText(collapsed ? "全文" : "收起");
        expandCollapseButton.setOnClickListener(this);
    }

    /**
     * Reads the ExpandableTextView styleable and recycles the TypedArray, then hides the whole
     * view until setText finds non-empty content.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 1);
        typedArray.recycle();
        setVisibility(View.GONE);
    }

    public String rewriteLinks ( String original ) {
        if ( TextUtils.isEmpty(original)) {
            return original;
        }
        if (original.contains("href=\"http")) {
            return original.replace("href=\"http", "href=\"youplay://webview?url=http");
        } else {
            return original;
        }
    }

    /**
     * Returns empty text when inflation has not yet set expandableText.
     */
    public CharSequence getText() {
        return expandableText == null ? "" : expandableText.getText();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // Ignores clicks while the button is hidden.
        if (expandCollapseButton.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        expandCollapseButton.setText(collapsed ? "全文" : "收起");
        // After the flip, the button stays visible only while collapsed and needHideFullText is
        // false; expanding always hides it.
        expandCollapseButton.setVisibility(!collapsed || needHideFullText ? View.GONE : View.VISIBLE);
        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }
        if (expandStateListener != null) {
            expandStateListener.onExpandStateChanged(expandableText, !collapsed);
        }
        // Re-renders from originalText so that setText picks the body matching the new state.
        setText(originalText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setDefaultTextMore(boolean defaultTextMore) {
        this.defaultTextMore = defaultTextMore;
    }

    public void setIsNeedHideFullText(boolean needHideFullText) {
        this.needHideFullText = needHideFullText;
    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }


    public void setText(String content) {
        // Stored before the empty check so that a later click re-renders the same input.
        originalText = content;


        // Null or empty input clears the text and returns early, leaving visibility as it was.
        if (TextUtils.isEmpty(content)) {
            expandableText.setText("");
            return;
        }
        expandableText.setLineSpacing(0, 1.18f);
        // A new LinkTouchListener is installed on every call.
        expandableText.setOnTouchListener(new LinkTouchListener());
        try {
            if (!defaultTextMore) {
                if (expandToggleEnabled) {
                    if (collapsed) {
                        content = collapsedText;
                    } else {
                        content = expandedText;
                    }
                }
            } else {
                content = expandedText;
            }
            processedHtml = content;
            // The regex is case-insensitive and lets dot match newlines. It turns each <a
            // attrs>body</a> into <url attrs>body</url>, so <a href="x">go</a> becomes <url
            // href="x">go</url>. The next line wraps the whole string in a <text> root.
            processedHtml = processedHtml.replaceAll("(?is)<a(.*?)>(.*?)</a>", "<url $1>$2</url>");
            processedHtml = "<text>" + processedHtml + "</text>";
            Logger.debug("content1", processedHtml);
            HtmlTagHandler handler = new HtmlTagHandler();
            expandableText.setText(HtmlParser.fromHtml(processedHtml, null, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Visibility depends on the substituted body, not the argument, so an empty collapsedText
        // or expandedText hides the view.
        setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

    }
}
