/*
 * Registers the activity routes of the "main" group: loadInto puts thirteen RouteMeta entries into
 * the map the router supplies, each keyed by a "/main/..." path. Every key here is already
 * lowercase and equals its stored path, and every entry uses priority -1 and extra
 * Integer.MIN_VALUE. The target classes come from several packages, so group membership follows
 * the path prefix, not the package of the activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity;
import com.cmcc.valrerex.ppsport.view.activity.PPSportsTeamListActivity;
import com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity;
import com.cmcc.valrerex.search.GKSearchActivity;
import com.cmcc.valrerex.search.LookMoreActivity;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.search.SearchMoreActivity;
import com.cmcc.valrerex.search.SearchSuggestActivity;
import com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity;
import com.cmcc.valrerex.worldcup.view.activity.PlayerActivity;
import com.cmcc.valrerex.worldcup.view.activity.TeamThemeActivity;
import com.cmcc.valrerex.worldcup.view.activity.TeamsActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group field "main" matches the first path segment. RouteMeta.build takes type,
    // destination class, path, group, a null parameter-type map, priority and extra, in that
    // order.
    atlas.put("/main/gk_search", RouteMeta.build(RouteType.ACTIVITY, GKSearchActivity.class, "/main/gk_search", "main", null, -1, -2147483648));
    atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/home", "main", null, -1, -2147483648));
    atlas.put("/main/look_more", RouteMeta.build(RouteType.ACTIVITY, LookMoreActivity.class, "/main/look_more", "main", null, -1, -2147483648));
    // The pptv_ routes here and the worldcup_ routes below give player and team screens separate
    // keys and separate classes. For example, pptv_team_detail and worldcup_team_detail lead to
    // different activities.
    atlas.put("/main/pptv_player_detail", RouteMeta.build(RouteType.ACTIVITY, PPPlayerDetailActivity.class, "/main/pptv_player_detail", "main", null, -1, -2147483648));
    atlas.put("/main/pptv_team_detail", RouteMeta.build(RouteType.ACTIVITY, PPTeamDetailActivity.class, "/main/pptv_team_detail", "main", null, -1, -2147483648));
    atlas.put("/main/pptv_team_list", RouteMeta.build(RouteType.ACTIVITY, PPSportsTeamListActivity.class, "/main/pptv_team_list", "main", null, -1, -2147483648));
    // Search, searchmore and searchsuggest are three keys for three classes, and none of these
    // keys contains an underscore, unlike gk_search and look_more above.
    atlas.put("/main/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/main/search", "main", null, -1, -2147483648));
    atlas.put("/main/searchmore", RouteMeta.build(RouteType.ACTIVITY, SearchMoreActivity.class, "/main/searchmore", "main", null, -1, -2147483648));
    atlas.put("/main/searchsuggest", RouteMeta.build(RouteType.ACTIVITY, SearchSuggestActivity.class, "/main/searchsuggest", "main", null, -1, -2147483648));
    atlas.put("/main/worldcup_main_matchlist", RouteMeta.build(RouteType.ACTIVITY, MainMatchListActivity.class, "/main/worldcup_main_matchlist", "main", null, -1, -2147483648));
    atlas.put("/main/worldcup_player_detail", RouteMeta.build(RouteType.ACTIVITY, PlayerActivity.class, "/main/worldcup_player_detail", "main", null, -1, -2147483648));
    atlas.put("/main/worldcup_team_detail", RouteMeta.build(RouteType.ACTIVITY, TeamThemeActivity.class, "/main/worldcup_team_detail", "main", null, -1, -2147483648));
    atlas.put("/main/worldcup_team_list", RouteMeta.build(RouteType.ACTIVITY, TeamsActivity.class, "/main/worldcup_team_list", "main", null, -1, -2147483648));
  }
}
