/*
 * Shows the user's single shipping address, or an add-address entry when there is none, and routes
 * the add, edit and delete actions. initView builds a PersonalUserEditPresenterImpl and asks it
 * for user data. The result arrives in onUserDataRetrieved, which stores the shipping address
 * string in getData and calls initData to choose which of the two layouts is visible. onResumeBM
 * repeats the fetch each time the screen comes back to the foreground. Deleting goes through a
 * confirm dialog whose first button sends an edit request carrying the "1111" marker, and most
 * other View callbacks are left empty.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserEditPresenterImpl;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/personal/my_person_center_adress", extras = 1)
public class PersonCenterUserAdressActivity extends BaseActivity implements PersonalUserEditPresenter.View
        , OnDismissListener,
        OnItemClickListener {
    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    @BindView(R2.id.ll_add_adress)
    LinearLayout ll_add_adress;
    @BindView(R2.id.ll_adress_detail)
    LinearLayout ll_adress_detail;
    @BindView(R2.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R2.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R2.id.tv_user_detail)
    TextView tv_user_detail;
    @BindView(R2.id.tv_user_edit)
    TextView tv_user_edit;
    @BindView(R2.id.tv_user_detele)
    TextView tv_user_detele;
    /**
     * Created in initView; every later call checks it for null before use.
     */
    private PersonalUserEditPresenterImpl mPersonalUserEditPresenter;
    private JSONObject jsonObject;
    /**
     * Built on the first delete tap and reused; onItemClick drops it after a confirmed delete.
     */
    private AlertView mAlertLogOut;
    /**
     * Comma-separated shipping address from the last retrieved user data, read only by initData.
     */
    private String getData;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_center_user_adress);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_receive_address));
        mPersonalUserEditPresenter = new PersonalUserEditPresenterImpl(
                ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this
                , new PersonalUserDataRepositoryImpl(this), getNetworkManager(), this);
        mPersonalUserEditPresenter.updateUserData();
    }

    /**
     * Parts 0 and 3 form the name line, and parts 1, 2 and the optional part 4 form the detail
     * line; for "A,B,C,D,E" the name shows "AD" and the detail shows "BCE".
     */
    private void initData() {
        try {
            // "1111" marks a deleted address
            if (getData == null || "".equals(getData) || "1111".equals(getData)) {
                ll_adress_detail.setVisibility(View.GONE);
                ll_add_adress.setVisibility(View.VISIBLE);
            } else {
                String[] strings = getData.split(",");
                // With fewer than four parts, for example "A,B,C", strings[3] throws into the
                // outer catch, which shows the add entry instead.
                tv_user_name.setText(strings[0] + strings[3]);
                // With exactly four parts, reading strings[4] throws and the detail falls back to
                // "BC"; because split drops trailing empty strings, "A,B,C,D," also lands here.
                try {
                    tv_user_detail.setText(strings[1] + strings[2] + strings[4]);
                } catch (Exception e) {
                    tv_user_detail.setText(strings[1] + strings[2]);
                }
                ll_add_adress.setVisibility(View.GONE);
                ll_adress_detail.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_adress_detail.setVisibility(View.GONE);
            ll_add_adress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @OnClick(R2.id.ll_add_adress)
    public void addAdress() {
        // Add and edit use the identical route and page id, and nothing here tells the page which
        // of the two was tapped.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "PERSON_CENTER_ADD_ADRESS";
        RouterRule.getInstance().processAction(this, actionBean, jsonObject);
    }

    @OnClick(R2.id.tv_user_edit)
    public void updateAdress() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "PERSON_CENTER_ADD_ADRESS";
        RouterRule.getInstance().processAction(this, actionBean, jsonObject);
    }

    @OnClick(R2.id.tv_user_detele)
    public void deteleAdress() {
        // The dialog is built once and kept until a confirmed delete clears it.
        if (mAlertLogOut == null) {
            String cancel = getString(R.string.mgpersonal_cancel);
            String exit = getString(R.string.mgpersonal_sure);
            String[] items = {exit};
            // The activity serves as both the item listener and the dismiss listener, and
            // setCancelable(false) stops outside taps from closing the dialog.
            mAlertLogOut = new AlertView("", getString(R.string.mgpersonal_confirm_delete), cancel, items, null, this,
                    AlertView.Style.Alert, this).setCancelable(false)
                    .setOnDismissListener(this);
        }
        mAlertLogOut.show();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        if (mPersonalUserEditPresenter != null) {
            mPersonalUserEditPresenter.updateUserData();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int type) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onHeadPortraitSuccess() {

    }

    @Override
    public void onNickNameSuccess(String nickName) {

    }

    @Override
    public void onSexSuccess(String sex) {

    }

    @Override
    public void onBirthdaySuccess(String birthday) {

    }

    @Override
    public void onAreaSuccess(String area) {

    }

    @Override
    public void onSignatureSuccess(String signature) {
        // Requests the same user-data refresh that initView and onResumeBM request.
        if (mPersonalUserEditPresenter != null) {
            mPersonalUserEditPresenter.updateUserData();
        }
    }

    @Override
    public void onNickNameCheck(String nickName) {

    }

    @Override
    public void onUserInfosDataIllegal(String info) {

    }

    @Override
    public void onUserInfosDataFail() {

    }

    @Override
    public void onSignatureCheck(String signature) {

    }

    @Override
    public void onUserLogOut() {

    }

    @Override
    public void onUserDataRetrieved(PersonalUserData personalUser) {
        // The value may be null or empty; initData treats both, and the "1111" marker, as no
        // address.
        getData = personalUser.getShippingAddress();
        initData();
    }

    @Override
    public void showAreaCallback(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items) {

    }

    @Override
    public void onUserBackgroundImageSuccess() {

    }

    @Override
    public void onUserBackgroundImageFailed(String image) {

    }

    @Override
    public void onUserPortraitFail(String error) {

    }


    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the single "sure" entry in the dialog's items array; any other position
        // does nothing.
        switch (position) {
            case 0:
                HashMap<String, String> params = new HashMap<>(16);
                // Deletion writes the same "1111" marker that initData reads as no address, under
                // the key "hobbies", instead of clearing the field.
                params.put("hobbies", "1111");
                if (mPersonalUserEditPresenter != null) {
                    mPersonalUserEditPresenter.onUpadteUserDataEdit(params);
                }
                // Dropping the dialog makes the next delete tap construct a new one.
                if (mAlertLogOut != null) {
                    mAlertLogOut = null;
                }
                break;
            default:
        }
    }
}
