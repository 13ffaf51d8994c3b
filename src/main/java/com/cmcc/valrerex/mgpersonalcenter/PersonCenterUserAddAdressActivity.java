/*
 * Screen for adding or editing one shipping address, held as a single comma-joined string of name,
 * area, detail, phone and email. initView sets the layout and asks the presenter for the user
 * data. onUserDataRetrieved then stores the saved string and calls initData, which splits it into
 * the five fields and attaches length warnings. Tapping the area field fetches area lists through
 * an interactor whose callback, onAreaListData, opens a three-level picker and writes the chosen
 * area back. Saving validates the fields, joins them again and sends them to the presenter under
 * the key "hobbies".
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SoftKeyboardHelper;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitArealListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitArealListInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserEditPresenterImpl;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Opened by ARouter through this path string rather than by class name.
 */
@Route(path = "/personal/my_person_center_add_adress",extras = 1)
public class PersonCenterUserAddAdressActivity extends BaseActivity implements InitArealListInteractor.Callback, PersonalUserEditPresenter.View {

    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    @BindView(R2.id.et_adress_name)
    EditText et_adress_name;

    @BindView(R2.id.et_adress_city)
    EditText et_adress_city;

    @BindView(R2.id.et_adress_detail)
    EditText et_adress_detail;

    @BindView(R2.id.et_adress_phone)
    EditText et_adress_phone;

    @BindView(R2.id.et_adress_email)
    EditText et_adress_email;

    @BindView(R2.id.custom_bar_bt)
    ToggleButton custom_bar_bt;
    /**
     * Raw saved address string. It is null until onUserDataRetrieved sets it, and null, "" or
     * "1111" mean there is nothing to prefill.
     */
    private String getData;

    /**
     * Rebuilt on every onAreaListData call, so the picker shows the lists from the latest fetch.
     */
    private OptionsPickerView mAlertAreaView;

    private PersonalUserEditPresenter mPersonalUserEditPresenter;

    private SoftKeyboardHelper softKeyboardHelper;

