// The marketing rule script the local server ships (extInfo.lastJsEnginePath). The marketing SDK
// runs chooseActivity with its campaign list, its exposure cache, the page event, the global
// parameters, the last exposure time, the client id and the user id, and shows the campaigns it
// returns.
// Rules: a campaign is chosen for the pages its online points name; one with showUserExp is
// chosen while the cache counts fewer exposures than that for the user (or the client when
// nobody is signed in).
function chooseActivity(allActivities, exposedActivities, event, globalParams, lastExposedTime, clientId, userId) {
    var all = JSON.parse(String(allActivities));
    var exposed = JSON.parse(String(exposedActivities || "[]"));
    var pageId = String(event.pageId);
    var who = userId ? String(userId) : String(clientId);
    var chosen = [];
    for (var i = 0; i < all.length; i++) {
        var activity = all[i];
        var onPage = false;
        var points = activity.onlinePoints || [];
        for (var p = 0; p < points.length; p++) {
            if (points[p].pageId === pageId) {
                onPage = true;
            }
        }
        if (onPage && (!activity.showUserExp || shown(exposed, activity.activityCode, who) < Number(activity.showUserExp))) {
            chosen.push(activity);
        }
    }
    return chosen;
}

// How often the exposure cache says the campaign was shown to "who".
function shown(exposed, activityCode, who) {
    for (var i = 0; i < exposed.length; i++) {
        var infos = exposed[i].activityCode === activityCode ? (exposed[i].exposureInfos || []) : [];
        for (var j = 0; j < infos.length; j++) {
            if (infos[j].identify === who) {
                return infos[j].showCounts || 0;
            }
        }
    }
    return 0;
}
