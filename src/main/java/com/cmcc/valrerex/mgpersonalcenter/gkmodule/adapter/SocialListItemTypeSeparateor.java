/*
 * Turns a personal-dynamic JSON response into a list of Item objects, one per displayable entry.
 * The JSON is parsed with Gson. An empty input, a result code other than "SUCCESS", or an empty
 * dynamic list yields an empty list. Each entry's dynamicType, and for most types its content's
 * contentType, selects the Item subclass. Every chosen item then gets its data, the delete
 * callback, the owner flag and ggid. On another user's page, entries marked hidden are dropped.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ContentDeleteItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.FollowItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ImageItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ImageShareItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.LeftImageRightTwoTextItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.MatchItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.ReplyItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.TextImageItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.TextLeftImageRightTwoTextItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.TextMatchItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SocialListItemTypeSeparateor {
    /**
     * Never returns null: every early exit and every failure returns the list built so far, which
     * may be empty.
     */
    public static List<Item> separateItemList(String json, Context context, DelDynamic delDynamic,boolean isSelf,String ggid){
        List<Item> itemList = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return itemList;
        }
        // A single try wraps the whole parse. An exception such as a missing body or data object
        // ends the loop and returns only the items added before it.
        try {
            PersonalDynamicBean dynamicBean = new Gson().fromJson(json, PersonalDynamicBean.class);
            if(!"SUCCESS".equals(dynamicBean.getBody().getResultCode())){
                return itemList;
            }
            int count = dynamicBean.getBody().getData().getCount();
            List<PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean> gkPersonalListBeans =  dynamicBean.getBody().getData().getDynamicInfoList();
            // A count of zero is treated as empty even if the list itself holds entries.
            if(count==0||gkPersonalListBeans==null||gkPersonalListBeans.size()==0){
                return itemList;
            }
            for(int i=0;i<gkPersonalListBeans.size();i++){
                Item item = null;
                PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean personalFeeds = gkPersonalListBeans.get(i);
                String dynamicType = personalFeeds.getDynamicType();
                if(TextUtils.isEmpty(dynamicType)){
                    continue;
                }
                // These four types read getDynamicContent inside their branches, so entries
                // without content are skipped here. FOLLOW and VIDEO entries are not checked at
                // this point.
                if(personalFeeds.getDynamicContent()==null&&("COMMENT".equals(dynamicType)||"SUBSCRIBE".equals(dynamicType)
                        ||"COLLECT".equals(dynamicType)||"TEAMFOLLOW".equals(dynamicType))){
                    continue;
                }
                //关注
                if("FOLLOW".equals(dynamicType)){
                    item = new FollowItem();
                    //评论
                }else if("COMMENT".equals(dynamicType)){
                    // Entries of this type without dynamic content were already skipped above.
                    int contentType = personalFeeds.getDynamicContent().getContentType();
                    String competitionType = personalFeeds.getDynamicContent().getCompetitionType();
                    // Mapping by contentType: 15 and 1 give TextImageItem, and 2 gives ReplyItem.
                    // For 40, competitionType "0" gives TextLeftImageRightTwoTextItem and "1"
                    // gives TextMatchItem. Any other combination, such as 40 with "2", leaves item
                    // null, so the entry is dropped.
                    switch (contentType){
                        case 15:
                            item = new TextImageItem();//图文评论
                            break;
                        case 40:
                            if("0".equals(competitionType)){
                                item = new TextLeftImageRightTwoTextItem();//赛事评论
                            }else if("1".equals(competitionType)){
                                item = new TextMatchItem();//比赛评论
                            }
                            break;
                        case 1:
                            item = new TextImageItem();//视频评论
                            break;
                        case 2:
                            item = new ReplyItem();//回复
                            break;
                    }
                    //赛事
                }else if("SUBSCRIBE".equals(dynamicType)){
                    int contentType = personalFeeds.getDynamicContent().getContentType();
                    // For 40 the same "0"/"1" split applies. A MatchItem also gets the
                    // response-level timestamp and the context. Content type 50 always gives
                    // LeftImageRightTwoTextItem.
                    switch (contentType){
                        case 40:
                            String competitionType = personalFeeds.getDynamicContent().getCompetitionType();
                            if("0".equals(competitionType)){
                                item = new LeftImageRightTwoTextItem();
                            }else if("1".equals(competitionType)) {
                                item = new MatchItem();
                                ((MatchItem) item).setmNowTime(dynamicBean.getTimeStamp());
                                ((MatchItem) item).setmContext(context);
                            }
                            break;
                        case 50:
                            item = new LeftImageRightTwoTextItem();
                            break;
                    }
                    //收藏
                }else if("COLLECT".equals(dynamicType)){
                    int contentType = personalFeeds.getDynamicContent().getContentType();
                    switch (contentType){
                        case 1:
                            item = new ImageItem();
                            ((ImageItem)item).setContext(context);
                            break;
                        case 50:
                            // Collected content of type 50 is chosen by the content's own result
                            // code. "ERR_NOT_FOUND" gives a ContentDeleteItem placeholder, and any
                            // other code gives no item.
                            String resultCode =  personalFeeds.getDynamicContent().getResultCode();
                            if("SUCCESS".equals(resultCode)){
                                item = new LeftImageRightTwoTextItem();
                            }else if("ERR_NOT_FOUND".equals(resultCode)){
                                item = new ContentDeleteItem();
                            }
                            break;
                    }
                }else if("VIDEO".equals(dynamicType)){//最新视频
                    item = new ImageShareItem();
                    ((ImageShareItem)item).setmContext(context);
                }else if("GRAPHIC".equals(dynamicType)){

                }else if("SHARE".equals(dynamicType)){

                }else if("TEAMFOLLOW".equals(dynamicType)){
                    int contentType = personalFeeds.getDynamicContent().getContentType();
                    // Content types 80 and 81 both map to FollowItem; any other team-follow
                    // content type is dropped.
                    switch (contentType){
                        case 80:
                            item = new FollowItem();
                            break;
                        case 81:
                            item = new FollowItem();
                            break;
                    }
                }

                // Entries whose type or content combination chose no Item are skipped here.
                if(item != null) {
                    item.setData(gkPersonalListBeans.get(i));
                    item.setDelDynamic(delDynamic);
                    item.setMine(isSelf);
                    item.setGgid(ggid);
                    // On another user's page an item is kept only if hide is non-null, parses as
                    // an integer, and is not 1. For example, "0" is kept, while "1", null or "abc"
                    // are dropped. A parse failure, or missing content such as on a FOLLOW entry,
                    // is caught and logged here, so the loop continues with the next entry.
                    if(!isSelf) {//他人主页剔除隐藏动态
                        try{
                            if(gkPersonalListBeans.get(i).getDynamicContent().getHide()!=null){
                                int hide = Integer.parseInt(gkPersonalListBeans.get(i).getDynamicContent().getHide());
                                if(hide!=1)//hide = 1 为隐藏
                                    itemList.add(item);
                            }
                        }catch (Exception e){
                            LogUtil.e(e.toString());
                        }
                    }else{
                        // On the user's own page every mapped item is kept, hidden ones included.
                        itemList.add(item);
                    }
                }

            }

        } catch (Exception e) {
            // Reached when parsing or mapping fails outside the inner hide check; the items
            // collected up to that point are still returned.
            e.printStackTrace();
        }
        return itemList;
    }
}
