/*
 * Lists feedback question categories and opens the feedback commit page for the chosen one.
 * initView binds the list, then initData reads an optional target title from RouterParams, locks
 * the UI and runs an interactor. Its callbacks fill the adapter or show an error, unlocking the UI
 * either way. After a successful load, a category whose title equals the target is opened at once
 * and this page finishes; otherwise tapping a row does the same hand-off without finishing. Each
 * hand-off clears the category's selected sub-titles and stores it in RouterParams under
 * PersonalFeedBackActivity's class name before routing.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.FeedbackCategroyAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackQueCateInterator;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.FeedBackQueCateInteratorImpl;

import java.util.List;

@Route(path = "/personal/feedback_page")
public class FeedBackQuestionCategoryActivity extends BaseActivity implements FeedBackQueCateInterator.CallBack, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_categroy)
    RecyclerView recyclerviewCategroy;
    private FeedbackCategroyAdapter adapter;
    private List<FeedbackCategroyBean> list;
    /**
     * Stays empty unless the router passed a non-empty string, and then it only matches a category
     * title that is also empty.
     */
    private String target = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback_question_categroy);
        initMView();
        initData();
    }

    private void initMView() {
        adapter = new FeedbackCategroyAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerviewCategroy.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewCategroy.setAdapter(adapter);
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initData() {
        lockUI("");
        // The value is cast to String, so anything else stored under this key would throw.
        Object item = RouterParams.getInstance().getParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.FeedBackQuestionCategoryActivity", 4096);
        if (item != null) {
            String temp = (String) item;
            if (!TextUtils.isEmpty(temp)) {
                target = temp;
            }
        }
        // Results come back through onGetQueCateListSuccess or onGetQueCateListFail, each of which
        // unlocks the UI.
        new FeedBackQueCateInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getNetworkManager()).execute();
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int type) {

    }

    @Override
    public void onGetQueCateListSuccess(List<FeedbackCategroyBean> entity) {
        // Kept for onItemClick and checkIsTvCast, which both index into it by position.
        this.list = entity;
        adapter.bindData(entity, true);
        unlockUI();
        checkIsTvCast();
    }

    private void checkIsTvCast() {
        if (list != null && !list.isEmpty()) {
            for (int index = 0; index < list.size(); index++) {
                // Null entries are skipped, and each category whose one-title equals the target is
                // routed to the commit page, after which this activity finishes.
                if (list.get(index) != null && TextUtils.equals(target, list.get(index).getOneTitle())) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "FEEDBACK_COMMIT_PAGE";
                    FeedbackCategroyBean model = list.get(index);
                    if (model.getTitleEntities() != null) {
                        for (int i = 0; i < model.getTitleEntities().size(); i++) {
                            // Clears earlier selections so the commit page opens with no sub-title
                            // chosen.
                            model.getTitleEntities().get(i).setSelect(false);
                        }
                    }
                    RouterParams.getInstance().putParam(PersonalFeedBackActivity.class.getName(), 1, model);
                    RouterRule.getInstance().processAction(this, actionBean);
                    finish();
                }
            }

        }
    }

    @Override
    public void onGetQueCateListFail(String msg) {
        UiUtil.showMessage(msg);
        unlockUI();
    }

    @OnClick(R.id.tv_vip_card_charge_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
        // Ignores taps that arrive before the list loads or that point past its end or at a null
        // entry.
        if (list == null || position >= list.size() || list.get(position) == null) {
            return;
        }
        // Repeated quick taps are dropped so one tap opens only one page.
        if (KeyBoardUtil.isFastClick()) {
            return;
        }
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "FEEDBACK_COMMIT_PAGE";
        FeedbackCategroyBean model = list.get(position);
        if (model.getTitleEntities() != null) {
            for (int i = 0; i < model.getTitleEntities().size(); i++) {
                model.getTitleEntities().get(i).setSelect(false);
            }
        }
        RouterParams.getInstance().putParam(PersonalFeedBackActivity.class.getName(), 1, model);
        // Routes with the tapped view's context, and this page stays open, unlike the automatic
        // path in checkIsTvCast.
        RouterRule.getInstance().processAction(view.getContext(), actionBean);
    }
}
