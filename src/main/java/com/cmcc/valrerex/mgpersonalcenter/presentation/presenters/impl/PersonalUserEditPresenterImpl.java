/*
 * Presenter for editing the signed-in user's profile: it loads profile data, uploads a head
 * portrait or background image, submits edited fields and logs out. Each request builds a new
 * interactor with the inherited executor and main-thread handle and passes this presenter as the
 * callback. Most requests show a progress indicator that the matching success or failure callback
 * hides. Field edits come back as a key-value map, and its keys decide which view callbacks fire.
 * Head portraits live in a mediabox/headImg folder on external storage; getUserHeadImgPath hands
 * out paths in it, and the folder is wiped after every upload result.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;
import android.os.Environment;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitArealListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UesrInfosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserBgImageInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserDataInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserLogOutInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserPortraitInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserBackgroundImageInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserDataInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserInfosInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserLogOutInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserPortraitInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PersonalUserEditPresenterImpl extends AbstractPresenter implements PersonalUserEditPresenter,
        UserBgImageInteractor.Callback, UserDataInteractor.Callback, UserLogOutInteractor.Callback,
        UserPortraitInteractor.Callback, UesrInfosInteractor.Callback, InitArealListInteractor.Callback {


    private View mView;
    private PersonalUserDataRepository mPersonalUserDataRepository;
    private NetworkManager mNetworkManager;
    private Context mContext;


    public PersonalUserEditPresenterImpl(Executor executor, MainThread mainThread,
                                         View view, PersonalUserDataRepository personalUserDataRepository,
                                         NetworkManager networkManager, Context context) {
        super(executor, mainThread);
        this.mView = view;
        this.mPersonalUserDataRepository = personalUserDataRepository;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }


    @Override
    public void onUserDataRetrieved(PersonalUserData personalUserData, boolean isFromCahce) {
        // The cache flag is ignored, so cached and fresh data are shown the same way.
        mView.onUserDataRetrieved(personalUserData);
        mView.hideProgress();
    }

    @Override
    public void onUserRetrievedFail() {
        mView.hideProgress();
    }


    @Override
    public void updateUserData() {
        UserDataInteractorImpl interactor = new UserDataInteractorImpl(mExecutor, mMainThread,
                this, mPersonalUserDataRepository, mNetworkManager, mContext);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void updateAreaList() {

    }

    @Override
    public void updateUserLogOut() {

        // Unlike the other requests, log-out shows no progress, and onUserLogOutRetrieved hides
        // none.
        UserLogOutInteractorImpl interactor = new UserLogOutInteractorImpl(mExecutor, mMainThread,
                this, mContext);
        interactor.execute();

    }

    @Override
    public void updateHeadPortrait(String headImagePath) {
        UserPortraitInteractorImpl interactor = new UserPortraitInteractorImpl(mExecutor, mMainThread,
                this, mContext, headImagePath, mNetworkManager);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void updateBackgroundImage(String backgroundPath) {

        UserBackgroundImageInteractorImpl interactor = new UserBackgroundImageInteractorImpl(mExecutor,
                mMainThread, this, mContext, backgroundPath, mNetworkManager);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void onUpadteUserDataEdit(HashMap<String, String> param) {
        // The success and check callbacks below read key names such as "sname", "sex" and "birth"
        // from the map they receive to decide which fields the view updates.
        UserInfosInteractorImpl interactor = new UserInfosInteractorImpl(mExecutor, mMainThread,
                this, param, mNetworkManager);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void onUserLogOutRetrieved() {
        mView.onUserLogOut();
    }

    @Override
    public void onUserPortraitSuccess() {
        // The local head folder is cleared on both success and failure, so the image file from
        // getUserHeadImgPath does not stay behind after an upload result.
        mView.onHeadPortraitSuccess();
        mView.hideProgress();
        deleteLocalHeadFile();
    }

    @Override
    public void onUserPortraitFail(String message) {
        mView.hideProgress();
        mView.onUserPortraitFail(message);
        deleteLocalHeadFile();
    }

    @Override
    public String getUserHeadImgPath() {

        // Returns a new path of the form <external storage>/mediabox/headImg/<current millis>.jpg
        // and creates the folder first if it is missing. Each call gives a fresh name, so
        // successive captures overwrite each other only if made in the same millisecond. Returns
        // null if building the path throws.
        try {
            String dirPath = Environment.getExternalStorageDirectory() + File.separator +
                    "mediabox" + File.separator + "headImg";
            File dir = new File(dirPath);
            // The folder may be missing because deleteLocalHeadFile removed it after an earlier
            // upload, so it is recreated here.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return Environment.getExternalStorageDirectory() + File.separator +
                    "mediabox" + File.separator + "headImg" + File.separator
                    + System.currentTimeMillis() + ".jpg";
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return null;
    }

    /**
     * Removes the whole headImg folder, not just one file. Exceptions are logged and swallowed so
     * that cleanup problems do not disturb the upload callbacks.
     */
    private void deleteLocalHeadFile() {
        try {
            File headImgDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                    "mediabox" + File.separator + "headImg");
            deleteDirWihtFile(headImgDir);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    /**
     * Deletes recursively: plain files first, subfolders by recursion, then the folder itself,
     * because File.delete removes a directory only once it is empty. It returns at once for null,
     * missing or non-directory input. Example: with headImg holding a.jpg and sub/b.jpg, it
     * deletes a.jpg, recurses into sub to delete b.jpg and then sub, and finally deletes headImg.
     */
    private static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;

        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWihtFile(file);
            }
        }
        dir.delete();
    }

    @Override
    public void onUserInfosDataSuccess(HashMap<String, String> param) {
        UserService userService = UserService.getInstance(mContext);
        User user = userService.getActiveAccountInfo();

        param.containsKey("picture");

        // Each key that is present triggers its own view callback, so one reply carrying "sname"
        // and "sex" updates both nickname and sex; absent keys are skipped.
        if (param.containsKey("sname")) {
            mView.onNickNameSuccess(param.get("sname"));
        }
        if (param.containsKey("sex")) {
            mView.onSexSuccess(param.get("sex"));
        }
        if (param.containsKey("birth")) {
            mView.onBirthdaySuccess(param.get("birth"));
        }
        if (param.containsKey("area")) {
            mView.onAreaSuccess(param.get("area"));
        }
        if (param.containsKey("sign")) {
            mView.onSignatureSuccess(param.get("sign"));
        }
        if (param.containsKey("hobbies")) {
            mView.onSignatureSuccess(param.get("sign"));
        }

        // Progress is hidden once, after all the field callbacks.
        mView.hideProgress();
    }

    @Override
    public void onUserInfosDataIllegal(String errStr) {
        mView.onUserInfosDataIllegal(errStr);
        mView.hideProgress();
    }

    @Override
    public void onUserInfosDataCheckPersonal(HashMap<String, String> param) {
        // Only nickname and signature have check callbacks; any other keys in this map are
        // ignored.
        if (param.containsKey("sname")) {
            mView.onNickNameCheck(param.get("sname"));
        }
        if (param.containsKey("sign")) {
            mView.onSignatureCheck(param.get("sign"));
        }
        mView.hideProgress();
    }

    @Override
    public void onUserInfosDataFail() {
        mView.hideProgress();
        mView.onUserInfosDataFail();
    }

    @Override
    public void onBackgroundImageSuccess() {
        mView.onUserBackgroundImageSuccess();
        mView.hideProgress();
    }

    @Override
    public void onBackgroundImageFail(String message) {
        mView.hideProgress();
        mView.onUserBackgroundImageFailed(message);
    }

    @Override
    public void onAreaListData(List<String> provinceList, List<List<String>> cityList, List<List<List<String>>> areaList) {
        // The area lists pass through untouched, and no progress is shown or hidden here.
        mView.showAreaCallback(provinceList, cityList, areaList);
    }


    @Override
    public void onUserRetrieved(User user, boolean isFromCahce) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(String message) {

    }


}
