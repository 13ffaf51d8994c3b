/*
 * Shows a vertical list of game categories, each row holding a horizontal strip of that category's
 * games. setClassifyList clears all state, records the categories in their given order, then
 * loadClassifyGames sends one request per category. Light-play categories use one endpoint and
 * every other category uses another. Each callback counts one finished request, and once the count
 * equals the number of categories, updateVisibleList keeps only the categories that came back with
 * games and refreshes the list. Binding a row builds a fresh inner adapter and layout, shows at
 * most six games, and adds a "more" link when there are more; a generation number makes callbacks
 * from an older batch do nothing.
 */
package cn.telvebex.gamehall.ui.adapter.vipfragmentadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.model.bean.gamelibrary.HostGameBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.game.HostClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.game.GameAttachFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.adapter.gamelibrary.HostGameAdapter;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.widget.recyclerview.grid.PagerSnapWithSpanCountHelper;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
 * casts it to ClassifyViewHolder.
 */
public class VipFragmentClassifyAdapter extends RecyclerView.Adapter {

    /**
     * Intent extra key under which the value 13 is passed when the "more" link opens the
     * more-games activity.
     */
    String extraKey = "B_ID";
    /**
     * 数据源
     */
    private ArrayList<ClassifyNameBeen.Data> classifyList;
    /**
     * 某个分类的游戏列表
     */
    private Map<String, ClassifyBeen> classifyBeanMap;
    /**
     * 当前页面有效的数据集合
     */
    private ArrayList<ClassifyNameBeen.Data> visibleClassifies;
    /**
     * 全部分类
     */
    private ArrayList<ClassifyNameBeen.Data> allClassifies;
    /**
     * Used to inflate rows, build the inner adapters and layout managers, and start the more-games
     * activity.
     */
    private Context context;
    /**
     * 记录请求是否全部结束了
     */
    private int finishedCount = 0;
    /**
     * 当前这一批请求的编号
     */
    private int loadGeneration = 0;

    GameNameHelper textHelper;

    /**
     * key->classifyId; value->Data
     */
    private Map<String, ClassifyNameBeen.Data> classifyDataMap;

    /**
     * Every collection starts empty, so getItemCount is 0 and nothing is requested until
     * setClassifyList is called. classifyDataMap is a LinkedHashMap because its insertion order
     * decides the row order in updateVisibleList.
     */
    @SuppressLint("UseSparseArrays")
    public VipFragmentClassifyAdapter(Context context) {
        allClassifies = new ArrayList<>();
        classifyDataMap = new LinkedHashMap<>();
        this.context = context;
        classifyList = new ArrayList<>();
        classifyBeanMap = new HashMap<>();
        finishedCount = 0;
        visibleClassifies = new ArrayList<>();
        textHelper = new GameNameHelper(context);
    }

