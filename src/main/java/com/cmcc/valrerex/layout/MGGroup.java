/*
 * Turns one JSON group description into an ordered list of layout sections and keeps their content
 * in step with a network-backed data object. The constructor walks the group's "components" array
 * and filters each component by zIndex, province code and Android version. sectionFromComponent
 * maps each surviving component to a concrete MGSection by compType and compStyle, and a separator
 * may be appended at the end. load() refreshes the group's data object and any separately loaded
 * sections. The data object answers through dataObjectChanged or dataObjectFailed, which hand
 * component data to sections by id and ask the presenter to reload the group. The isRefreshing
 * flag is shared by load, both callbacks and isLoaded.
 */
package com.cmcc.valrerex.layout;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.geekfragment.GeekBlockSection;
import com.cmcc.valrerex.layout.geekfragment.GeekCoverSection;
import com.cmcc.valrerex.layout.geekfragment.GeekTopicLabelTitleBarSection;
import com.cmcc.valrerex.layout.geekfragment.ProducerInfoSection;
import com.cmcc.valrerex.layout.geekfragment.RaceAreaSection;
import com.cmcc.valrerex.layout.livefragment.comp.HotChannelSection;
import com.cmcc.valrerex.layout.livefragment.comp.LiveChannelSection;
import com.cmcc.valrerex.layout.livefragment.comp.PopularChannelSection;
import com.cmcc.valrerex.layout.livefragment.comp.WatchHistoryRecSection;
import com.cmcc.valrerex.layout.livefragment.comp.WatchHistorySection;
import com.cmcc.valrerex.layout.mainfragment.AdSection;
import com.cmcc.valrerex.layout.mainfragment.AdSectionWithSeperator;
import com.cmcc.valrerex.layout.mainfragment.BannerSection;
import com.cmcc.valrerex.layout.mainfragment.BarrageSection;
import com.cmcc.valrerex.layout.mainfragment.CategorySection;
import com.cmcc.valrerex.layout.mainfragment.ChannelSection;
import com.cmcc.valrerex.layout.mainfragment.ChannelSectionWithTab;
import com.cmcc.valrerex.layout.mainfragment.ChartSection;
import com.cmcc.valrerex.layout.mainfragment.CoverSection;
import com.cmcc.valrerex.layout.mainfragment.HobbySection;
import com.cmcc.valrerex.layout.mainfragment.HobbySectionNew;
import com.cmcc.valrerex.layout.mainfragment.HorizontalViewSection;
import com.cmcc.valrerex.layout.mainfragment.HotLineSection;
import com.cmcc.valrerex.layout.mainfragment.LabelSection;
import com.cmcc.valrerex.layout.mainfragment.LargerPlayerSection;
import com.cmcc.valrerex.layout.mainfragment.LeftImgRightTxtSection;
import com.cmcc.valrerex.layout.mainfragment.LocalRecommendationsSection;
import com.cmcc.valrerex.layout.mainfragment.MoreSection;
import com.cmcc.valrerex.layout.mainfragment.MyHomeSection;
import com.cmcc.valrerex.layout.mainfragment.NavigationSection;
import com.cmcc.valrerex.layout.mainfragment.NoticeBoardSection;
import com.cmcc.valrerex.layout.mainfragment.PersonalCenterRecommendSection;
import com.cmcc.valrerex.layout.mainfragment.PersonalProfileSection;
import com.cmcc.valrerex.layout.mainfragment.PlayerSection;
import com.cmcc.valrerex.layout.mainfragment.PlayerWithTitleSection;
import com.cmcc.valrerex.layout.mainfragment.PurchaseSection;
import com.cmcc.valrerex.layout.mainfragment.PureImageTitleSection;
import com.cmcc.valrerex.layout.mainfragment.RecommendationOneSection;
import com.cmcc.valrerex.layout.mainfragment.RecommendedSection;
import com.cmcc.valrerex.layout.mainfragment.SeperatorSection;
import com.cmcc.valrerex.layout.mainfragment.ShowProgrammHorizontalSection;
import com.cmcc.valrerex.layout.mainfragment.SlideImageSection;
import com.cmcc.valrerex.layout.mainfragment.SpecialTopicVoteSection;
import com.cmcc.valrerex.layout.mainfragment.TabbarSection;
import com.cmcc.valrerex.layout.mainfragment.TeamsBallSection;
import com.cmcc.valrerex.layout.mainfragment.TeamsBallSectionNew;
import com.cmcc.valrerex.layout.mainfragment.TextSection;
import com.cmcc.valrerex.layout.mainfragment.TopicPlayerSection;
import com.cmcc.valrerex.layout.mainfragment.TvStationSection;
import com.cmcc.valrerex.layout.mainfragment.TypeFilterSection;
import com.cmcc.valrerex.layout.mainfragment.VideoTitleSection;
import com.cmcc.valrerex.layout.mainfragment.WebSection;
import com.cmcc.valrerex.layout.mainfragment.WorldCupImgWithBtnSection;
import com.cmcc.valrerex.layout.mainfragment.WorldCupScoreSection;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSPortMatchListSection;
import com.cmcc.valrerex.layout.personalcenter.FlowPacketSection;
import com.cmcc.valrerex.layout.personalcenter.ResidualFlowSection;
import com.cmcc.valrerex.layout.personalcenter.SplitLineSection;
import com.cmcc.valrerex.layout.playerfragment.AdFilterProvinceSection;
import com.cmcc.valrerex.layout.playerfragment.AdTextSection;
import com.cmcc.valrerex.layout.playerfragment.CommentSection;
import com.cmcc.valrerex.layout.playerfragment.DescriptionSection;
import com.cmcc.valrerex.layout.playerfragment.EpisodeSection;
import com.cmcc.valrerex.layout.playerfragment.InputSection;
import com.cmcc.valrerex.layout.playerfragment.NewEpisodeSection;
import com.cmcc.valrerex.layout.playerfragment.OperateRecommendSection;
import com.cmcc.valrerex.layout.playerfragment.PreviousProgrammSection;
import com.cmcc.valrerex.layout.playerfragment.RecommendationSection;
import com.cmcc.valrerex.layout.playerfragment.SplendidPiecesSection;
import com.cmcc.valrerex.layout.playerfragment.StarSection;
import com.cmcc.valrerex.layout.playerfragment.TrailerSection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BaseObjectListener so that the data object built at the end of the constructor
 * reports its results back to this group.
 */