    private JSONObject jsonObject;
    private boolean isSoftShow = false;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_center_user_add_adress);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_add_new_receive_address));
        // The toggle shows the same save text in both states, so pressing it never changes its
        // label.
        custom_bar_bt.setText(getString(R.string.mgpersonal_save));
        custom_bar_bt.setTextOn(getString(R.string.mgpersonal_save));
        custom_bar_bt.setTextOff(getString(R.string.mgpersonal_save));
        custom_bar_bt.setVisibility(View.VISIBLE);

        //用户信息编辑Presenter
        mPersonalUserEditPresenter = new PersonalUserEditPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                new PersonalUserDataRepositoryImpl(this),
                getNetworkManager(),
                this);
        // Starts loading the user data. The result arrives later in onUserDataRetrieved, which
        // fills the form, so the fields stay empty until then.
        mPersonalUserEditPresenter.updateUserData();

        //软键盘适配类
        softKeyboardHelper = new SoftKeyboardHelper(this);
        softKeyboardHelper.setOnSoftKeyboardChangeListener(new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int softKeybardHeight) {
                isSoftShow = true;
            }

            @Override
            public void onKeyboardHide(int i) {
                isSoftShow = false;
            }
        });
    }

    @Override
    public String getPageId() {
        return "PERSON_CENTER_ADD_ADRESS";
    }

    private void initData() {
        try {
            // "1111" is treated like an empty string: the title stays the add title and nothing is
            // prefilled. Any other value switches the title to the modify title.
            if (getData != null && !"".equals(getData) && !"1111".equals(getData)) {
                mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_modify_reveice_address));
                // Parts map by position: 0 name, 1 area, 2 detail, 3 phone, 4 email, the same
                // order saveAdressData writes.
                String[] addressParts = getData.split(",");
                et_adress_name.setText(addressParts[0]);
                et_adress_city.setText(addressParts[1]);
                et_adress_detail.setText(addressParts[2]);
                et_adress_phone.setText(addressParts[3]);
                et_adress_email.setText(addressParts[4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watchers are added after the prefill, so setting the saved values above raises no
        // warning. They only show a message and do not cut the text.
        et_adress_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every change while the detail is 40 characters or longer, so each
                // further keystroke repeats the message.
                if (charSequence.length() >= 40) {
                    UiUtil.showMessage(PersonCenterUserAddAdressActivity.this.getString(R.string.mgpersonal_cannot_input_more));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_adress_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same rule for the name, at 20 characters.
                if (charSequence.length() >= 20) {
                    UiUtil.showMessage(PersonCenterUserAddAdressActivity.this.getString(R.string.mgpersonal_cannot_input_more));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R2.id.back_personal_center_bt})
    public void backMainButton() {
        this.finish();
    }

    //选择省份地区
    @OnClick({R2.id.et_adress_city})
    public void selectCity() {
        // The keyboard is hidden before the picker opens because the area field is filled only
        // through the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_adress_city.getWindowToken(), 0);
        // A new interactor is created on every tap. The activity implements its Callback and is
        // handed in, so the result comes back through onAreaListData.
        InitArealListInteractor initArealistInteractor = new InitArealListInteractorImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, this);
        initArealistInteractor.execute();
    }

    @OnClick({R2.id.custom_bar_bt})
    public void saveAdressData() {
        // Name and detail are trimmed before the empty check, so whitespace alone counts as empty.
        // Area and phone are checked untrimmed, and email is optional.
        if (TextUtils.isEmpty((et_adress_name.getText() + "").trim()) ||
                TextUtils.isEmpty(et_adress_city.getText()) ||
                TextUtils.isEmpty((et_adress_detail.getText() + "").trim()) ||
                TextUtils.isEmpty(et_adress_phone.getText())) {
            UiUtil.showMessage(getString(R.string.mgpersonal_required_cannot_empty));
            return;
        }
        // The phone format is checked only after all required fields are present.
        boolean isphoneNum = IsPhoneNumber.isMobileRight(et_adress_phone.getText().toString());
        if (isphoneNum == true) {
            // ASCII commas in name, detail and email become the full-width "，", so the joined
            // record still splits into five parts in initData; for example, a name of "A,B" is
            // stored as "A，B". Area and phone are joined as entered.
            String address = et_adress_name.getText().toString().replace(",", "，") + "," + et_adress_city.getText() + "," + et_adress_detail.getText().toString().replace(",", "，") + "," + et_adress_phone.getText() + "," + et_adress_email.getText().toString().replace(",", "，");
            // The whole record goes into one map entry under "hobbies", which onUpadteUserDataEdit
            // passes to the presenter.
            HashMap<String, String> hobbleMap = new HashMap<>(16);
            hobbleMap.put("hobbies", address);
            mPersonalUserEditPresenter.onUpadteUserDataEdit(hobbleMap);
        } else {
            String msg = getString(R.string.mgpersonal_phonenum_format_error);
            UiUtil.showMessage(msg);
        }
    }

    @Override
    public void onAreaListData(List<String> areaListData, List<List<String>> areaCityInterestData, List<List<List<String>>> areaDistrictData) {
        // The three lists run in parallel: area1 indexes provinces, options2Items.get(area1) holds
        // that province's cities, and options3Items.get(area1).get(area2) holds that city's
        // districts.
        final List<String> options1Items = areaListData;
        final List<List<String>> options2Items = areaCityInterestData;
        final List<List<List<String>>> options3Items = areaDistrictData;
        mAlertAreaView = new OptionsPickerView.Builder(PersonCenterUserAddAdressActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int area1, int area2, int area3, View v) {
                String province = options1Items.get(area1);
                String city = options2Items.get(area1).get(area2);
                String district = options3Items.get(area1).get(area2).get(area3);
                // The names are joined with no separator, so "P", "C" and "D" give "PCD"; this
                // becomes the area part that the save step writes.
                String allAreaData = province + city + district;
                et_adress_city.setText(allAreaData);
            }
        }).build();
        mAlertAreaView.setPicker(areaListData, areaCityInterestData, areaDistrictData);
        mAlertAreaView.show();
    }

    /***用户资料获取成功
     * *@param data 用户收货地址信息
     *
     */
    @Override
    public void onUserDataRetrieved(PersonalUserData data) {
        // getData may be null here; initData checks for that before splitting.
        getData = data.getShippingAddress();
        initData();
    }

    /**
     * The presenter callbacks from here on are left empty on this screen; of the View methods,
     * only onUserDataRetrieved and onSignatureSuccess act.
     */
    @Override
    public void onUserLogOut() {

    }

    @Override
    public void onUserInfosDataFail() {

    }

    @Override
    public void onUserInfosDataIllegal(String message) {

    }

    @Override
    public void onNickNameCheck(String nickName) {

    }

    @Override
    public void showAreaCallback(List<String> area, List<List<String>> areaCity, List<List<List<String>>> areaCityDistrict) {

    }

    @Override
    public void onAreaSuccess(String areaString) {

    }

    @Override
    public void onUserPortraitFail(String message) {

    }

    @Override
    public void onUserBackgroundImageFailed(String message) {

    }

    @Override
    public void onUserBackgroundImageSuccess() {

    }

    @Override
    public void onNickNameSuccess(String nikeName) {

    }

    @Override
    public void onHeadPortraitSuccess() {

    }

    @Override
    public void onSexSuccess(String code) {

    }

    @Override
    public void onBirthdaySuccess(String response) {

    }

    @Override
    public void onSignatureSuccess(String signatrue) {
        // This is the only callback on this screen that closes it.
        finish();
    }

    @Override
    public void refreshUI(BaseObject object, int responseTag) {

    }

    @Override
    public void onSignatureCheck(String signature) {
    }

    /**
     * Progress and error reports from the presenter are not displayed on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String error) {

    }
}
