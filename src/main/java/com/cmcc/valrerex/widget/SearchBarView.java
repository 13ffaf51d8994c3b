/*
 * A search bar that inflates layout_search_bar into itself, binds its child views with ButterKnife
 * and sends typing, keyboard search, clear and confirm actions to the hosting Context, which must
 * implement SearchViewListener. The EditText's TextWatcher keeps clearIv, the confirm button label
 * and the searchable flag in step with the text, and it reports each change through
 * onQueryTextChange. notifyStartSearching is the only place onQueryTextSubmit is called. The IME
 * search action and the confirm button both reach it, and it falls back to the hint when the box
 * is empty.
 */
package com.cmcc.valrerex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.UiUtil;

public class SearchBarView extends FrameLayout {
    @BindView(R.id.tip_tv)
    public EditText tipTv;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.search_icon_iv)
    MGSimpleDraweeView searchIcon;
    /**
     * Taken from the Context in init; the constructor throws if the Context is not a
     * SearchViewListener.
     */
    private SearchViewListener mListener;
    private EditChangedListener mEditChangeListener;
    /**
     * Set by the TextWatcher and cleared by setText; the confirm button submits only when this is
     * true and its label is not the cancel string.
     */
    private boolean searchable = false;
    /**
     * Becomes true once showSoftInputFromWindow reaches the keyboard request without throwing.
     */
    public boolean isInit =false;

    public SearchBarView(Context context) {
        super(context);
        init(context);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The listener check runs first, so a wrong host fails before anything is inflated.
     * ButterKnife.bind must follow inflate because the bound ids live in the inflated layout.
     */
    private void init(Context context) {
        if (context instanceof SearchViewListener) {
            mListener = (SearchViewListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SearchViewListener");
        }
        inflate(context, R.layout.layout_search_bar, this);
        ButterKnife.bind(this, this);
        this.setBackgroundColor(Color.WHITE);
        // Returning true consumes every editor action, not only search.
        tipTv.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                notifyStartSearching(tipTv.getText().toString());
            }
            return true;
        });
        mEditChangeListener = new EditChangedListener();
        tipTv.addTextChangedListener(mEditChangeListener);
        tipTv.setFocusable(true);
        tipTv.setFocusableInTouchMode(true);
        tipTv.requestFocus();
        // Tapping the box sends the current non-empty text again as a query change, without
        // submitting it.
        tipTv.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(tipTv.getText().toString()) && mListener != null) {
                mListener.onQueryTextChange(tipTv.getText().toString());
            }
        });

    }

    /**
     * Focuses the given EditText and asks the InputMethodManager to show the keyboard; any
     * exception is swallowed and leaves isInit unchanged.
     */
    public void showSoftInputFromWindow(EditText editText) {
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
            isInit = true;
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.clear_iv, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                setText(null);
                break;
            case R.id.confirm_btn:
                // A search runs only when searchable is set and the label differs from the cancel
                // string; in every other case the tap goes to onCancel.
                if (searchable && !getContext().getString(R.string.app_cancel).equals(confirmBtn.getText())) {
                    notifyStartSearching(tipTv.getText().toString());
                } else {
                    mListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // afterTextChanged runs after this method and sets clearIv again from the final text,
            // so the visibility chosen here does not last.
            if ("".equals(s.toString())) {
                clearIv.setVisibility(VISIBLE);
                confirmBtn.setText(getContext().getString(R.string.app_cancel));
                searchable = true;
            } else {
                confirmBtn.setText(getContext().getString(R.string.app_cancel));
                clearIv.setVisibility(View.GONE);
                searchable = false;
            }
            // Every text change reaches the listener, including changes made by setText and by the
            // clear button.
            mListener.onQueryTextChange(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!"".equals(s.toString())) {
                clearIv.setVisibility(VISIBLE);

            } else {
                clearIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * needWhite takes priority over a supplied drawable, and a null drawable also falls back to
     * white.
     */
    public void setRootBackground(Drawable d, boolean needWhite) {
        if (d == null || needWhite) {
            this.setBackgroundColor(Color.WHITE);
        } else {
            this.setBackground(d);
        }
    }

    public void setCancelTextColor(int color) {
        confirmBtn.setTextColor(color);
    }

    public void setHintText(String text) {
        this.tipTv.setHint(text);
    }

    /**
     * 设置编辑框文字，搜索按钮也随即变化
     *
     * @param text 文字
     */
    public void setText(String text) {
        // Null counts as empty; this is how the clear button empties the box.
        if (text == null) {
            text = "";
        }
        tipTv.setText(text);
        // The watcher is removed only after setText, so the text change above has already been
        // reported; only setSelection runs without it.
        tipTv.removeTextChangedListener(mEditChangeListener);
        tipTv.setSelection(text.length());
        tipTv.addTextChangedListener(mEditChangeListener);
        confirmBtn.setText(getContext().getString(R.string.app_cancel));
        clearIv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The bar is left not searchable even for non-empty text, so the confirm button cancels
        // until the user types again.
        searchable = false;
    }

    private void notifyStartSearching(String text) {
        /*
        如果输入框内无文字，则将hint放入输入框，并查询
        如果输入框内无文字，hint也为空，给出全局提醒
         */
        if (TextUtils.isEmpty(text)) {
            // Example: an empty box with hint "movies" becomes "movies" through setText and is
            // then submitted. An empty box with no hint shows a message and submits nothing.
            text = tipTv.getHint() == null ? "" : tipTv.getHint().toString();
            if (TextUtils.isEmpty(text)) {
                UiUtil.showMessage(getContext().getString(R.string.app_key_not_empty));
                return;
            }
            setText(text);
        }
        if (mListener != null) {
            // Every submit passes the same fixed searchMode string.
            mListener.onQueryTextSubmit(text,"99");
        }
    }

    /**
     * 返回编辑框预设的hint
     *
     * @return hint string
     */
    public CharSequence getQueryHint() {
        return tipTv.getHint();
    }

    /**
     * 设置精视界左侧放大镜的图片
     *
     * @param img_url 图片资源
     */
    public void setSearchIcon(String img_url) {
        // An empty or null URL leaves the current icon untouched; otherwise the image loads from
        // the parsed Uri and is stretched to fill the view.
        if (!TextUtils.isEmpty(img_url)) {
            Uri uri = Uri.parse(img_url);
            searchIcon.setImageURI(uri);
            searchIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * onQueryTextChange fires on each edit and on taps with text, onQueryTextSubmit on search, and
     * onCancel from the confirm button.
     */
    public interface SearchViewListener {
        void onQueryTextChange(String newText);

        void onQueryTextSubmit(String query,String searchMode);

        void onCancel();
    }
}