public class MGGroup implements BaseObjectListener {
	/**
	 * Order follows the component order, except that addSection puts a label and an input section
	 * before each comment section, and a separator may be appended last.
	 */
	private List<MGSection> sectionList = new ArrayList<MGSection>();
	/**
	 * Null until setPresenter is called; every use checks for null, so without a presenter the
	 * callbacks still update sections but trigger no reload.
	 */
	protected Presenter presenter;
	/**
	 * Raw group JSON, possibly null; when null, getId returns "GROUP_SEPERATOR" and hasSeperator
	 * returns false.
	 */
	private JSONObject group;
	private BaseObject dataObject;
	private NetworkManager networkManager;
	private MGPage parent;
	/**
	 * Passed unchanged to every section built by this group, including the synthetic label and
	 * input sections.
	 */
	protected JSONObject initParams;
	/**
	 * Set true by load and cleared by either callback, so load ignores further calls until the
	 * pending refresh answers.
	 */
	private boolean isRefreshing;
		
	public MGGroup(NetworkManager networkManager, JSONObject group,JSONObject initParams,MGPage parent) {
		// The fields are assigned before the null check, so getters still work for a group-less
		// instance; such an instance builds no sections and no data object.
		this.parent = parent;
		this.group = group;
		this.networkManager = networkManager;
		this.initParams=initParams;
		if (group == null) {
			return;
		}
		// optJSONArray yields null when the key is missing or is not an array; the group then has
		// no sections but still gets a data object.
		JSONArray components = group.optJSONArray("components");
		if (components != null) {
			for (int i = 0; i < components.length(); i++) {
				JSONObject object = components.optJSONObject(i);
				// Only components whose zIndex is 0 or absent (optInt defaults to 0) become
				// sections; any other value skips the component entirely.
				if(0 == object.optInt("zIndex", 0)){
					/**
					 * 分辨该组件可否解析是否需要匹配省份编码字段,将当前组件与原始组件最后匹配
					 */
					if(ProvinceSerivce.newInstance().checkProvenceCode(object)){
						// The component's "androidVersion" object is checked against the running
						// app by AppUtil; a mismatch skips the component.
						JSONObject jsonObject = object.optJSONObject("androidVersion");
						boolean isMatch = AppUtil.checkVersionCode(jsonObject);
						if (isMatch) {
							// An exception while building one section is printed and only that
							// component is dropped, so the rest of the group still loads.
							try {
								MGSection section = null;
								section = sectionFromComponent(object);
								if (section != null) {
									this.addSection(section);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}				
			}
			// The trailing separator is added only when at least one section was built and the
			// group sets isSegmentLine to 1.
			if(sectionList.size()!=0 && hasSeperator()){
				SeperatorSection section = new SeperatorSection(this);
				this.addSection(section);
			}
		}
		int length = sectionList.size();
		if(length > 0){
			// Only the last section receives isFlow(); this can be the separator just appended.
			MGSection section = this.getSectionByIndex(length-1);
			if(null != section){
				section.isFlow();
			}
		}
		// Created after all sections exist; createDataObject is public and not final, so a
		// subclass can supply a different data object.
		dataObject = this.createDataObject();
		dataObject.setListener(this);
	}
	
	public BaseObject getDataObject(){
		return dataObject;
	}

	public NetworkManager getNetworkManager() {
		return networkManager;
	}

	public MGPage getParent() {
		return parent;
	}

	protected boolean hasSeperator(){
		// optInt returns 0 for a missing key, so only an explicit value of 1 enables the
		// separator.
		return group != null && group.optInt("isSegmentLine") == 1;
	}
	
	/**
	 * Returns null when no branch matches, and the constructor then skips the component; branches
	 * are tried top to bottom and the first match wins. The province check is repeated here, so a
	 * failing component yields null whichever caller uses this method.
	 */
	protected MGSection sectionFromComponent(JSONObject object) {
		MGSection section = null;
		if(!ProvinceSerivce.newInstance().checkProvenceCode(object)){
			return null;
		}
		// NAV_BAR styles: -05 builds navigation, -01 a tab bar whose last argument is null, -06 a
		// race area, and any other or missing style falls back to CategorySection.
		if (TextUtils.equals(object.optString("compType"), "NAV_BAR")) {
			if(TextUtils.equals(object.optString("compStyle"), "NAV_BAR-05")){
				section = new NavigationSection(this.getNetworkManager(), object,initParams,this);
			}else if(TextUtils.equals(object.optString("compStyle"), "NAV_BAR-01")){
				section = new TabbarSection(this.getNetworkManager(),object, initParams, this, null);
			}else if(TextUtils.equals(object.optString("compStyle"), "NAV_BAR-06")){
				section = new RaceAreaSection(this.getNetworkManager(),object, initParams, this);
			}else{
				section = new CategorySection(this.getNetworkManager(), object,initParams,this);
			}
		}else if(object.optString("dataSource")!=null && object.optString("dataSource").equals("RELATED_RECOMMAND")){
			section = new RecommendationSection(this.getNetworkManager(), object,initParams,this);
		}else if (object.optString("compType").equals("TAB_BAR") && object.optString("compStyle").equals("TAB_BAR-01")) {
			section = new ChannelSectionWithTab(this.getNetworkManager(), object,initParams,this);
		}else if (object.optString("compType").equals("BIG_CAROUSEL_IMG")) {
			section = new BannerSection(this.getNetworkManager(), object, initParams,this);
		}else if (object.optString("compType").equals("TOP_IMG_BOTTOM_TXT")) {
			section = new ChannelSection(this.getNetworkManager(), object,initParams,this);
		}else if (object.optString("compType").equals("LEFT_TXT_RIGHT_IMG")||object.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
			// Both left/right layouts share this branch; only style -02 builds
			// LeftImgRightTxtSection, whose constructor takes initParams before the component,
			// unlike the others.
			if(object.optString("compStyle").equals("LEFT_IMG_RIGHT_TXT-02")){
				section = new LeftImgRightTxtSection(this.getNetworkManager(),initParams, object, this);
			}else{
				section = new HotLineSection(this.getNetworkManager(), object,initParams,this);
			}
		}else if (object.optString("compType").equals("NOTICE_BOARD")) {
			section = new NoticeBoardSection(this.getNetworkManager(), object,initParams,this);
		}else if (object.optString("compType").equals("BIG_STATIC_IMG")) {
			// Style -06 builds the image-with-button section; every other style builds a
			// CoverSection.
			if(object.optString("compStyle").equals("BIG_STATIC_IMG-06")){
				section = new WorldCupImgWithBtnSection(this.getNetworkManager(), object, initParams, this);
			}else{
				section = new CoverSection(this.getNetworkManager(), object, initParams, this);
			}
		}else if(object.optString("compType").equals("LABEL")){
			// Style LABEL-04 builds the pure image title; any other label style builds a plain
			// LabelSection.
			if(object.optString("compStyle").equals("LABEL-04")){
				section = new PureImageTitleSection(this.getNetworkManager(),object, initParams, this);
			}else{
				section = new LabelSection(this.getNetworkManager(),object, initParams, this);
			}
		}else if(object.optString("compType").equals("MY_HOME")){
			section  = new MyHomeSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("BUTTON")){
			section  = new MoreSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("TEXT")){
			section = new TextSection(this.getNetworkManager(), object,initParams,this);
		}else if (object.optString("compType").equals("BIG_PLAY_IMG")) {
			// Styles -04, -05 and -06 get dedicated player sections; any other or missing style
			// builds a PlayerSection.
			if(object.optString("compStyle").equals("BIG_PLAY_IMG-04")){
				section = new LargerPlayerSection(this.getNetworkManager(), object, initParams,this);
			}else if(object.optString("compStyle").equals("BIG_PLAY_IMG-05")){
				section = new TopicPlayerSection(this.getNetworkManager(), object,initParams,this);
			}else if(object.optString("compStyle").equals("BIG_PLAY_IMG-06")){
				section = new PlayerWithTitleSection(this.getNetworkManager(),object, initParams, this);
			}else{
				section = new PlayerSection(this.getNetworkManager(), object,initParams,this);
			}
		}else if (object.optString("compType").equals("CLASSIFY_FILTER_BAR")) {
			section = new TypeFilterSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("SLIDER_IMG")){
			// The default label sits on the SLIDER_IMG-01 case, so an unknown or empty style
			// builds a SlideImageSection. Styles 04 and 07 share HorizontalViewSection, and 05 and
			// 08 share PersonalCenterRecommendSection.
			switch (object.optString("compStyle")) {
				default:
				case "SLIDER_IMG-01":
					section = new SlideImageSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-02":
					section = new SlideImageSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-03":
					section = new PersonalProfileSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-04":
					section = new HorizontalViewSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-05":
					section = new PersonalCenterRecommendSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-06":
					section = new ShowProgrammHorizontalSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-07":
					section = new HorizontalViewSection(this.getNetworkManager(), object, initParams, this);
					break;
				case "SLIDER_IMG-08":
					section = new PersonalCenterRecommendSection(this.getNetworkManager(), object, initParams, this);
					break;

			}
		}else if(object.optString("compType").equals("SCORE")){
			section = new ChartSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("WEBVIEW")){
			section = new WebSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("AD")){
			// The three province ad styles build AdFilterProvinceSection, AD-02 is filtered by
			// user type below, and any other AD style builds an AdSection.
			if(object.optString("compStyle").equals("AD-GD-01")||object.optString("compStyle").equals("AD-JS-01")||object.optString("compStyle").equals("AD-GS-01")){
				section = new AdFilterProvinceSection(this.getNetworkManager(), object, initParams, this);
			}else if(object.optString("compStyle").equals("AD-02")){
				JSONArray array = object.optJSONArray("userType");
				// A missing userType array, or one whose text contains "ALL", shows the ad to
				// every user.
				if(array == null || array.toString().contains("ALL")){
					section = new AdTextSection(this.getNetworkManager(),object, initParams, this);
				}else{
					// Otherwise the array is parsed with Gson into strings, and the ad is built
					// only when the current user's type is listed. For example, ["A","B"] with
					// user type "B" gives an AdTextSection, while user type "C" leaves section
					// null and the component is dropped.
					List<String> list = new Gson().fromJson(array.toString(), new TypeToken<List<String>>(){}.getType());
					List<String> filterServiceCode = list;
					String userType = UserService.getInstance(ApplicationContext.application).getUserType();
					if(filterServiceCode.contains(userType)){
						section = new AdTextSection(this.getNetworkManager(),object, initParams, this);
					}
				}
			}else{
				section = new AdSection(this.getNetworkManager(),object, initParams, this);
			}
		}else if(object.optString("compType").equals("PURCHASE")){
			section = new PurchaseSection(this.getNetworkManager(), object, initParams, this);
		}else if(object.optString("compType").equals("BLOCK_IMG_TXT")){
			section = new GeekBlockSection(this.getNetworkManager(), object, initParams, this);
		}else if(object.optString("compType").equals("GKE-WATERFALL")){
			section = new GeekCoverSection(this.getNetworkManager(), object,initParams,this);
		}else if(object.optString("compType").equals("TV_STATION")){
			// TV_STATION-03 builds hot channels, -04 live channels, and any other style the
			// generic TvStationSection.
			if(object.optString("compStyle").equals("TV_STATION-03")){
				section = new HotChannelSection(this.getNetworkManager(), object, initParams, this);
			}else if(object.optString("compStyle").equals("TV_STATION-04")){
				section = new LiveChannelSection(this.getNetworkManager(), object, initParams, this);
			}else{
				section = new TvStationSection(this.getNetworkManager(), object,initParams,this);
			}
		}else if (object.optString("compType").equals("WORLDCUP")){
			// Only the two world cup styles are handled; any other WORLDCUP style returns null.
			if(object.optString("compStyle").equals("WORLDCUP-PLAYBILL")){
				section = new PPSPortMatchListSection(this.getNetworkManager(), object,initParams,this);
			}else if(object.optString("compStyle").equals("WORLDCUP-SCORE")){
				section = new WorldCupScoreSection(this.getNetworkManager(), object, initParams, this);
			}
		}else if(object.optString("compType").equals("MATCH_LIST")){
			// Only MATCH_LIST-01 builds a section, and any other style returns null.
			if(object.optString("compStyle").equals("MATCH_LIST-01")){
				// The new section is chosen only when extraData exists and its fetchFromWC is
				// exactly "1"; a missing extraData or any other value selects TeamsBallSection.
				if(object.optJSONObject("extraData") != null && object.optJSONObject("extraData").optString("fetchFromWC") != null && TextUtils.equals(object.optJSONObject("extraData").optString("fetchFromWC"),"1")){
					//此处根据extraData中的fetchFromWC值选择使用哪个组件
					section = new TeamsBallSectionNew(this.getNetworkManager(), object, initParams, this);
				}else{
					section = new TeamsBallSection(this.getNetworkManager(), object, initParams, this);
				}
			}
		}else if(object.optString("compType").equals("TOPIC")){
			if(object.optString("compStyle").equals("TOPIC-01")){
				section = new GeekTopicLabelTitleBarSection(this.getNetworkManager(), object, initParams, this);
			}
		}else if(object.optString("compType").equals("GUESS")){
			// GUESS-01 and GUESS-03 map to the two hobby sections; other GUESS styles return null.
			if(object.optString("compStyle").equals("GUESS-01")){
				section = new HobbySection(this.getNetworkManager(), object, initParams, this);
			}else if(object.optString("compStyle").equals("GUESS-03")){
				section = new HobbySectionNew(this.getNetworkManager(), object, initParams, this);
			}
		} else if(object.optString("compType").equals("SEPERATOR")){
			// An explicit separator component builds a SeperatorSection tied only to this group,
			// without the component JSON or the network manager.
			section = new SeperatorSection(this);
		} else if(object.optString("compType").equals("VIDEO_TITLE")){
			if(object.optString("compStyle").equals("VIDEO_TITLE-01")){
				section = new VideoTitleSection(this.getNetworkManager(), object, initParams, this);
			}
		} else if(object.optString("compType").equals("AD")){
			if(object.optString("compStyle").equals("AD-GD-01")||object.optString("compStyle").equals("AD-JS-01")||object.optString("compStyle").equals("AD-GS-01")){
				if (object.optString("compStyle").equals("AD-JS-01")) {
					section = new AdFilterProvinceSection(this.getNetworkManager(), object, initParams, this);
				}
			}else if(object.optString("compStyle").equals("AD-02")){
				JSONArray array = object.optJSONArray("userType");
				if(array == null || array.toString().contains("ALL")){
					section = new AdTextSection(this.getNetworkManager(),object, initParams, this);
				}else{
					List<String> list = new Gson().fromJson(array.toString(), new TypeToken<List<String>>(){}.getType());
					List<String> filterServiceCode = list;
					String userType = UserService.getInstance(ApplicationContext.application).getUserType();
					if(filterServiceCode.contains(userType)){
						section = new AdTextSection(this.getNetworkManager(),object, initParams, this);
					}

				}
				
			}else{
				section = new AdSectionWithSeperator(this.getNetworkManager(),object, initParams, this);
			}
		} else if(object.optString("compType").equals("PROGRAM_DESC")){
			//横竖屏描述组件
			section = new DescriptionSection(this.getNetworkManager(),object, initParams, this);
		} else if(object.optString("compType").equals("PROGRAM_SET")){//横竖屏剧集组件
			// PROGRAM_SET-01, -02 and -03 each map to their own episode section; any other style
			// returns null.
			if(object.optString("compStyle").equals("PROGRAM_SET-01")){
				section = new NewEpisodeSection(this.getNetworkManager(),object, initParams, this);
			}else if(object.optString("compStyle").equals("PROGRAM_SET-03")){
				//剧集组件   样式3  选片页
				section = new PreviousProgrammSection(this.getNetworkManager(),object, initParams, this);
			}else if(object.optString("compStyle").equals("PROGRAM_SET-02")){
				//剧集组件   样式2
				section = new EpisodeSection(this.getNetworkManager(),object, initParams, this);
			}
		} else if(object.optString("compType").equals("ACTOR_INFO")){
			//横竖屏 明星组件
			section = new StarSection(this.getNetworkManager(),object, initParams, this);
		} else if(object.optString("compType").equals("COMMENT")){
			//横竖屏 评论框
			section = new CommentSection(this.getNetworkManager(),object, initParams, this);
		} else if(object.optString("compType").equals("TIDBITS_TRAILERS")){
			//横竖屏 花絮
			section = new TrailerSection(this.getNetworkManager(),object, initParams, this);
		} else if(object.optString("compType").equals("UPLOAD_USER")){
			//横竖屏 创作者信息
			section = new ProducerInfoSection(this.getNetworkManager(),object, initParams, this);
		}else if (!object.optString("compType").equals("PLAYER")) {
			// The remaining types sit inside a branch that excludes PLAYER, so a PLAYER component,
			// like any compType not named anywhere in this method, returns null.
			if (object.optString("compType").equals("HIGHLIGHTS")) {
				section = new SplendidPiecesSection(this.getNetworkManager(), object, initParams, this);
			} else if (object.optString("compType").equals("RECOMMEND")) {
				// RECOMMEND-01 builds a single recommendation; -02 and -03 share
				// OperateRecommendSection; other styles return null.
				if (object.optString("compStyle").equals("RECOMMEND-01")) {
					section = new RecommendationOneSection(this.getNetworkManager(), object, initParams, this);
				} else if(object.optString("compStyle").equals("RECOMMEND-02") || object.optString("compStyle").equals("RECOMMEND-03")) {
					section = new OperateRecommendSection(this.getNetworkManager(), object, initParams, this);
				}
			} else if (object.optString("compType").equals("BARRAGE")) {
				if (object.optString("compStyle").equals("BARRAGE-01")) {
					section = new BarrageSection(this.getNetworkManager(), object, initParams, this);
				}
			} else if (object.optString("compType").equals("BOOK")) {
				if (object.optString("compStyle").equals("BOOK-01")) {
					section = new RecommendedSection(this.getNetworkManager(), object, initParams, this);
				}
			} else if (object.optString("compType").equals("TAB_BAR")) {
				section = new ChannelSectionWithTab(this.getNetworkManager(), object, initParams, this);
			} else if (object.optString("compType").equals("PROGRAM_LIST")) {
				if(object.optString("compStyle").equals("PROGRAM_LIST-01")) {
					section = new LocalRecommendationsSection(this.getNetworkManager(), object, initParams, this);
				}
			}else if(object.optString("compType").equals("VOTE")){
				section = new SpecialTopicVoteSection(this.getNetworkManager(), object, initParams, this);
				//个人中心
			}else if(object.optString("compType").equals("MIGUC_HOME")){
				// MIGUC_HOME builds the same MyHomeSection as MY_HOME.
				section  = new MyHomeSection(this.getNetworkManager(), object,initParams,this);
			}else if(object.optString("compType").equals("BROWSING_TRACE")){
				section  = new WatchHistorySection(this.getNetworkManager(), object,initParams,this);
			}else if(object.optString("compType").equals("RESIDUAL_FLOW")){
				section  = new ResidualFlowSection(this.getNetworkManager(), object,initParams,this);
			}else if(object.optString("compType").equals("SPLIT_LINE")){
				// Only SPLIT_LINE-02 builds a split line; other styles return null.
				if(object.optString("compStyle").equals("SPLIT_LINE-02")) {
					section = new SplitLineSection(this.getNetworkManager(), object, initParams, this);
				}
			}else if(object.optString("compType").equals("FLOW_PACKET")){
				section = new FlowPacketSection(this.getNetworkManager(), object, initParams, this);
			}else if(object.optString("compType").equals("POPULAR_CHANNEL")){
				if (object.optString("compStyle").equals("POPULAR_CHANNEL-01")) {
					section = new PopularChannelSection(this.getNetworkManager(), object, initParams, this);
				}
			}else if(object.optString("compType").equals("BROWSING_HISTORY")){
				if (object.optString("compStyle").equals("BROWSING_HISTORY-01")) {
					section = new WatchHistoryRecSection(this.getNetworkManager(), object, initParams, this);
				}
			}

		}
		// Null here means the caller adds nothing for this component.
		return section;
	}
	
	/**
	 * Skips sections that load separately, since those fetch their own data through refresh() in
	 * load() and are not fed from the group response.
	 */
	public void generatePlaceHolder(){
		for (MGSection section : sectionList) {
			if(!section.separatedLoad()){
				section.generatePlaceHolder();
			}
		}
	}

	/**
	 * Builds a synthetic component of the form {extraData:{labels:[{title, assetID}]}}, where
	 * assetID comes from params.body.data. If body or data is missing, the lookup throws, the
	 * exception is printed, and the label is built from a component with no extraData.
	 */
	private LabelSection createLableSection(String title,JSONObject params){
		JSONObject component = new JSONObject();
		JSONObject extraData = new JSONObject();
		JSONArray labels = new JSONArray();
		JSONObject label0 = new JSONObject();
		String assetID = null;
		try {
			if(params != null){
				JSONObject body = params.optJSONObject("body");
				JSONObject data = body.optJSONObject("data");
				assetID = data.optString("assetID");
			}
			label0.put("title", title);
			// When data exists, optString returns an empty string rather than null for a missing
			// assetID, so the key is then still written.
			if(assetID!=null){
				label0.put("assetID", assetID);
			}
			labels.put(label0);
			extraData.put("labels", labels);
			component.put("extraData", extraData);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The given params serve as the label's initParams.
		return new LabelSection(this.getNetworkManager(), component,params,this);
	}
	
	/**
	 * One CommentSection adds three entries (a label titled with the comment string resource, an
	 * input section with no component, then the comment), which shifts the indexes seen by
	 * getSectionByIndex and indexOfSection.
	 */
	public void addSection(MGSection section){
		if(section instanceof  CommentSection){//在评论部分前面自动生成一个标题和评论输入框
			sectionList.add(createLableSection(ApplicationContext.application.getString(R.string.mglayout_comment),initParams));
			sectionList.add(new InputSection( this.getNetworkManager(), null,initParams,this));
		}
		sectionList.add(section);
	}
	
	public String getId() {
		// A null group means a separator group, and the fixed id stands for it.
		if (group != null) {
			return group.optString("id");
		}
		return "GROUP_SEPERATOR";
	}

	public List<MGSection> getSections() {
		return sectionList;
	}

	public MGSection getSectionByIndex(int index) {
		// List.get throws for an out-of-range index; the constructor only calls this with size - 1
		// when the list is not empty.
		return sectionList.get(index);
	}

	/**
	 * Linear search that returns the first section with a matching id, or null when there is none;
	 * with duplicate ids, later sections are never found.
	 */
	public MGSection getSectionById(String id) {
		for (MGSection section : sectionList) {
			if (section.getId().equals(id)) {
				return section;
			}
		}
		return null;
	}

	public BaseObject createDataObject() {
		// Uses the group's id as the request key; the constructor reaches this only when group is
		// not null.
		return new GroupObject(this.networkManager, this.group.optString("id"), 0);
	}

	public void load() {
		// Returns at once while a refresh is pending; the flag stays true until dataObjectChanged
		// or dataObjectFailed clears it.
		if(isRefreshing){
			return;
		}
		
		if(dataObject != null){
			isRefreshing = true;
			// The group request is started first, then every separately loaded section that is not
			// yet loaded refreshes on its own.
			dataObject.refresh();
			for (MGSection section : sectionList) {
				if(section.separatedLoad() && !section.isLoaded())
					section.refresh();
			}
		}
	}

	/**
	 * Reports true once group data exists and every section is loaded. Otherwise it returns
	 * isRefreshing, so a refresh in progress also counts as loaded. For example, with data
	 * present, one unloaded section and no refresh pending, the result is false.
	 */
	public boolean isLoaded() {
		
		if (dataObject != null && dataObject.getData() != null) {
			for (MGSection section : sectionList) {
				if(!section.isLoaded()){
					return isRefreshing; 
				}
			}
			return true;
		}
		
		return isRefreshing;
	}

	@Override
	public void dataObjectChanged(BaseObject object, int tag) {
		// Non-separate sections are reset to placeholders first; those matched by id below then
		// receive real data through setData.
		generatePlaceHolder();
		// The response is read as data.body.components, and each component is matched to a section
		// by its "id".
		JSONArray components = object.getData().optJSONObject("body").optJSONArray("components");
		if (components != null && components.length() != 0) {
			for (int i = 0; i < components.length(); i++) {
				JSONObject component = components.optJSONObject(i);
				MGSection section = getSectionById(component.optString("id"));
				// Separately loaded sections are skipped even if the response carries their id,
				// since they own their data.
				if(section!=null && !section.separatedLoad()){
					section.setData(component);
					if (section.getType().equals("BLOCK_IMG_TXT")){
						// Block image-text sections pass their items to the page straight away
						// with the flag true, without waiting for the presenter reload.
						parent.notifyGeekListener(section.getDataObject().getItems(),true);//如果是圈子的头条数据，通知page立即刷新
					}
				}
			}
			// The presenter reloads the group only when the response had components; an empty or
			// missing array just clears the flag.
			if (presenter != null) {
				presenter.reloadGroup(this);
			}
		}
		isRefreshing = false;
	}

	@Override
	public void dataObjectFailed(BaseObject object, int statusCode, JSONObject rawData) {
		// The flag is cleared first so that a later load() can retry.
		isRefreshing = false;
		if (presenter != null) {
			presenter.endRefreshing();
		}
		// The cast expects the group's own data object, the one created by createDataObject.
		GroupObject groupObject = (GroupObject)object;
		groupObject.generatePlaceHolder();
		// Every section's data object gets placeholders here, including separately loaded ones,
		// unlike generatePlaceHolder() on the group.
		for(MGSection section:getSections()){
			section.getDataObject().generatePlaceHolder();
		}
		if (presenter != null) {
			presenter.reloadGroup(this);
		}
	}

	public int indexOfSection(MGSection section) {
		return this.sectionList.indexOf(section);
	}
	
	/**
	 * Sums the line counts of all sections, but only for the page's first group or once group data
	 * has arrived; otherwise, or on any exception, it returns 0. For example, the first group with
	 * sections of 1, 3 and 1 lines gives 5.
	 */
	public int getItemCount() {
		try {
			if(parent.indexOfGroup(this) == 0 || (dataObject != null && dataObject.getData() != null)){
				Iterator<MGSection> iterator = sectionList.iterator();
				int count = 0;
				while(iterator.hasNext()) {
					count += iterator.next().getLineCount();
				}
				return count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Labels and More buttons are treated as group decoration rather than content.
	 */
	private static boolean isCurrentGroupSection(MGSection section) {
		return (section instanceof LabelSection||section instanceof MoreSection);
	}

	/**
	 * A group holding only labels and More buttons, or no sections at all, is complete. Otherwise
	 * every other section must pass checkIntegrity; for example, [Label, Banner, More] with a
	 * failing Banner gives false.
	 */
	public boolean checkoutIntegrity() {
		List<MGSection> sections = this.getSections();
		boolean isGroupComposite = false;
		for (MGSection section : sections) {
			if(isCurrentGroupSection(section)) { continue; }
			else {
				isGroupComposite = true;
				break;
			}
		}
		
		if(isGroupComposite) {
			for (MGSection section : sections) {
				if(!isCurrentGroupSection(section)) { 
					if(section.checkIntegrity() != true)
						return false;
				}
			}
			
		}
		return true;
	}

	public void setPresenter(Presenter presenter) {
		// Also pushed to every section present now; a section added later through addSection does
		// not receive it from this method.
		this.presenter = presenter;
		for(MGSection section:sectionList){
			section.setPresenter(presenter);
		}
	}


	public boolean hasData(){
		// True once the group's data object holds a response; the same test gates getItemCount for
		// groups other than the first.
		return dataObject!=null&&dataObject.getData()!=null;
	}

	public JSONObject getGroup() {
		return group;
	}
}
