/*
 * Fills the router's map with the activity routes of the "personal" group. loadInto only writes:
 * it puts 49 entries, each keyed by a path that starts with "/personal/" and whose group field is
 * "personal", and it never reads or removes what the map already holds. The entries differ only in
 * key, target class and the final extra int, which is either 1 or Integer.MIN_VALUE. Calling
 * loadInto twice leaves the same 49 mappings, because put replaces an entry stored under an equal
 * key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.mgpersonalcenter.BindPhoneNumberActivity;
import com.cmcc.valrerex.mgpersonalcenter.ContractsActivity;
import com.cmcc.valrerex.mgpersonalcenter.EnergyValueQueryActivity;
import com.cmcc.valrerex.mgpersonalcenter.MemberOrderActivity;
import com.cmcc.valrerex.mgpersonalcenter.PaymentActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAddAdressActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAdressActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterHelpActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserCollectActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserDownloadEpisodeActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity;
import com.cmcc.valrerex.mgpersonalcenter.PhurceHistoryActivity;
import com.cmcc.valrerex.mgpersonalcenter.ProvincePaymentActivity;
import com.cmcc.valrerex.mgpersonalcenter.ShareAwardActivity;
import com.cmcc.valrerex.mgpersonalcenter.SportCardsActivity;
import com.cmcc.valrerex.mgpersonalcenter.SportMemberActivity;
import com.cmcc.valrerex.mgpersonalcenter.TipActivity;
import com.cmcc.valrerex.mgpersonalcenter.TvApkActivity;
import com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity;
import com.cmcc.valrerex.mgpersonalcenter.VipCardChargeCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadCameraActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadEditActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadEditTabActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadSourceActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKGameUploadActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFansActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKRegisterActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.FeedBackQuestionCategoryActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalAppRegardActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalFeedBackActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserBagActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserCacheActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserDownLoadActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserEditActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserFlowDetailActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserInformActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSafeActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarDetailActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarSetActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvUniteControlHelperActivity;

import java.util.Map;

/**
 * Holds no state; each call builds fresh RouteMeta objects, so the only lasting effect of loadInto
 * is on the map passed in.
 */