    /**
     * Must be called with classifyList already filled. The counter is reset and the generation
     * bumped before any request goes out. Each callback captures this generation and returns early
     * when it no longer matches, so it touches neither the counter nor the map. Example: batch 1
     * is in flight, setClassifyList runs again and sets the generation to 2, and a late batch-1
     * reply is then ignored. With an empty classifyList no request is sent and the list stays
     * empty.
     */
    private void loadClassifyGames() {
        finishedCount = 0;
        final int generation = ++loadGeneration;
        for (final ClassifyNameBeen.Data classify : classifyList) {
            // Light-play categories are queried by heat, first page of 10, with memberAreaFlag set
            // to 1; the reply type is HostClassifyBeen.
            if (classify.lightPlayGame) {
                String path = "game/gameClassify/v9.2.1/queryLPGameListByHeat";
                Map<String, Object> params = new HashMap<>();
                params.put("classifyId", classify.classifyId);
                params.put("pageNumber", 1);
                params.put("pageSize", 10);
                params.put("memberAreaFlag",1);
                // Each of the four outcomes below (connection failure, server failure, null
                // success, normal success) raises finishedCount exactly once. Because of that, the
                // refresh fires only after every category in this batch has answered.
                NetworkClient.getInstance().request(path, params, HostClassifyBeen.class, new ApiCallback() {

                    @Override
                    public void connectFail(String msg) {
                        if (generation != loadGeneration) return;
                        finishedCount++;
                        // Counted against classifyList, the batch that was sent. The map is passed
                        // whole, so categories that succeeded earlier still show even if this one
                        // failed.
                        if (finishedCount == classifyList.size()) {
                            //刷新视图显示
                            updateVisibleList(classifyBeanMap);
                        }
                    }

                    @Override
                    public void fail(String resultCode, String desc) {
                        if (generation != loadGeneration) return;
                        finishedCount++;
                        if (finishedCount == classifyList.size()) {
                            //刷新视图显示
                            updateVisibleList(classifyBeanMap);
                        }
                    }

                    @Override
                    public void success(Object obj) {
                        if (generation != loadGeneration) return;
                        // A null result counts as finished for this category but stores nothing,
                        // so the category stays hidden.
                        if (obj == null) {// 对于此分类的请求失败了
                            finishedCount++;
                            if (finishedCount == classifyList.size()) {
                                //刷新视图显示
                                updateVisibleList(classifyBeanMap);
                            }
                            return;
                        }
                        if (obj instanceof HostClassifyBeen) {
                            HostClassifyBeen response = (HostClassifyBeen) obj;
                            // Only a non-empty list is stored; an empty or missing list leaves the
                            // category out of the map, and updateVisibleList then skips it.
                            if (response.resultData != null && response.resultData.list != null && !response.resultData.list.isEmpty()) {
                                // Wraps the light-play list in a ClassifyBeen so that
                                // bindItemHolder can read both kinds of category the same way. The
                                // id comes from the requested category, not from the reply, and
                                // lightPlayGame is set to true.
                                ClassifyBeen classify2ClassifyBeen =new ClassifyBeen();
                                ClassifyBeen.ResultDataBean  resultDataBean = new ClassifyBeen.ResultDataBean();
                                resultDataBean.classifyId = classify.classifyId;
                                resultDataBean.lightPlayGame = true;
                                resultDataBean.gameList=response.resultData.list;
                                classify2ClassifyBeen.resultData = resultDataBean;
                                classifyBeanMap.put(classify.classifyId, classify2ClassifyBeen);
                            }
                        }
                        finishedCount++;
                        if (finishedCount == classifyList.size()) {
                            updateVisibleList(classifyBeanMap);
                        }
                    }
                });
            } else {
                // Other categories ask for page 1 of their games, stamped with the current time as
                // queryTime.
                String path = "game/gameClassify/v1.0.0.9/queryClassifyGamesOfGenuine";
                Map<String, Object> params = new HashMap<>();
                params.put("classifyId", classify.classifyId);
                params.put("queryTime", TimeUtils.getCurrentTime());
                params.put("pageNumber", 1);
                NetworkClient.getInstance().request(path, params, ClassifyBeen.class, new ApiCallback() {

                    @Override
                    public void connectFail(String msg) {
                        if (generation != loadGeneration) return;
                        finishedCount++;
                        if (finishedCount == classifyList.size()) {
                            //刷新视图显示
                            updateVisibleList(classifyBeanMap);
                        }
                    }

                    @Override
                    public void fail(String resultCode, String desc) {
                        if (generation != loadGeneration) return;
                        finishedCount++;
                        if (finishedCount == classifyList.size()) {
                            //刷新视图显示
                            updateVisibleList(classifyBeanMap);
                        }
                    }

                    @Override
                    public void success(Object obj) {
                        if (generation != loadGeneration) return;
                        if (obj == null) {// 对于此分类的请求失败了
                            finishedCount++;
                            if (finishedCount == classifyList.size()) {
                                //刷新视图显示
                                updateVisibleList(classifyBeanMap);
                            }
                            return;
                        }
                        if (obj instanceof ClassifyBeen) {
                            ClassifyBeen response = (ClassifyBeen) obj;
                            // The reply's own classifyId must be non-empty because it becomes the
                            // map key; the game list must also be non-empty, or the category stays
                            // hidden.
                            if (response.resultData != null && !TextUtils.isEmpty(response.resultData.classifyId) && response.resultData.gameList != null && !response.resultData.gameList.isEmpty()) {
                                // Keyed by the id in the reply. updateVisibleList only shows the
                                // row when this id matches a key in classifyDataMap.
                                classifyBeanMap.put(response.resultData.classifyId, response);
                            }
                        }
                        finishedCount++;
                        if (finishedCount == classifyList.size()) {
                            updateVisibleList(classifyBeanMap);
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新列表数据,只显示，含有游戏的分类
     */
    private void updateVisibleList(Map<String, ClassifyBeen> rspMap) {
        // Walks classifyDataMap in input order and keeps each category that has an entry in
        // rspMap. Example: inputs A, B, C where only A and C returned games gives the rows A, C,
        // in that order. When rspMap is empty, the method neither changes nor notifies, so the
        // list keeps the empty state left by setClassifyList. Exceptions are logged, not thrown.
        try {
            // 只显示有效的
            if (rspMap != null && !rspMap.isEmpty()) {
                if (!visibleClassifies.isEmpty()) {
                    visibleClassifies.clear();
                }
                Set<String> keySet = classifyDataMap.keySet();
                for (String key : keySet) {
                    if (rspMap.containsKey(key)) {
                        ClassifyNameBeen.Data data = classifyDataMap.get(key);
                        visibleClassifies.add(data);
                    }
                }
                // A full refresh, because both the row count and the order may have changed.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public ClassifyViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_classify_layout, parent, false);
        return new ClassifyViewHolder(view);
    }

    /**
     * position indexes visibleClassifies, so it must stay below getItemCount. The title is set
     * before the game data is checked, so a row without stored games still shows its name.
     */
    public void bindItemHolder(ClassifyViewHolder viewHolder, int position) {
        final ClassifyNameBeen.Data data = visibleClassifies.get(position);
        if (data == null) {
            Logger.log("VipFragmentClassifyAdap", "有空数据");
            return;
        }
        visibleClassifies.size();
        viewHolder.titleView.setText(data.classifyName);
        // Games are found by the category id; the map was filled by the load callbacks.
        final ClassifyBeen classifyBeen = classifyBeanMap.get(data.classifyId);
        if (classifyBeen == null || classifyBeen.resultData == null || classifyBeen.resultData.gameList == null) {
            return;
        }
        if (data.lightPlayGame) {//展示lightPlayGame
            // A new inner adapter and LinearLayoutManager are made on each bind, replacing
            // whatever a recycled holder had.
            HostGameAdapter adapter = new HostGameAdapter(context, 1, null);
            adapter.setSourceType(2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.gameListView.setLayoutManager(layoutManager);
            viewHolder.gameListView.setHasFixedSize(true);
            viewHolder.gameListView.setNestedScrollingEnabled(false);
            viewHolder.gameListView.setAdapter(adapter);
            // A change duration of 0 turns off the cross-fade when inner items are updated.
            viewHolder.gameListView.getItemAnimator().setChangeDuration(0);

            // More than six games: all of them are wrapped in HostGameBean, but only a subList
            // view of the first six goes to the adapter. Example: 10 games gives 10 wrappers and 6
            // shown cells.
            if (classifyBeen.resultData.gameList.size() > 6) {//显示至多六个
                textHelper.setText(viewHolder.checkAllView, "查看更多");
                viewHolder.checkAllView.setVisibility(View.VISIBLE);
                List<HostGameBean> hostGameBeanList = new ArrayList<>();
                for (int i = 0; i < classifyBeen.resultData.gameList.size(); i++) {
                    HostGameBean hostGameBean = new HostGameBean();
                    hostGameBean.setGameDetail(classifyBeen.resultData.gameList.get(i));
                    hostGameBeanList.add(hostGameBean);
                }
                adapter.setNewData(hostGameBeanList.subList(0, 6));
                viewHolder.checkAllView.setOnClickListener(new NoDoubleNetClickListener(context) {
                    @Override
                    public void onNoDoubleClick(View view) {
                    }
                });
            } else {
                // Six or fewer games are all shown. The link is hidden explicitly because a
                // recycled holder may have shown it for an earlier row.
                List<HostGameBean> hostGameBeanList = new ArrayList<>();
                for (int i = 0; i < classifyBeen.resultData.gameList.size(); i++) {
                    HostGameBean hostGameBean = new HostGameBean();
                    hostGameBean.setGameDetail(classifyBeen.resultData.gameList.get(i));
                    hostGameBeanList.add(hostGameBean);
                }
                viewHolder.checkAllView.setVisibility(View.GONE);
                adapter.setNewData(hostGameBeanList);
            }
        } else {//展示分类本身的game
            // Regular categories use the grid adapter; it receives the category name as labelName.
            GameClassifyBaseAdapterForVipFragment adapter = new GameClassifyBaseAdapterForVipFragment(context, 2);
            int spanCount = 2;
            adapter.labelName = data.classifyName;
            // One row only when there is exactly one game; every other count gives a horizontal
            // grid of two rows. Example: 5 games fill 2 rows and 3 columns.
            if (classifyBeen.resultData.gameList.size() == 1) {
                spanCount = 1;
                viewHolder.gameListView.setLayoutManager(new GridLayoutManager(context, spanCount, LinearLayoutManager.HORIZONTAL, false));
            } else if (classifyBeen.resultData.gameList.size() == 2) {
                viewHolder.gameListView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            } else if (classifyBeen.resultData.gameList.size() == 3) {
                viewHolder.gameListView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            } else if (classifyBeen.resultData.gameList.size() == 4) {
                viewHolder.gameListView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            } else {
                viewHolder.gameListView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            }
            // The adapter is given the same spanCount as the layout, 1 or 2.
            adapter.onModeChanged(spanCount);

            // SnapHelper.attachToRecyclerView throws when the RecyclerView already has an
            // OnFlingListener. A recycled holder still has the helper from its last bind, so the
            // listener is cleared first.
            viewHolder.gameListView.setOnFlingListener(null);
            // The snap helper is built with the same spanCount as the grid.
            new PagerSnapWithSpanCountHelper(spanCount, false).attachToRecyclerView(viewHolder.gameListView);
            viewHolder.gameListView.setNestedScrollingEnabled(false);
            viewHolder.gameListView.setAdapter(adapter);
            viewHolder.gameListView.getItemAnimator().setChangeDuration(0);

            // More than six games: the first six are shown, and the link opens the full category
            // in its own screen.
            if (classifyBeen.resultData.gameList.size() > 6) {//显示至多六个，超出部分，使用查看全部跳转，分类游戏的功能
                textHelper.setText(viewHolder.checkAllView, "查看更多");
                viewHolder.checkAllView.setVisibility(View.VISIBLE);
                adapter.setNewData(classifyBeen.resultData.gameList.subList(0, 6));
                viewHolder.checkAllView.setOnClickListener(new NoDoubleNetClickListener(context) {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Records the click together with the category name before opening the
                        // screen.
                        new SimpleBIInfo.Creator("yxmember_0", "会员中心页")
                                .rese8("点击 游戏会员页-xxx标签-查看全部")
                                .labelName(data.classifyName)
                                .submit();
                        // Passes 13 under extraKey, the category id after
                        // BitRateConverter.convert, and the name; appending "" makes the name
                        // extra a String.
                        Intent intent = new Intent(context, GameAttachFragmentMoreGameActivity.class);
                        intent.putExtra(extraKey, 13);
                        intent.putExtra("classiflyId", BitRateConverter.convert(data.classifyId));
                        intent.putExtra("classiflyName", data.classifyName + "");
                        context.startActivity(intent);
                    }
                });
            } else {
                // Hidden for the same reason as in the light-play branch: recycled holders may
                // still show it.
                viewHolder.checkAllView.setVisibility(View.GONE);
                adapter.setNewData(classifyBeen.resultData.gameList);
            }
        }
    }

    /**
     * 设置更新全部的分类和已请求的分类
     */
    public void setClassifyList(ArrayList<ClassifyNameBeen.Data> classifies) {
        //清空所有数据
        if (!classifyList.isEmpty()) {
            // Everything is cleared before refilling, so no game data from the previous category
            // set survives into the new batch.
            classifyList.clear();
        }
        if (!allClassifies.isEmpty()) {
            allClassifies.clear();
        }
        if (!classifyDataMap.isEmpty()) {
            classifyDataMap.clear();
        }
        if (!classifyBeanMap.isEmpty()) {
            classifyBeanMap.clear();
        }
        if (!visibleClassifies.isEmpty()) {
            visibleClassifies.clear();
            // Notifies only when rows were showing, so old rows disappear at once; the new rows
            // appear when the batch finishes.
            notifyDataSetChanged();
        }
        //重新填充数据
        classifyList.addAll(classifies);
        allClassifies.addAll(classifies);
        for (ClassifyNameBeen.Data classifyNameData : classifies) {
            // A repeated classifyId overwrites the stored value but keeps the key's first
            // position, so each id gives at most one row.
            classifyDataMap.put(classifyNameData.classifyId, classifyNameData);
        }
        //请求数据，填充并刷新适配器
        loadClassifyGames();
    }

    @Override
    public int getItemCount() {
        // Only categories whose request returned games are counted, not all input categories.
        return visibleClassifies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder returns only ClassifyViewHolder.
        bindItemHolder((ClassifyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }


    /**
     * Holds the row's title, its "more" link and the inner game list, looked up once from
     * item_vip_classify_layout.
     */
    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView checkAllView;
        RecyclerView gameListView;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            checkAllView = (TextView) itemView.findViewById(R.id.check_all);
            gameListView = (RecyclerView) itemView.findViewById(R.id.item_recy);
        }

    }


}
