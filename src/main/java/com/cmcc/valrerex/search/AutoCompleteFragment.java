/*
 * Shows the search autocomplete list for the keyword held in mParam1. refreshData stores a new
 * keyword, copies it into the static keyWord of the three view binders and into the model, then
 * refreshes the AutoCompleteModel. refreshUI rebuilds one shared Items list in a fixed order: the
 * first special topic, at most one matching search history entry, widget suggestions, then
 * suggestion data, and hands it to a MultiTypeAdapter. The isFirst flag marks that no row has been
 * added since the fragment was last shown or hidden, and decides whether old rows are cleared when
 * a result is empty. On failure the list is emptied after a 401 or code 1 is handled.
 */
package com.cmcc.valrerex.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.dbgen.SearchHistoryDao;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.adapter.AutoCompBeanViewBinder;
import com.cmcc.valrerex.search.adapter.AutoCompTopicViewBinder;
import com.cmcc.valrerex.search.adapter.AutoCompWidgetViewBinder;
import com.cmcc.valrerex.search.bean.AutoCompleteBean;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SpecialTopic;
import com.cmcc.valrerex.search.bean.WidgetItemBean;
import com.cmcc.valrerex.search.model.AutoCompleteModel;
import com.cmcc.valrerex.search.response.AutoCompResponse;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class AutoCompleteFragment extends BaseFragment {
    @BindView(R.id.listRv)
    RecyclerView listRv;
    @BindView(R.id.contentTv)
    TextView specailTv;
    @BindView(R.id.containerLL)
    LinearLayout containerLl;

    private MultiTypeAdapter adapter;

    private static final String ARG_PARAM1 = "param1";

    /**
     * One list reused by every refresh; refreshUI and dataObjectFailed clear and refill it and
     * pass it back to the adapter.
     */
    private Items items = new Items();
    /**
     * True until a refresh adds a row; onHiddenChanged sets it back on both hide and show, so the
     * next refresh drops old rows even if it brings none.
     */
    private boolean isFirst = true;

    private String mParam1;


    public static AutoCompleteFragment newInstance(String param1) {
        AutoCompleteFragment fragment = new AutoCompleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private List<SpecialTopic> test(List<SpecialTopic> data) {
        if (data == null) {
            data = new ArrayList<>(1);
        } else {
            data.clear();
        }
        SpecialTopic s = new SpecialTopic();
        s.name = data.get(0).name;
        s.imgUrl = data.get(0).imgUrl;
        s.action = ActionHolder.getInstance().getAction(data.get(0).action.type,
                data.get(0).action.params.pageID);
        s.action.params.frameID = data.get(0).action.params.frameID;
        data.add(s);

        return data;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isFirst = true;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int kind) {
        // Works from the fragment's own dataObject field and returns, leaving the list as it is,
        // unless that field is an AutoCompleteModel.
        if (!(this.dataObject instanceof AutoCompleteModel)) {
            return;
        }
        AutoCompleteModel model = (AutoCompleteModel) this.dataObject;
        // Jumps back to the first row so each new result is seen from the top.
        if(listRv != null){
            listRv.scrollToPosition(0);
            ((LinearLayoutManager)listRv.getLayoutManager()).scrollToPositionWithOffset(0,0);
        }


        //有专区内容、相关度或即搜结果时清空旧数据（只有历史匹配时在下面清空），否则只在首次展示时清空
        if((model.body.specialTopicAssetList != null && model.body.specialTopicAssetList.size() > 0)
                || (model.body.suggestWidgetList != null && model.body.suggestWidgetList.size() > 0)
                || (model.body.suggestDataList != null && model.body.suggestDataList.size() > 0)){
            // Old rows survive only when all three server lists are empty and isFirst is false;
            // the history step below may still clear them.
            items.clear();
        }else if(isFirst){
            items.clear();
        }

        //专区内容数量，决定历史记录去重的位置
        int topicCount = 0;

        //1,份之内容
        if (model.body.specialTopicAssetList != null && model.body.specialTopicAssetList.size() > 0) {
            // Only the first special topic is shown however many arrive; topicCount then records
            // that row 0 is taken.
            items.add(model.body.specialTopicAssetList.get(0));
            isFirst = false;
            topicCount = 1;
        }

        String queryFor = "";

        boolean HistoryFirstTag = false;

        // Loads at most the 30 most recently modified history entries, newest first, so the loop
        // below picks the newest entry starting with the keyword.
        List<SearchHistory> histories = MGApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
                .limit(30).orderDesc(SearchHistoryDao.Properties.LastModifiedTime).build().list();

        if (histories != null) {
            for (int m = 0; m < histories.size(); m++) {
                // Case-sensitive prefix test; the break below stops at the first match, so at most
                // one history row is added.
                if (histories.get(m).getKeyWord().startsWith(mParam1)) {
                    AutoCompleteBean b = new AutoCompleteBean(histories.get(m).getKeyWord(), getString(R.string.app_nearly_search));
                    //没有专区内容时，此前的行都是上一个关键字的，先清空
                    if(topicCount == 0){
                        // With no topic row this empties the list, so the history row becomes row
                        // 0.
                        items.clear();
                    }
                    //去重复
                    if(!items.isEmpty()){
                        if(topicCount == 0 && items.get(0) instanceof AutoCompleteBean){
                            AutoCompleteBean preBean = (AutoCompleteBean) items.get(0);
                            if(b.getSuggest().equals(preBean.getSuggest())){
                                items.remove(0);
                            }
                        }else if(topicCount == 1 && items.size() > 1 && items.get(1) instanceof AutoCompleteBean){
                            AutoCompleteBean preBean = (AutoCompleteBean) items.get(1);
                            if(b.getSuggest().equals(preBean.getSuggest())){
                                items.remove(1);
                            }
                        }
                    }

                    items.add(b);
                    isFirst = false;


                    // Remembered so the suggestion loops below can skip an entry equal to this
                    // keyword.
                    queryFor = histories.get(m).getKeyWord();
                    HistoryFirstTag = true;
                    break;
                }
            }
        }

        //3,相关度
        if (model.body.suggestWidgetList != null && model.body.suggestWidgetList.size() > 0) {
            //历史有匹配时跳过与历史记录重复的项
            if (HistoryFirstTag) {
                // Ordinals come from the index in the server list, so a skipped entry leaves a
                // gap: history "abc" with widgets "abc", "abd" adds only "abd", numbered 2.
                for (int i = 0; i < model.body.suggestWidgetList.size(); i++) {
                    WidgetItemBean.WidgetItem w = model.body.suggestWidgetList.get(i);
                    if (queryFor.equals(w.widgetName)) {
                        continue;
                    }
                    w.setOrdinal(i + 1);
                    items.add(w);
                    isFirst = false;
                }
            } else {
                for (int i = 0; i < model.body.suggestWidgetList.size(); i++) {
                    WidgetItemBean.WidgetItem w = model.body.suggestWidgetList.get(i);
                    w.setOrdinal(i + 1);
                    items.add(w);
                    isFirst = false;
                }
            }
        }
        //即搜//相关搜索
        if (model.body.suggestDataList != null && model.body.suggestDataList.size() > 0) {
            //历史有匹配时跳过与历史记录重复的项
            if (HistoryFirstTag) {
                for (int i = 0; i < model.body.suggestDataList.size(); i++) {
                    AutoCompleteBean b = model.body.suggestDataList.get(i);
                    // Same rule as the widget loop, compared against each entry's suggest text.
                    if (queryFor.equals(b.getSuggest())) {
                        continue;
                    }
                    b.setOrdinal(i + 1);
                    items.add(b);
                    isFirst = false;
                }
            } else {
                for (int i = 0; i < model.body.suggestDataList.size(); i++) {
                    AutoCompleteBean b = model.body.suggestDataList.get(i);
                    b.setOrdinal(i + 1);
                    items.add(b);
                    isFirst = false;
                }
            }
        }


        // The same Items instance is set each time and every row is redrawn.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseObject createDataObject() {
        // The model is built with the keyword held at the time it is created.
        return new AutoCompleteModel(getNetworkManager(), mParam1);
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreateBM so mParam1 already holds the keyword while the base
            // class runs.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_auto_complete;
    }

    @Override
    protected void setupView() {
        adapter = new MultiTypeAdapter();
        // keyWord is static on each binder class, so every binder instance shares the last keyword
        // set here or in refreshData.
        AutoCompTopicViewBinder.keyWord = mParam1;
        AutoCompBeanViewBinder.keyWord = mParam1;
        AutoCompWidgetViewBinder.keyWord = mParam1;
        // Each row in Items is drawn by the binder registered for its class.
        adapter.register(AutoCompleteBean.class, new AutoCompBeanViewBinder());
        adapter.register(SpecialTopic.class, new AutoCompTopicViewBinder());
        adapter.register(WidgetItemBean.WidgetItem.class, new AutoCompWidgetViewBinder());

        listRv.setAdapter(adapter);
    }

    public void refreshData(String searchKey) {
        mParam1 = searchKey;
        AutoCompTopicViewBinder.keyWord = mParam1;
        AutoCompBeanViewBinder.keyWord = mParam1;
        AutoCompWidgetViewBinder.keyWord = mParam1;
        if(getDataObject() == null){
            initDataObject();
        }
        // autoKey is replaced only when it already holds a value; a null autoKey is left null.
        if(getDataObject() != null && ((AutoCompleteModel)getDataObject()).autoKey != null){
            ((AutoCompleteModel)getDataObject()).autoKey = mParam1;
        }
        getDataObject().refresh();
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int errorCode, JSONObject attachData) {
        unlockUI();
        try {
            // optInt gives 0 for a missing code, which matches neither branch; a null attachData
            // throws here and goes to the catch, which only logs, so the list is not cleared.
            int resultCode = attachData.optInt("code");
            if (resultCode == 401 && getActivity() != null) {
                UserService userService = UserService.getInstance(getActivity());
                if (userService.hasActiveAccount()) {
                    // Only with an active account: log out, then open the SDK login.
                    userService.logout(255, getString(R.string.app_usercenter));
                    new LoginUtil(getActivity()).startSDKLogin(getActivity());
                }
            } else if (resultCode == 1) {
                String message = attachData.optString("msg");
                Toast.makeText(getActivity(), message,
                        Toast.LENGTH_SHORT).show();
            }
            // Any failure that gets this far empties the list, whatever the code.
            items.clear();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
    }
}
