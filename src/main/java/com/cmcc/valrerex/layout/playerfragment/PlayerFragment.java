/*
 * Builds the playing programme's detail page from a layout page fetched through the Retrofit
 * network manager, and exposes that page's sections to the hosting player activity. When the page
 * object arrives, refreshUI stores its description, comment, episode, trailer, highlight, advert
 * and recommendation sections, and one second later loads whatever is still unloaded. getPlayList
 * flattens highlight, episode and trailer items into one ordered play list, recording where each
 * section starts and each programme's location. getNextProgramme and changeProgramme then move a
 * cursor through that list. The static currentEpisode pID is shared by every instance, and login
 * and collect events from EventBus refresh headers, comments or the description.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.eventbus.RespondType;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.AdObject;
import com.cmcc.valrerex.layout.mainfragment.AdSection;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.mainfragment.LabelSection;
import com.cmcc.valrerex.layout.mainfragment.MoreSection;
import com.cmcc.valrerex.layout.mainfragment.RecommendationOneSection;
import com.cmcc.valrerex.layout.playerfragment.bean.RecommendationBean;
import com.cmcc.valrerex.layout.playerfragment.bean.TrailerSectionBean;
import com.cmcc.valrerex.player.IPlayDetailView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页Fragment
 *
 */
public class PlayerFragment extends HomeFragment {

    /**
     * Bundle key written by newInstance and read back in setupView into mCommentSwitch.
     */
    public static final String ARG_COMMENT_SWITCH = "arg_commnent_switch";
    public static final String ARG_RIGHT_TYPE= "arg_right_type";

    /**
     * The identifiers below are copied into initParams by createDataObject and into every object
     * built by createVideoInfo.
     */
    public String programmeId;
    public String editionId;
    public String programmeSetId;
    public long programmeDuration = 0;
    public String originalProgrammeId;
    /**
     * Static, so every fragment instance shares it. getPlayList matches item pIDs against it,
     * cleanEpisodeHighlight sets it to "-1", and updateEpisode hands it to the advert object as
     * its content id.
     */
    private static String currentEpisode;

    /**
     * Request parameters passed to VideoObject. makePageType also reads them, and the label and
     * input sections receive them.
     */
    public JSONObject initParams;
    public  JSONObject programmeInfo;

    /**
     * Base data that cleanEpisodeHighlight copies, via createVideoInfo, to rebuild the episode
     * section.
     */
    public JSONObject mCreateDetailVideoData;

    private boolean mCommentSwitch;

    private DescriptionSection descriptionSection;
    private CommentSection commentSection;
    private TrailerSection trailerSection;
    private NewEpisodeSection newEpisodeSection;
    private LabelSection commentTitleSection;
    private SplendidPiecesSection splendidPiecesSection;
    private EpisodeSection episodeSection;
    private AdSection adSection;
    private OperateRecommendSection mOperateRecommendSection;
    private RecommendationOneSection mRecommendationOneSection;
    private MoreSection moreSection;
    private AdTextSection adTextSection;
    private AdFilterProvinceSection adFilterProvinceSection;
    private RecommendationSection mRecommendationSection;
    /**
     * Index into playList of the programme now playing. getPlayList and changeProgramme set it,
     * and getNextProgramme advances it.
     */
    private int currentProgramme;
    private List<ContentListBean> playList;

    //各分区在播放列表里的起始位置
    private Map<MGSection, Integer> sectionStart = new HashMap<>();
    //每个节目所在分区的location
    private Map<String, String> locationMap = new HashMap<>();

    /**
     * Static and written by newInstance, so the type passed to the most recently created fragment
     * applies to all instances.
     */
    public static int mCopyrightType;

    /**
     * This is per instance and reassigned in createDataObject from the detail page mapping.
     * onDestroy releases the page this fragment created.
     */
    private String pageId = "61fb7b0ec4c745bb97b90eb2b14b83c7";


    public static void setCurrentEpisode(String eposID) {
        currentEpisode = eposID;
    }

    public static String getCurrentEpisode() {
        return currentEpisode;
    }

