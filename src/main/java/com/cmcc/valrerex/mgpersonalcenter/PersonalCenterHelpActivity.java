package com.cmcc.valrerex.mgpersonalcenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * Help entry of the personal center (/personal/help). The help content is the help-and-feedback
 * list served under private/nps/feedbacks, which the feedback category page shows, so this entry
 * opens that page and closes itself.
 */
@Route(path = "/personal/help")
public class PersonalCenterHelpActivity extends BaseActivity {

    @Override
    protected void initView() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MIGUC_FEEDBACK_PAGE";
        RouterRule.getInstance().processAction(this, actionBean);
        finish();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataSource, int requestId) {
    }
}