public class ARouter$$Group$$personal implements IRouteGroup {
  /**
   * The atlas must be non-null and writable, since each line calls put on it directly. A null map
   * fails on the first put, and a failure partway through leaves the entries already added in
   * place.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are, in order: route type, destination class, path, group, a parameter-type
    // map (null, so no typed parameters are declared), priority -1, and extra. The value
    // -2147483648 is Integer.MIN_VALUE, the smallest int, which is also the default extras value
    // of ARouter's Route annotation.
    atlas.put("/personal/app_regard", RouteMeta.build(RouteType.ACTIVITY, PersonalAppRegardActivity.class, "/personal/app_regard", "personal", null, -1, -2147483648));
    atlas.put("/personal/bind_num", RouteMeta.build(RouteType.ACTIVITY, BindPhoneNumberActivity.class, "/personal/bind_num", "personal", null, -1, -2147483648));
    // From here on, the extra varies per route between 1 and Integer.MIN_VALUE: 24 entries carry 1
    // and 25 carry the minimum. RouteMeta stores this int as the route's extra for code that reads
    // it, so changing one route's value changes only what that code sees for that route.
    atlas.put("/personal/buyflow", RouteMeta.build(RouteType.ACTIVITY, PersonalUserFlowDetailActivity.class, "/personal/buyflow", "personal", null, -1, 1));
    atlas.put("/personal/cache", RouteMeta.build(RouteType.ACTIVITY, PersonalUserCacheActivity.class, "/personal/cache", "personal", null, -1, 1));
    atlas.put("/personal/collect", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterUserCollectActivity.class, "/personal/collect", "personal", null, -1, 1));
    atlas.put("/personal/contract", RouteMeta.build(RouteType.ACTIVITY, ContractsActivity.class, "/personal/contract", "personal", null, -1, 1));
    // The key ends in "detail" but maps to PersonalCenterActivity; callers name the route by this
    // key string, not by the class name.
    atlas.put("/personal/detail", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/personal/detail", "personal", null, -1, -2147483648));
    atlas.put("/personal/download", RouteMeta.build(RouteType.ACTIVITY, PersonalUserDownLoadActivity.class, "/personal/download", "personal", null, -1, 1));
    atlas.put("/personal/energyquery", RouteMeta.build(RouteType.ACTIVITY, EnergyValueQueryActivity.class, "/personal/energyquery", "personal", null, -1, -2147483648));
    // The three episode keys point to three distinct classes. "episode" carries Integer.MIN_VALUE,
    // while "episodeselect" and "playepisodeselect" further down both carry extra 1.
    atlas.put("/personal/episode", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterUserDownloadEpisodeActivity.class, "/personal/episode", "personal", null, -1, -2147483648));
    atlas.put("/personal/episodeselect", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterUserEpisodeSelectActivity.class, "/personal/episodeselect", "personal", null, -1, 1));
    // Both feedback keys, the commit page and the category page, carry Integer.MIN_VALUE and
    // target separate classes.
    atlas.put("/personal/feedback_commit_page", RouteMeta.build(RouteType.ACTIVITY, PersonalFeedBackActivity.class, "/personal/feedback_commit_page", "personal", null, -1, -2147483648));
    atlas.put("/personal/feedback_page", RouteMeta.build(RouteType.ACTIVITY, FeedBackQuestionCategoryActivity.class, "/personal/feedback_page", "personal", null, -1, -2147483648));
    // Among the guest and GK routes, gguest and gk_register carry extra 1, while gk_fan, gk_follow
    // and gk_play carry Integer.MIN_VALUE. A mismatch here would change a route's extra without
    // any compile-time error.
    atlas.put("/personal/gguest", RouteMeta.build(RouteType.ACTIVITY, GGuestPersonalHomePageActivity.class, "/personal/gguest", "personal", null, -1, 1));
    atlas.put("/personal/gk_fan", RouteMeta.build(RouteType.ACTIVITY, GKMyFansActivity.class, "/personal/gk_fan", "personal", null, -1, -2147483648));
    atlas.put("/personal/gk_follow", RouteMeta.build(RouteType.ACTIVITY, GKMyFollowActivity.class, "/personal/gk_follow", "personal", null, -1, -2147483648));
    atlas.put("/personal/gk_play", RouteMeta.build(RouteType.ACTIVITY, GKPlayActivity.class, "/personal/gk_play", "personal", null, -1, -2147483648));
    atlas.put("/personal/gk_register", RouteMeta.build(RouteType.ACTIVITY, GKRegisterActivity.class, "/personal/gk_register", "personal", null, -1, 1));
    atlas.put("/personal/help", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterHelpActivity.class, "/personal/help", "personal", null, -1, -2147483648));
    atlas.put("/personal/inform", RouteMeta.build(RouteType.ACTIVITY, PersonalUserInformActivity.class, "/personal/inform", "personal", null, -1, -2147483648));
    // member_order and my_bag both carry 1, whereas the inform route just above carries
    // Integer.MIN_VALUE.
    atlas.put("/personal/member_order", RouteMeta.build(RouteType.ACTIVITY, MemberOrderActivity.class, "/personal/member_order", "personal", null, -1, 1));
    atlas.put("/personal/my_bag", RouteMeta.build(RouteType.ACTIVITY, PersonalUserBagActivity.class, "/personal/my_bag", "personal", null, -1, 1));
    // The two address keys differ only by the "add_" segment and target separate classes. Both
    // carry extra 1, and each key equals its stored path character for character.
    atlas.put("/personal/my_person_center_add_adress", RouteMeta.build(RouteType.ACTIVITY, PersonCenterUserAddAdressActivity.class, "/personal/my_person_center_add_adress", "personal", null, -1, 1));
    atlas.put("/personal/my_person_center_adress", RouteMeta.build(RouteType.ACTIVITY, PersonCenterUserAdressActivity.class, "/personal/my_person_center_adress", "personal", null, -1, 1));
    // This key maps to GGuestOtherPersonalActivity with Integer.MIN_VALUE, while
    // "/personal/gguest" above maps to GGuestPersonalHomePageActivity with extra 1; the two keys
    // do not share a prefix match in a map lookup.
    atlas.put("/personal/othergguestpersonal", RouteMeta.build(RouteType.ACTIVITY, GGuestOtherPersonalActivity.class, "/personal/othergguestpersonal", "personal", null, -1, -2147483648));
    // payment and provincepayment are distinct keys for distinct classes, and both carry extra 1,
    // as does phurcehistory between them.
    atlas.put("/personal/payment", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/personal/payment", "personal", null, -1, 1));
    atlas.put("/personal/phurcehistory", RouteMeta.build(RouteType.ACTIVITY, PhurceHistoryActivity.class, "/personal/phurcehistory", "personal", null, -1, 1));
    atlas.put("/personal/playepisodeselect", RouteMeta.build(RouteType.ACTIVITY, PersonalPlayEpisodeSelectActivity.class, "/personal/playepisodeselect", "personal", null, -1, 1));
    atlas.put("/personal/provincepayment", RouteMeta.build(RouteType.ACTIVITY, ProvincePaymentActivity.class, "/personal/provincepayment", "personal", null, -1, 1));
    // record and set carry Integer.MIN_VALUE, while safe between them carries 1.
    atlas.put("/personal/record", RouteMeta.build(RouteType.ACTIVITY, PersonalUserRecordActivity.class, "/personal/record", "personal", null, -1, -2147483648));
    atlas.put("/personal/safe", RouteMeta.build(RouteType.ACTIVITY, PersonalUserSafeActivity.class, "/personal/safe", "personal", null, -1, 1));
    atlas.put("/personal/set", RouteMeta.build(RouteType.ACTIVITY, PersonalUserSetActivity.class, "/personal/set", "personal", null, -1, -2147483648));
    // share_award and tv_apk carry 1, whereas sport_cards, sport_member and tip between them carry
    // Integer.MIN_VALUE.
    atlas.put("/personal/share_award", RouteMeta.build(RouteType.ACTIVITY, ShareAwardActivity.class, "/personal/share_award", "personal", null, -1, 1));
    atlas.put("/personal/sport_cards", RouteMeta.build(RouteType.ACTIVITY, SportCardsActivity.class, "/personal/sport_cards", "personal", null, -1, -2147483648));
    atlas.put("/personal/sport_member", RouteMeta.build(RouteType.ACTIVITY, SportMemberActivity.class, "/personal/sport_member", "personal", null, -1, -2147483648));
    atlas.put("/personal/tip", RouteMeta.build(RouteType.ACTIVITY, TipActivity.class, "/personal/tip", "personal", null, -1, -2147483648));
    atlas.put("/personal/tv_apk", RouteMeta.build(RouteType.ACTIVITY, TvApkActivity.class, "/personal/tv_apk", "personal", null, -1, 1));
    atlas.put("/personal/tv_unite_control_helper", RouteMeta.build(RouteType.ACTIVITY, TvUniteControlHelperActivity.class, "/personal/tv_unite_control_helper", "personal", null, -1, -2147483648));
    // The key text and class names differ here: tvfardetail targets TvFarDetailActivity, tvfatset
    // targets TvFarSetActivity, and tvfatsetunbind targets TvFarBindActivity. A request matches on
    // these key strings exactly as written. The detail route carries Integer.MIN_VALUE; the other
    // two carry 1.
    atlas.put("/personal/tvfardetail", RouteMeta.build(RouteType.ACTIVITY, TvFarDetailActivity.class, "/personal/tvfardetail", "personal", null, -1, -2147483648));
    atlas.put("/personal/tvfatset", RouteMeta.build(RouteType.ACTIVITY, TvFarSetActivity.class, "/personal/tvfatset", "personal", null, -1, 1));
    atlas.put("/personal/tvfatsetunbind", RouteMeta.build(RouteType.ACTIVITY, TvFarBindActivity.class, "/personal/tvfatsetunbind", "personal", null, -1, 1));
    // Of the five upload keys, only upload_source_select carries extra 1. The camera, edit, GK
    // game and edit tab routes carry Integer.MIN_VALUE and each target their own class.
    atlas.put("/personal/upload_camera_video", RouteMeta.build(RouteType.ACTIVITY, GGuestUploadCameraActivity.class, "/personal/upload_camera_video", "personal", null, -1, -2147483648));
    atlas.put("/personal/upload_source_select", RouteMeta.build(RouteType.ACTIVITY, GGuestUploadSourceActivity.class, "/personal/upload_source_select", "personal", null, -1, 1));
    atlas.put("/personal/upload_video_edit", RouteMeta.build(RouteType.ACTIVITY, GGuestUploadEditActivity.class, "/personal/upload_video_edit", "personal", null, -1, -2147483648));
    atlas.put("/personal/upload_video_edit_gk_game", RouteMeta.build(RouteType.ACTIVITY, GKGameUploadActivity.class, "/personal/upload_video_edit_gk_game", "personal", null, -1, -2147483648));
    atlas.put("/personal/upload_video_edit_tab", RouteMeta.build(RouteType.ACTIVITY, GGuestUploadEditTabActivity.class, "/personal/upload_video_edit_tab", "personal", null, -1, -2147483648));
    // user_edit carries 1, and usermember below carries Integer.MIN_VALUE, the same as
    // sport_member.
    atlas.put("/personal/user_edit", RouteMeta.build(RouteType.ACTIVITY, PersonalUserEditActivity.class, "/personal/user_edit", "personal", null, -1, 1));
    atlas.put("/personal/usermember", RouteMeta.build(RouteType.ACTIVITY, UserMemberActivity.class, "/personal/usermember", "personal", null, -1, -2147483648));
    // The last entry, vip_card_charge, carries extra 1. Adding a route means one more put with a
    // unique key, because reusing a key silently replaces the earlier entry.
    atlas.put("/personal/vip_card_charge", RouteMeta.build(RouteType.ACTIVITY, VipCardChargeCenterActivity.class, "/personal/vip_card_charge", "personal", null, -1, 1));
  }
}