    public static PlayerFragment newInstance(boolean commentSwitch, int type) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_COMMENT_SWITCH, commentSwitch);
        mCopyrightType = type;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupView() {
        super.setupView();
        if (getArguments() != null) {
            mCommentSwitch = getArguments().getBoolean(ARG_COMMENT_SWITCH);
        }
    }

    /**
     * Builds a one-label section whose data is
     * {"extraData":{"labels":[{"title":...,"assetID":...}]}}, with assetID taken from the layout's
     * body.data. If an exception occurs, for example when layout has no body or data object, it is
     * logged and the section is built from whatever had been filled in before it.
     */
    private LabelSection createLableSection(String title, JSONObject layout) {
        JSONObject sectionData = new JSONObject();
        JSONObject extraData = new JSONObject();
        JSONArray labels = new JSONArray();
        JSONObject lable = new JSONObject();
        try {
            String assetId = null;
            if (layout != null) {
                assetId = layout.optJSONObject("body").optJSONObject("data").optString("assetID");
            }
            lable.put("title", title);
            if (assetId != null) {
                lable.put("assetID", assetId);
            }
            labels.put(lable);
            extraData.put("labels", labels);
            sectionData.put("extraData", extraData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LabelSection(getNetworkManager(), sectionData, initParams, null);
    }

    /**
     * Builds the section with the fragment's own network manager and initParams.
     */
    private InputSection createInputSection(NetworkManager nm, JSONObject layout) {
        return new InputSection(getNetworkManager(), layout, initParams, null);
    }

    public MGSection getEpisodeSection() {
        if (episodeSection != null) {
           return episodeSection;
        } else {
           return null;
        }
    }

    /**
     * An empty comment string changes nothing. The comment section is updated only once its data
     * object exists; then the title's counter is updated and the description view is redrawn.
     */
    public void updateComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        if (commentSection != null && commentSection.getDataObject() != null) {
            commentSection.update(comment);
        }
        if (commentTitleSection != null) {
            commentTitleSection.updateForCommentCout(comment);
        }
        if (descriptionSection != null) {
            descriptionSection.refreshCommonView();
        }
    }

    /**
     * Reloads the lists that highlight the playing episode. The advert object is given
     * currentEpisode before its refresh so that its content matches the episode now playing.
     */
    public void updateEpisode() {
        //更新选集
        if (episodeSection != null) {
            reloadSection(episodeSection);
        }
        //更新预告片分集
        if (trailerSection != null) {
            reloadSection(trailerSection);
        }
        //更新最新一期分集
        if (newEpisodeSection != null) {
            reloadSection(newEpisodeSection);
        }
        //更新视频精选分集
        if (splendidPiecesSection != null) {
            reloadSection(splendidPiecesSection);
        }
        //筛选省份
        if (adFilterProvinceSection != null && adFilterProvinceSection.getDataObject() != null) {
            adFilterProvinceSection.getDataObject().refresh();
        }
        //权益文本
        if (adTextSection != null && adTextSection.getDataObject() != null) {
            adTextSection.getDataObject().refresh();
        }
        //广告页
        if (adSection != null && adSection.getDataObject() != null) {
            AdObject data = (AdObject) adSection.getDataObject();
            data.setContentId(currentEpisode);
            data.refresh();
        }
    }

    /**
     * Rebuilds the episode section's data from mCreateDetailVideoData while keeping its existing
     * "layout" object. It then sets currentEpisode to "-1" so that no item's pID matches, and
     * reloads the section.
     */
    public void cleanEpisodeHighlight() {
        if (episodeSection != null) {
            SectionObject section = episodeSection.getDataObject();
            JSONObject layout = section.getData();
            if (layout != null) {
                JSONObject sectionlayout = layout.optJSONObject("layout");
                section.setData(createVideoInfo(mCreateDetailVideoData, sectionlayout));
                setCurrentEpisode("-1");
                reloadSection(episodeSection);
            }
        }
    }

    /**
     * After login, the userToken header is added only when the token is non-empty, but userId is
     * always set. The comment section is then refreshed so that it reloads with the new headers.
     */
    @Subscribe
    public void onEvent(LogInMessage message) {
        if (!TextUtils.isEmpty(UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUsertoken())) {
            getNetworkManager().addCommonHeader("userToken",UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUsertoken());
        }
        getNetworkManager().addCommonHeader("userId",UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
        if (commentSection != null) {
            commentSection.refresh();
        }
    }

    /**
     * Passes the event's eventStatus to the description section's collect handling; any exception
     * is logged and dropped.
     */
    @Subscribe
    public  void onEvent(RespondType type){
        try {
            if (type!=null){
                if (descriptionSection!=null){
                    descriptionSection.handleCollectTrigger(type.eventStatus);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requires commentSection to have been stored by refreshUI first.
     */
    public void reloadComments() {
        commentSection.getDataObject().refresh();
    }

    /**
     * Reads body.data.epsID from the page data, or returns null before any page data exists.
     */
    public String getMId() {
        if (dataObject == null || dataObject.getData() == null) {
            return null;
        }
        return dataObject.getData().optJSONObject("body").optJSONObject("data").optString("epsID");
    }


    /**
     * Copies videoData through a toString round trip, so later edits leave the source untouched,
     * and a null videoData starts from an empty object. It then adds the layout and the programme
     * identifiers. It returns null on a JSON error, and org.json drops any key whose value is
     * null.
     */
    private JSONObject createVideoInfo(JSONObject videoData, JSONObject giveLayout) {
        JSONObject videoInfo = null;
        try {
            videoInfo = new JSONObject(videoData == null ? "{}" : videoData.toString());
            videoInfo.put("layout", giveLayout);
            videoInfo.put("contentId", programmeId);
            videoInfo.put("programmeSetId", programmeSetId);
            videoInfo.put("editionId", editionId);
            videoInfo.put("programmeDuration", programmeDuration);
            videoInfo.put("originalProgrammeId", originalProgrammeId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return videoInfo;
    }


    /**
     * A view-count result only reloads the description section. A type 0 result stores the page's
     * sections before the parent class renders it, then waits 1000 ms. After the wait, every
     * unloaded group is loaded, and within already-loaded groups each unloaded section is
     * refreshed. The episode section is skipped there because it instead loads all of its pages.
     */
    @Override
    public void refreshUI(BaseObject object, int type) {
        if (type == ViewCountObject.GET_VIEW_COUNTS) {
            if (descriptionSection != null) {
                reloadSection(descriptionSection);
            }
            return;
        } else if (type == 0) {
            final VideoObject videoObject = (VideoObject) object;
            descriptionSection = videoObject.getDescriptionSection();
            commentSection = videoObject.getCommentSection();
            trailerSection = videoObject.getTrailerSection();
            newEpisodeSection = videoObject.getNewEpisodeSection();
            commentTitleSection = videoObject.getCommentTitleSection();
            splendidPiecesSection = videoObject.getHightlightSection();
            episodeSection = videoObject.getEpisodeSection();
            adSection = videoObject.getAdSection();
            mRecommendationSection = videoObject.getRecommandationSection();
            super.refreshUI(object, type);
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<MGGroup> groups = videoObject.getGroups();
                    for (MGGroup group : groups) {
                        if (!group.isLoaded()) {
                            group.load();
                        } else {
                            List<MGSection> sections = group.getSections();
                            for (MGSection section : sections) {
                                if (!section.isLoaded()) {
                                    if (section != episodeSection) {
                                        section.getDataObject().refresh();
                                    }
                                }
                            }
                        }
                    }
                    if (episodeSection != null) {
                        ((EpisodeObject) episodeSection.getDataObject()).loadAllPages();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Concatenates items in a fixed order: highlights, then episodes, then trailers. Example: with
     * 3 highlights, 5 episodes and 2 trailers, the starts are 0, 3 and 8. If the third episode's
     * pID equals currentEpisode, currentProgramme becomes 3+2=5; with no match it becomes 7, the
     * last episode. Neither map is cleared between calls, and a pID that appears in two sections
     * keeps the later section's location.
     */
    public List<ContentListBean> getPlayList() {
        List<JSONObject> playItems = new ArrayList<>();
        //视频精选
        if (splendidPiecesSection != null && splendidPiecesSection.getDataObject() != null && splendidPiecesSection.getItems() != null) {
            String location = splendidPiecesSection.layout_2.optString("location");
            sectionStart.put(splendidPiecesSection, 0);
            JSONArray items = splendidPiecesSection.getItems();
            for (int i = 0; i < items.length(); i++) {
                playItems.add(items.optJSONObject(i));
                if (items.optJSONObject(i).optString("pID") != null) {
                    locationMap.put(items.optJSONObject(i).optString("pID"), location);
                }
            }
        }
        //更多选集
        if (episodeSection != null && episodeSection.getDataObject() != null && episodeSection.getItems() != null) {
            String location = episodeSection.layout_2.optString("location");
            sectionStart.put(episodeSection, playItems.size());
            boolean found = false;
            JSONArray items = episodeSection.getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject programme = items.optJSONObject(i);
                String pid = programme.optString("pID");
                // currentEpisode may be null here, and a null compared through equals is simply
                // false.
                if (pid.equals(currentEpisode)) {
                    currentProgramme = playItems.size();
                    found = true;
                }
                playItems.add(programme);
                if (items.optJSONObject(i).optString("pID") != null) {
                    locationMap.put(items.optJSONObject(i).optString("pID"), location);
                }
            }
            if (!found) {
                currentProgramme = playItems.size() - 1;
            }
        }
        //预告片
        if (trailerSection != null && trailerSection.getDataObject() != null && trailerSection.getItems() != null) {
            String location = trailerSection.layout_2.optString("location");
            sectionStart.put(trailerSection, playItems.size());
            JSONArray items = trailerSection.getItems();
            for (int i = 0; i < items.length(); i++) {
                playItems.add(items.optJSONObject(i));
                if (items.optJSONObject(i).optString("pID") != null) {
                    locationMap.put(items.optJSONObject(i).optString("pID"), location);
                }
            }
        }
        playList = convertToBean(playItems);
        return playList;
    }

    /**
     * Maps each item's pID, name and pictures onto a bean. Both image fields receive the same
     * selectImage(..., false) result.
     */
    private List<ContentListBean> convertToBean(List<JSONObject> playLists) {
        List<ContentListBean> result = new ArrayList<>();
        for (JSONObject playList : playLists) {
            ContentListBean bean = new ContentListBean();
            bean.setId(playList.optString("pID"));
            bean.setName(playList.optString("name"));
            bean.setHighResolutionH(ImageUtil.selectImage(playList.optJSONObject("pics"), false));
            bean.setLowResolutionH(ImageUtil.selectImage(playList.optJSONObject("pics"), false));
            String type = playList.optString("videoType");
            //An empty videoType defaults to VOD.
            type = type.length() == 0 ? "VOD" : type;
            bean.setType(type);
            result.add(bean);
        }
        return result;
    }

    /**
     * Uses initParams body.data.programTypeV2 when it is non-empty, and "OTHER" otherwise.
     */
    private String makePageType() {
        String type = "OTHER";//used for other/null pageType
        JSONObject object;
        if (initParams != null && initParams.optJSONObject("body") != null && initParams.optJSONObject("body").optJSONObject("data") != null) {
            object = initParams.optJSONObject("body").optJSONObject("data");
            if (object.optString("programTypeV2").length() != 0) {
                type = object.optString("programTypeV2");
            }
        }
        return type;
    }


    /**
     * Looks the page type up in the detail page mapping and falls back to the "OTHER" entry. The
     * result is null when neither key is mapped.
     */
    private String makePageId(){
        Map<String, String> map = VariableConstant.getInstance().getDetailPageMapping();
        String type = map.get(makePageType());
        return type != null ? type : map.get("OTHER");
    }

    /**
     * Writes the identifiers into initParams before building the page object, so that the request
     * carries them. pageId is stored here so that onDestroy destroys the same page. With null
     * initParams, VideoObject receives null.
     */
    @Override
    protected BaseObject createDataObject() {
        if (initParams != null) {
            try {
                initParams.put("programmeId", programmeId);
                initParams.put("programmeSetId", programmeSetId);
                initParams.put("programmeDuration", programmeDuration);
                initParams.put("editionId",editionId);
                if (programmeInfo!=null){
                    initParams.put("programmeInfo", programmeInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Get pageId
        pageId = makePageId();
        return new VideoObject(getNetworkManager(), pageId, initParams);
    }

    @Override
    protected NetworkManager createNetworkManager() {
        return RetrofitNetworkManager.getInstance(ApplicationContext.application);
    }



    /**
     * Failures of the view-count request are swallowed, so only the page's own failures reach the
     * parent class's handling.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int type, JSONObject resultInfo) {
        if (!(object instanceof ViewCountObject)) {
            super.dataObjectFailed(object, type, resultInfo);
        }
    }

    /**
     * The comment section is destroyed on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (commentSection!=null){
            commentSection.destroy();
        }
    }

    /**
     * Applies the same header rules as the login event, without refreshing comments.
     */
    public void updateNetworkManager(){
        if (!TextUtils.isEmpty(UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUsertoken())) {
            getNetworkManager().addCommonHeader("userToken",UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUsertoken());
        }
        getNetworkManager().addCommonHeader("userId",UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
    }

    /**
     * Starts the view-count request for programmeId. Because this fragment is its listener, the
     * result returns to refreshUI with type GET_VIEW_COUNTS.
     */
    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        ViewCountObject countObject = new ViewCountObject(getNetworkManager());
        countObject.setListener(this);
        countObject.getViewCounts(programmeId);
    }

    @Override
    protected MGSection getLastSection() {
        return commentSection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MGPage.destroyPage(pageId);
    }

    /**
     * Parses the recommendation section's data with Gson and maps each entry's pID, videoType,
     * name and programType onto a bean. It returns null when the section is missing or has no
     * data, or when the entry list is empty. Null data becomes "", which Gson parses to null.
     */
    public List<ContentListBean> getRecommendationData() {
        if (mRecommendationSection != null) {
            JSONObject recommendationData = mRecommendationSection.getDataObject().getData();
            Gson gson = new Gson();
            String data = recommendationData == null ? "" : recommendationData.toString();
            RecommendationBean recommendationBean = gson.fromJson(data, RecommendationBean.class);
            if (recommendationBean != null && recommendationBean.getBody() != null && recommendationBean.getBody().getData() != null && recommendationBean.getBody().getData().size() > 0) {
                List<RecommendationBean.BodyBean.DataBean> dataBeans = recommendationBean.getBody().getData();
                List<ContentListBean> beans = new ArrayList<>();
                for (RecommendationBean.BodyBean.DataBean dataBean : dataBeans) {
                    ContentListBean bean = new ContentListBean();
                    bean.setId(dataBean.getPID());
                    bean.setType(dataBean.getVideoType());
                    bean.setNameWord(dataBean.getName());
                    bean.setStyle(dataBean.getProgramType());
                    beans.add(bean);
                }
                return beans;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * optJSONObject(0) yields null for an empty item array.
     */
    public JSONObject getFirstRecommandedVideo() {
        if (mRecommendationSection != null && mRecommendationSection.getItems() != null) {
            return mRecommendationSection.getItems().optJSONObject(0);
        } else {
            return null;
        }
    }

    /**
     * Works like getRecommendationData, but reads body.searchResult. Null data is parsed as "{}",
     * which yields a bean with no body, so the method returns null.
     */
    public List<ContentListBean> getTrailerSectionData() {
        if (trailerSection != null) {

            Gson gson = new Gson();
            JSONObject data = trailerSection.getDataObject().getData();
            TrailerSectionBean trailerSectionBean = gson.fromJson(data == null ? "{}" : data.toString(), TrailerSectionBean.class);
            if (trailerSectionBean != null && trailerSectionBean.getBody() != null && trailerSectionBean.getBody().getSearchResult() != null && trailerSectionBean.getBody().getSearchResult().size() > 0) {
                List<TrailerSectionBean.BodyBean.SearchResultBean> searchResult = trailerSectionBean.getBody().getSearchResult();
                List<ContentListBean> beans = new ArrayList<>();
                for (TrailerSectionBean.BodyBean.SearchResultBean resultBean : searchResult) {
                    ContentListBean bean = new ContentListBean();
                    bean.setId(resultBean.getPID());
                    bean.setType(resultBean.getVideoType());
                    bean.setNameWord(resultBean.getName());
                    bean.setStyle(resultBean.getProgramType());
                    beans.add(bean);
                }
                return beans;
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Wraps the data with the programme identifiers and an empty layout before reloading only the
     * description data.
     */
    public void updateDataDesc(JSONObject jsonObject) {
        if (descriptionSection != null && jsonObject != null) {
            descriptionSection.aloneReloadDataObject(createVideoInfo(jsonObject, new JSONObject()));
        }
    }

    public void updateDataTrailer(JSONObject jsonObject) {
        if (trailerSection != null && jsonObject != null) {
            trailerSection.aloneReloadDataObject(createVideoInfo(jsonObject, new JSONObject()));
        }
    }

    /**
     * Unlike the description and trailer variants, the comment data is passed through unwrapped.
     */
    public void updateDataCommte(JSONObject jsonObject){
        if (commentSection!=null&&jsonObject!=null){
            commentSection.aloneReloadDataObject(jsonObject);
        }
    }

    /**
     * The cursor is incremented before the bounds check: from index 7 of a 10-item list it returns
     * item 8. Past the end it returns null, although the cursor still advances. Each successful
     * step reports a continue-play probe with the original id, the next id and that id's location.
     */
    public ContentListBean getNextProgramme() {
        currentProgramme++;
        if (playList != null && currentProgramme < playList.size()) {
            if (playList.get(currentProgramme) != null) {
                ActionToProbeHelper.interceptContinuePlayPro(originalProgrammeId, playList.get(currentProgramme).getId(), locationMap.get(playList.get(currentProgramme).getId()));
            }
            return playList.get(currentProgramme);
        }
        return null;
    }


    /**
     * Returns the position of the item whose pID equals the bean's id within the section's own
     * items, or -1 when the section is null, is not one of the listed types, or has no match.
     */
    private int getProgrammeIndex(MGSection section, VideoBean bean) {
        if (null == section) {
            return -1;
        }
        if (section instanceof SplendidPiecesSection) {
            JSONArray items = ((SplendidPiecesSection) section).getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.optJSONObject(i);
                if (object.optString("pID").equals(bean.getId())) {
                    return i;
                }
            }
        }

        if (section instanceof NewEpisodeSection) {
            JSONArray items = ((NewEpisodeSection) section).getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.optJSONObject(i);
                if (object.optString("pID").equals(bean.getId())) {
                    return i;
                }
            }
        }

        if (section instanceof EpisodeSection) {
            JSONArray items = ((EpisodeSection) section).getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.optJSONObject(i);
                if (object.optString("pID").equals(bean.getId())) {
                    return i;
                }
            }
        }

        if (section instanceof PreviousProgrammSection) {
            JSONArray items = ((PreviousProgrammSection) section).getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.optJSONObject(i);
                if (object.optString("pID").equals(bean.getId())) {
                    return i;
                }
            }
        }

        if (section instanceof TrailerSection) {
            JSONArray items = ((TrailerSection) section).getItems();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object = items.optJSONObject(i);
                if (object.optString("pID").equals(bean.getId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Acts only when the host activity implements IPlayDetailView. The play-list cursor moves only
     * when getPlayList has recorded a start for this section, and it is set to that start plus the
     * item's index. The activity is then told about the location index and the new video, and an
     * IN_PAGE_SWITCH probe is sent with the content id, the section path and the id of the
     * section's grandparent.
     */
    public void changeProgramme(MGSection section, VideoBean bean, String pageId, int index) {
        if (getActivity() instanceof IPlayDetailView) {
            if (sectionStart.size() != 0 && sectionStart.containsKey(section)) {
                currentProgramme = sectionStart.get(section) + getProgrammeIndex(section, bean);
            }
            IPlayDetailView detailView = (IPlayDetailView) getActivity();
            detailView.changeLocationIndex(pageId, index);
            detailView.changeVideo(bean, false);

            //埋点
            ActionBean.ParamBean params = new ActionBean.ParamBean();
            params.contentID = bean.getContId();
            params.path = section.getPath();
            params.pageID = section.getParent().getParent().getId();
            ActionBean actionBean = new ActionBean();
            actionBean.type = "IN_PAGE_SWITCH";
            actionBean.params = params;
            RouterRule.getInstance().probeIntercepter(actionBean);
        }
    }

    /**
     * Shows the comment title section first. After the next layout pass, it scrolls down by the
     * main view's measured height minus 40 dp.
     */
    public void scrollToCommentSection() {
        if (commentTitleSection != null) {
            showSection(commentTitleSection);

            mainView.post(new Runnable() {
                @Override
                public void run() {
                    int currentOffset = mainView.getMeasuredHeight();
                    int desStatusHeight = UiUtil.dp2px(40);
                    int disY = currentOffset - desStatusHeight;
                    mainView.scrollBy(0, disY);
                }
            });
        }
    }

}
