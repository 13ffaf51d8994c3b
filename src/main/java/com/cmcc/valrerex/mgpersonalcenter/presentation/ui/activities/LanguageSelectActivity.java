/*
 * Shows four language labels from the app's resources in a vertical list and reacts to a tap on
 * one of them. onCreate binds the views with ButterKnife, fills languageData, then calls initView
 * for the title bar and initRecycleView for the list. A tap shows the chosen label as a message,
 * saves it through LanguageSelectedHelper and posts a RestartEvent on the default EventBus. The
 * back button only finishes the screen.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.LanguageSelectedHelper;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.RestartEvent;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言类型选择列表
 */
public class LanguageSelectActivity extends AppCompatActivity {
    /**
     * Created in initRecycleView and bound to languageData, so its data positions match the order
     * in onCreate.
     */
    LanguageAdapter adapter;
    SharedPreferencesHelper mSpHelper;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back_personal_center_bt)
    Button backPersonalCenterBt;
    @BindView(R.id.personal_center_title_tv)
    TextView personalCenterTitleTv;
    @BindView(R.id.tv_divider)
    TextView tvDivider;
    List<String> languageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        // Must run before initView and initRecycleView, because both use the @BindView fields,
        // which are null until this call.
        ButterKnife.bind(this);
        // The order sets list positions. The chosen label text itself is what gets saved.
        languageData = new ArrayList<>(4);
        languageData.add(getResources().getString(R.string.language_type_auto));
        languageData.add(getResources().getString(R.string.language_type_Traditional));
        languageData.add(getResources().getString(R.string.language_type_English));
        languageData.add(getResources().getString(R.string.language_type_simplified));
        initView();
        initRecycleView();
    }

    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(starter);
    }

    private void initRecycleView() {

        adapter = new LanguageAdapter(this);
        // The adapter gets the list built in onCreate, so a tap at position 2 reads the English
        // label.
        adapter.bindData(languageData, false);
        MiguLinearLayoutManager clearLayoutManager = new MiguLinearLayoutManager(this);
        // Set to VERTICAL explicitly, so the labels stack top to bottom.
        clearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(clearLayoutManager);
        // The listener is attached after setAdapter. Each tap reads the label by position from the
        // adapter's own data.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // Saves the label as shown, so the stored value is the string in the current
                // resources.
                String selectName = (String) adapter.getData().get(position);
                // The label appears as a message before it is saved, so the user sees it even
                // though the screen stays open.
                UiUtils.show_msg(LanguageSelectActivity.this, selectName);
                LanguageSelectedHelper.saveSelectLanguage(LanguageSelectActivity.this, selectName);
                // What happens next is left to RestartEvent subscribers. This screen does not
                // finish itself.
                EventBus.getDefault().post(new RestartEvent());
            }
        });
    }

    private void initView() {
        mSpHelper = SharedPreferencesHelper.getInstance(getApplicationContext());
        // The shared title bar's divider is hidden on this screen.
        tvDivider.setVisibility(View.GONE);
        personalCenterTitleTv.setText(getResources().getString(R.string.mgpersonal_language));
        // The listener is set in code, not with a ButterKnife @OnClick, so UEMAgent is called by
        // hand before finish.
        backPersonalCenterBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // No result is set, so a caller that starts this screen for a result gets the
                // default.
                finish();
            }
        });
    }

    /**
     * An inner class, not a static one, so each adapter keeps a reference to the activity that
     * created it.
     */
    class LanguageAdapter extends BaseRecyclerAdapter<String> {

        LanguageAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindHoder(RecyclerView.ViewHolder holder, String bean, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemBagMemberViewHolder.
            ItemBagMemberViewHolder itemBagMemberViewHolder = (ItemBagMemberViewHolder) holder;
            // Only the text is bound here. iconLanguageSelected is not changed on bind.
            itemBagMemberViewHolder.languageItemText.setText(bean);
        }

        @Override
        public
        @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout_* attributes are ignored and
            // the layout manager supplies its defaults.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_recycler, null);
            return new ItemBagMemberViewHolder(itemView);
        }


        /**
         * Looks up both child views once per inflated item, so rebinding a recycled row needs no
         * further findViewById calls.
         */
        class ItemBagMemberViewHolder extends BaseViewHolder {
            TextView languageItemText;
            ImageView iconLanguageSelected;

            ItemBagMemberViewHolder(View itemView) {
                super(itemView);
                languageItemText = (TextView) itemView.findViewById(R.id.language_item_text);
                iconLanguageSelected = (ImageView) itemView.findViewById(R.id.icon_language_selected);
            }
        }

    }
}
