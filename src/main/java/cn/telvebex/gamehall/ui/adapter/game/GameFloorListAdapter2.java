/*
 * Lists game-hall floors, one item per GameFloorModule in the list given to the constructor: a
 * member header plus recommend, new-arrival, activity, free, subject and classify sections.
 * getItemViewType reads each module's viewType, createHolder inflates the matching layout and
 * holder class, and bindHolder dispatches on that holder class to a bind method for the floor.
 * Each floor bind sets up a nested RecyclerView or fixed views, then fills them from a list field
 * cached on this adapter. When that field is null, it asks GameDataLoader for the data and stores
 * the result for later binds. Binds that carry a payload only refresh the member header from user
 * VIP data.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyBean;
import cn.telvebex.gamehall.model.bean.rsp.game.GameActiveRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.ui.activity.game.GameAttachFragmentMoreGameActivity;
import cn.telvebex.gamehall.ui.activity.game.RecommendListActivity;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.vip.VipInfo;
import cn.telvebex.gamehall.util.vip.VipInfoConverter;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.bannern.ClickListener;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.recyclerview.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏楼层列表
 */
public class GameFloorListAdapter2 extends RecyclerView.Adapter<GameFloorListAdapter2.BaseViewHolder>{

    /**
     * Created once from the activity in the constructor and used by createHolder to inflate every
     * floor layout.
     */
    LayoutInflater inflater;
    /**
     * Host activity, used as the context for nested adapters and Glide, to open other screens, to
     * start login and to read strings.
     */
    BaseActivity activity;

    /**
     * Held as given, not copied; its size is the item count, and each entry's viewType picks the
     * holder type at that position.
     */
    List<GameFloorModule> floorModules;
    /**
     * Fetches floor data asynchronously; each bind method calls it only while the matching cache
     * field below is still null.
     */
    GameDataLoader floorLoader;

    /**
     * Per-floor data caches, null until the first load for that floor returns; once set, rebinding
     * a recycled holder reuses them instead of loading again. The public ones can be replaced or
     * set back to null from outside, and a null field makes the next bind load again.
     */
    ArrayList<GameDetail> recommendList;
    ArrayList<GameDetail> newArrivalList;
    public ArrayList<GameDetail> freeList;
    public ArrayList<SubjectListBean.Data> subjectList;
    public ArrayList<GameActiveRspBean.Data> activeList;
    ArrayList<ClassifyBean.Data> classifyList;

    /**
     * Starts play of the free game when its play icon is tapped.
     */
    private GameActionHelper playHandler;
    /**
     * Writes the formatted game name into the free floor's name view.
     */
    private GameNameHelper gameNameFormatter;

    /**
     * Header binding only wires the buy button; the VIP badge, name and expiry texts are filled by
     * bindHolderWithPayload when user VIP data arrives as a payload.
     */
    private void bindHeader(BaseViewHolder baseViewHolder) {
        ImageView vipImg = baseViewHolder.itemView.findViewById(R.id.vip_img);
        TextView nameTv = baseViewHolder.itemView.findViewById(R.id.tv_top_name);
        TextView descTv = baseViewHolder.itemView.findViewById(R.id.tv_time);
        TextView buyTv = baseViewHolder.itemView.findViewById(R.id.tv_buy);
        buyTv.setOnClickListener(new ClickListener(){
            @Override
            public void onViewClick(View v) {
                // Logged-in users go straight to the VIP screen; anyone else is sent into the
                // login flow instead.
                if(LoginManager.getInstance().isLogin()){
                    activity.openActivity(VipActivity.class);
                } else {
                    LoginManager.getInstance().login(activity, null);
                }
            }
        });
    }

    /**
     * Used by every floor except the header and classify floors.
     */
    private void bindTitle(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        TextView titleTv = baseViewHolder.itemView.findViewById(R.id.title_tv);
        titleTv.setText(floorModule.title);
    }

    /**
     * Shows up to three recommended games in a horizontal, page-snapping list, with a more link
     * when there are more than three. A new adapter, layout manager and snap helper are created on
     * every bind, so a recycled holder is set up again from scratch each time.
     */
    private void bindRecommendFloor(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        bindTitle(baseViewHolder, floorModule);
        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
        ViewGroup moreLl = baseViewHolder.itemView.findViewById(R.id.list_more_ll);
        ViewGroup title_rl = baseViewHolder.itemView.findViewById(R.id.title_rl);

        GameRecommendChoiceAdapter adapter = new GameRecommendChoiceAdapter(activity);

        // Vertical scrolling is turned off so the nested list leaves vertical gestures to the
        // outer floor list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, which a snap helper from an earlier bind of this recycled holder would
        // have set; clearing it first lets the new helper attach.
        recyclerView.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        moreLl.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                activity.openActivity(RecommendListActivity.class);
            }
        });

        // Cached data is shown at once; otherwise the title row stays as the layout left it until
        // the loader returns.
        if (recommendList != null) {
            title_rl.setVisibility(View.VISIBLE);
            // Example: with 5 cached games, they are copied to a new list, the first 3 (indexes 0
            // to 2) are shown and the more link appears; with 3 or fewer, all are shown and the
            // link is hidden.
            if (recommendList != null && recommendList.size() > 3) {
                // The subList is taken from this fresh copy, so the adapter's data does not share
                // structure with recommendList.
                ArrayList<GameDetail> temp = new ArrayList<>();
                temp.addAll(recommendList);
                adapter.setNewData(temp.subList(0, 3));
                moreLl.setVisibility(View.VISIBLE);
            } else {
                moreLl.setVisibility(View.GONE);
                adapter.setNewData(recommendList);
            }
        } else {
            // The loaded list is stored in recommendList before it is shown, so later binds take
            // the cached branch above.
            floorLoader.loadRecommend(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(Object data) {
                    // The loader hands back an untyped Object that is cast here and may be null;
                    // the check below treats null like a short list and hides the more link.
                    recommendList = (ArrayList<GameDetail>) data;
                    title_rl.setVisibility(View.VISIBLE);
                    if (recommendList != null && recommendList.size() > 3) {
                        ArrayList<GameDetail> temp = new ArrayList<>();
                        temp.addAll(recommendList);
                        adapter.setNewData(temp.subList(0, 3));
                        moreLl.setVisibility(View.VISIBLE);
                    } else {
                        moreLl.setVisibility(View.GONE);
                        adapter.setNewData(recommendList);
                    }
                }
            });
        }
    }

    /**
     * Shows every new-arrival game in a three-column grid that does not scroll by itself, so the
     * whole set is laid out inside the floor.
     */
    private void bindNewArrivalFloor(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        bindTitle(baseViewHolder, floorModule);
        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
        ViewGroup moreLl = baseViewHolder.itemView.findViewById(R.id.list_more_ll);
        ViewGroup title_rl = baseViewHolder.itemView.findViewById(R.id.title_rl);

        NewestUpperGamesAdapter adapter = new NewestUpperGamesAdapter(activity, 0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3,GridLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // Nested-list prefetch: when this floor scrolls into view, up to 200 inner items may be
        // laid out ahead of time.
        gridLayoutManager.setItemPrefetchEnabled(true);
        gridLayoutManager.setInitialPrefetchItemCount(200);
        // The decoration stays on the RecyclerView across holder recycling while the layout
        // manager and adapter are replaced, so this count check stops a second 12dp spacing from
        // stacking on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            //避免重复添加间距
            recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(12.0F), 0,true,1));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        // Unlike the recommend and subject floors, no limit is applied here: the full cached list
        // goes to the grid.
        if (newArrivalList != null) {
            title_rl.setVisibility(View.VISIBLE);
            adapter.setNewData(newArrivalList);
        } else {
            floorLoader.loadNewArrival(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(Object data) {
                    title_rl.setVisibility(View.VISIBLE);
                    // The result is cached before display, so the next bind of this floor skips
                    // the loader.
                    newArrivalList = (ArrayList<GameDetail>) data;
                    adapter.setNewData(newArrivalList);
                }
            });
        }
    }

    /**
     * Builds the horizontal page-snapping activity list only on a holder's first bind. Later binds
     * of the same holder keep the existing layout manager and adapter and only give them data.
     */
    private void bindActiveFloor(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        bindTitle(baseViewHolder, floorModule);
        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
        ViewGroup title_rl = baseViewHolder.itemView.findViewById(R.id.title_rl);

        // A layout manager left from an earlier bind means the snap helper is already attached, so
        // this whole setup is skipped.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setInitialPrefetchItemCount(200);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Cleared for the same reason as in the recommend floor: the snap helper cannot attach
            // while a fling listener is set.
            recyclerView.setOnFlingListener(null);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }

        // Both branches end the same way, showing the cached activeList or loading it; the first
        // branch only adds creating the adapter.
        if (recyclerView.getAdapter() == null) {
            GameActiveAdapter gameActiveAdapter = new GameActiveAdapter(activity);
            recyclerView.setAdapter(gameActiveAdapter);
            if (activeList != null) {
                title_rl.setVisibility(View.VISIBLE);
                ((GameActiveAdapter) recyclerView.getAdapter()).setNewData(activeList);
            } else {
                floorLoader.loadActive(new GameDataLoader.RecommendDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoaded(Object data) {
                        title_rl.setVisibility(View.VISIBLE);
                        // The adapter is looked up when the load returns, so the data reaches
                        // whatever adapter the list holds at that moment.
                        activeList = (ArrayList<GameActiveRspBean.Data>) data;
                        ((GameActiveAdapter) recyclerView.getAdapter()).setNewData(activeList);
                    }
                });
            }
        } else {
            if (activeList != null) {
                title_rl.setVisibility(View.VISIBLE);
                ((GameActiveAdapter) recyclerView.getAdapter()).setNewData(activeList);
            } else {
                floorLoader.loadActive(new GameDataLoader.RecommendDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoaded(Object data) {
                        title_rl.setVisibility(View.VISIBLE);
                        activeList = (ArrayList<GameActiveRspBean.Data>) data;
                        ((GameActiveAdapter) recyclerView.getAdapter()).setNewData(activeList);
                    }
                });
            }
        }
    }

    /**
     * Shows only the first free game, as a single card with icon, name, description, play icon and
     * free-until date; there is no nested list here.
     */
    private void bindFreeFloor(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        bindTitle(baseViewHolder, floorModule);
        ViewGroup title_rl = baseViewHolder.itemView.findViewById(R.id.title_rl);
        ViewGroup content = baseViewHolder.itemView.findViewById(R.id.content);
        RoundGameImageView roundGameImageView = baseViewHolder.itemView.findViewById(R.id.game_icon_iv);
        ImageView playImgView = baseViewHolder.itemView.findViewById(R.id.play_game_iv);
        TextView gameNameTv = baseViewHolder.itemView.findViewById(R.id.game_name_tv);
        TextView gameDec = baseViewHolder.itemView.findViewById(R.id.game_desc_tv);
        TextView endTimeTv = baseViewHolder.itemView.findViewById(R.id.game_time_tv);

        // A non-null but empty list still reveals the content and title rows but leaves every game
        // view unbound.
        if (freeList != null) {
            content.setVisibility(View.VISIBLE);
            title_rl.setVisibility(View.VISIBLE);
            if (freeList != null && freeList.size() > 0) {
                GameDetail detail = freeList.get(0);
                Glide.with(activity).load(detail.gameIcon).into(roundGameImageView.getImageView());
                // The short description is preferred; when it is null or empty, the tags text is
                // shown instead.
                String gameDes = !TextUtils.isEmpty(detail.shortGameDesc) ? detail.shortGameDesc : detail.tags;
                gameDec.setText(gameDes);
                gameNameFormatter.setGameName(gameNameTv, detail);
                // Game type "4" gets the list_play icon and a tap that starts play through
                // playHandler; any other type gets playicon_nobody, and tapping it does nothing.
                playImgView.setImageResource(GameTypeUtil.getGameType(detail).equals("4") ? R.drawable.list_play : R.drawable.playicon_nobody);
                playImgView.setOnClickListener(new NoDoubleClickListener(){
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(GameTypeUtil.getGameType(detail).equals("4")){
                            playHandler.play(detail);
                        }
                    }
                });
                content.setOnClickListener(new ClickListener(){
                    @Override
                    public void onViewClick(View v) {
                        // The detail screen opens only when a network is available; otherwise a
                        // disconnect toast is shown and nothing opens.
                        if (NetworkUtil.isNetworkAvailable()) {
                            new GameDetailActivity().startGameDetail(activity, detail);
                        } else {
                            ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                        }
                    }
                });
                // With no end time, the text view is not written and keeps whatever text it
                // already had.
                if(!TextUtils.isEmpty(detail.freeEndTime)){
                    endTimeTv.setText("免费期至"+TimeUtils.formatDate(detail.freeEndTime));
                }
            }
        } else {
            // The loaded list replaces freeList and then goes through the same steps as the cached
            // branch above.
            floorLoader.loadFree(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(Object data) {
                    // Content and title are revealed before the null check, so they show even when
                    // the load returns null.
                    content.setVisibility(View.VISIBLE);
                    title_rl.setVisibility(View.VISIBLE);
                    freeList=(ArrayList<GameDetail>) data;
                    if (freeList != null && freeList.size() > 0) {
                        GameDetail detail = freeList.get(0);
                        Glide.with(activity).load(detail.gameIcon).into(roundGameImageView.getImageView());
                        String gameDes = !TextUtils.isEmpty(detail.shortGameDesc) ? detail.shortGameDesc : detail.tags;
                        gameDec.setText(gameDes);
                        gameNameFormatter.setGameName(gameNameTv, detail);
                        playImgView.setImageResource(GameTypeUtil.getGameType(detail).equals("4") ? R.drawable.list_play : R.drawable.playicon_nobody);
                        playImgView.setOnClickListener(new NoDoubleClickListener(){
                            @Override
                            public void onNoDoubleClick(View view) {
                                if(GameTypeUtil.getGameType(detail).equals("4")){
                                    playHandler.play(detail);
                                }
                            }
                        });
                        content.setOnClickListener(new ClickListener(){
                            @Override
                            public void onViewClick(View v) {
                                if (NetworkUtil.isNetworkAvailable()) {
                                    new GameDetailActivity().startGameDetail(activity, detail);
                                } else {
                                    ToastUtil.show((CharSequence) activity.getString(R.string.net_disconnect_check));
                                }
                            }
                        });
                        if(!TextUtils.isEmpty(detail.freeEndTime)){
                            String temp = TimeUtils.formatDate(detail.freeEndTime);
                            endTimeTv.setText("免费期至"+temp);
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows up to two subjects in a two-column grid that does not scroll by itself; the adapter
     * and layout manager are rebuilt on every bind.
     */
    private void bindSubjectFloor(BaseViewHolder baseViewHolder, GameFloorModule floorModule) {
        bindTitle(baseViewHolder, floorModule);
        ViewGroup moreLl = baseViewHolder.itemView.findViewById(R.id.list_more_ll);
        ViewGroup title_rl = baseViewHolder.itemView.findViewById(R.id.title_rl);

        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
        GameFloorSubjectAdapter adapter = new GameFloorSubjectAdapter(activity);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(200);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        moreLl.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(activity, GameAttachFragmentMoreGameActivity.class);
                // The more link opens the more-games screen with the int extra B_ID set to 10, for
                // that screen to read.
                intent.putExtra("B_ID", 10);
                activity.startActivity(intent);
            }
        });

        if (subjectList != null) {
            title_rl.setVisibility(View.VISIBLE);
            // Example: with 4 subjects, indexes 0 and 1 are shown along with the more link; with 2
            // or fewer, all are shown and the link is hidden. Here subList is a view onto the
            // cached list itself, not onto a copy.
            if (subjectList != null && subjectList.size() > 2) {
                moreLl.setVisibility(View.VISIBLE);
                adapter.setNewData(subjectList.subList(0,2));
            } else {
                moreLl.setVisibility(View.GONE);
                adapter.setNewData(subjectList);
            }

        } else {
            floorLoader.loadSubject(new GameDataLoader.RecommendDataListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(Object data) {
                    title_rl.setVisibility(View.VISIBLE);
                    // Cached before the size check so later binds reuse it, including when it is
                    // null.
                    subjectList = (ArrayList<SubjectListBean.Data>) data;

                    if (subjectList != null && subjectList.size() > 2) {
                        moreLl.setVisibility(View.VISIBLE);
                        adapter.setNewData(subjectList.subList(0,2));
                    } else {
                        moreLl.setVisibility(View.GONE);
                        adapter.setNewData(subjectList);
                    }
                }
            });
        }
    }

    /**
     * Fills the classify floor's vertical list through ClassifyFloorsAdapter2, with no title row
     * bound. The layout manager and adapter are created only on a holder's first bind and reused
     * afterwards.
     */
    private void bindClassifyFloor(BaseViewHolder holder, GameFloorModule floorModule) {
        // The cast holds because bindHolder calls this only for a ClassifyViewHolder.
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;
        RecyclerView recyclerView = classifyViewHolder.itemView.findViewById(R.id.recyclerview);
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Both branches either push the cached classifyList or load it; only the first one creates
        // the adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new ClassifyFloorsAdapter2(activity));
            if (classifyList != null) {
                ((ClassifyFloorsAdapter2) recyclerView.getAdapter()).setItems(classifyList);
            } else {
                floorLoader.loadClassify(new GameDataLoader.RecommendDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoaded(Object data) {
                        classifyList = (ArrayList<ClassifyBean.Data>) data;
                        ((ClassifyFloorsAdapter2) recyclerView.getAdapter()).setItems(classifyList);
                    }
                });
            }
        } else {
            if (classifyList != null) {
                ((ClassifyFloorsAdapter2) recyclerView.getAdapter()).setItems(classifyList);
            } else {
                floorLoader.loadClassify(new GameDataLoader.RecommendDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoaded(Object data) {
                        classifyList = (ArrayList<ClassifyBean.Data>) data;
                        ((ClassifyFloorsAdapter2) recyclerView.getAdapter()).setItems(classifyList);
                    }
                });
            }
        }
    }

    /**
     * Maps each FloorType constant to its layout and holder class; any view type not listed here
     * returns null.
     */
    public BaseViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == FloorType.HEAD) {
            View v = inflater.inflate(R.layout.migu_item_head, viewGroup, false);
            return new HeadViewHolder(v);
        } else if (viewType == FloorType.RECOMMEND) {
            View v = inflater.inflate(R.layout.migu_item_list_recommend, viewGroup, false);
            return new RecommendViewHolder(v);
        } else if (viewType == FloorType.NEW_ARRIVAL) {
            View v = inflater.inflate(R.layout.migu_item_new_arrival, viewGroup, false);
            return new NewArrivalViewHolder(v);
        } else if (viewType == FloorType.ACTIVE) {
            View v = inflater.inflate(R.layout.migu_item_list_active, viewGroup, false);
            return new ActiveViewHolder(v);
        } else if (viewType == FloorType.FREE) {
            View v = inflater.inflate(R.layout.migu_item_list_free, viewGroup, false);
            return new FreeViewHolder(v);
        } else if (viewType == FloorType.SUBJECT) {
            View v = inflater.inflate(R.layout.migu_item_list_subject, viewGroup, false);
            return new SubjectViewHolder(v);
        } else if (viewType == FloorType.CLASSIFY) {
            View v = inflater.inflate(R.layout.migu_item_list_classify, viewGroup, false);
            return new ClassifyViewHolder(v);
        }
        return null;
    }

    /**
     * Dispatch is by holder class, which createHolder chose from the view type. The header takes
     * no module; every other floor receives the module at this position, and position indexes
     * floorModules directly.
     */
    public void bindHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            bindHeader(holder);
        } else if (holder instanceof RecommendViewHolder) {
            bindRecommendFloor(holder, floorModules.get(position));
        } else if (holder instanceof NewArrivalViewHolder) {
            bindNewArrivalFloor(holder, floorModules.get(position));
        } else if (holder instanceof ActiveViewHolder) {
            bindActiveFloor(holder, floorModules.get(position));
        } else if (holder instanceof FreeViewHolder) {
            bindFreeFloor(holder, floorModules.get(position));
        } else if (holder instanceof SubjectViewHolder) {
            bindSubjectFloor(holder, floorModules.get(position));
        } else if (holder instanceof ClassifyViewHolder) {
            bindClassifyFloor(holder, floorModules.get(position));
        }
    }

    /**
     * Full binds go through super, which in RecyclerView.Adapter falls back to
     * onBindViewHolder(holder, position) and so to bindHolder. A non-empty payload list is treated
     * as a header refresh: only its first element is read, and it must be a UserVipInfoBeen or the
     * cast throws.
     */
    public void bindHolderWithPayload(@NonNull final BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        UserVipInfoBeen data = (UserVipInfoBeen) payloads.get(0);
        // A null first payload leaves the row untouched.
        if (data == null) return;

        // These are the same four view ids that bindHeader looks up on the header layout.
        ImageView vipImg = holder.itemView.findViewById(R.id.vip_img);
        TextView nameTv = holder.itemView.findViewById(R.id.tv_top_name);
        TextView descTv = holder.itemView.findViewById(R.id.tv_time);
        TextView buyTv = holder.itemView.findViewById(R.id.tv_buy);

        // If the conversion yields null, none of the header views change.
        VipInfo vipInfo = VipInfoConverter.convert(data);
        if (vipInfo != null) {
            // The name shown comes from LoginManager, not from the payload.
            nameTv.setText(LoginManager.getInstance().userName);
            if (vipInfo.isVip) { //是会员
                vipImg.setVisibility(View.VISIBLE);
                buyTv.setText("续费");
                String lastTime = "有效期：";
                // Type 1 shows the expiry date after the validity prefix; any other member type
                // shows the monthly auto-renew text instead of a date.
                if (vipInfo.type == 1) {
                    descTv.setText(lastTime + vipInfo.expireDate);
                } else {
                    descTv.setText(lastTime + "连续包月");
                }
            } else {
                // Non-members lose the VIP badge and get the open-membership button label and
                // prompt.
                vipImg.setVisibility(View.GONE);
                buyTv.setText("开通");
                descTv.setText("成为会员，畅享专属特权");
            }
        }
    }

    /**
     * floorModules must be non-null, because getItemCount calls size on it; the play and name
     * helpers are built once here and shared by every free-floor bind.
     */
    public GameFloorListAdapter2(BaseActivity activity, List<GameFloorModule> floorModules, GameDataLoader  floorLoader) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.floorModules = floorModules;
        this.floorLoader = floorLoader;
        this.playHandler = new GameActionHelper(activity);
        this.gameNameFormatter = new GameNameHelper(activity);
    }

    @Override
    public int getItemCount() {
        return this.floorModules.size();
    }

    /**
     * The value must be one of the FloorType constants that createHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        return this.floorModules.get(position).viewType;
    }

    /**
     * Both bind overloads register the holder with UEMAgent before binding.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        UEMAgent.addRecyclerViewClick(baseViewHolder);
        bindHolder(baseViewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, List payloads) {
        UEMAgent.addRecyclerViewClick(holder);
        bindHolderWithPayload(holder, position, payloads);
    }

    /**
     * Delegates to createHolder, which returns null for an unknown view type.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    /**
     * Common base, so one adapter type can hold every floor. The subclasses below add no fields
     * and serve only as markers for the instanceof dispatch in bindHolder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Marks the member header row, the only floor bound without its GameFloorModule.
     */
    public class HeadViewHolder extends BaseViewHolder {

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the recommend floor, which bindRecommendFloor fills.
     */
    public class RecommendViewHolder extends BaseViewHolder {

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the new-arrival grid floor.
     */
    public class NewArrivalViewHolder extends BaseViewHolder {

        public NewArrivalViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the activity floor, whose nested list keeps its adapter across binds.
     */
    public class ActiveViewHolder extends BaseViewHolder {

        public ActiveViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the single-card free floor.
     */
    public class FreeViewHolder extends BaseViewHolder {

        public FreeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the subject grid floor.
     */
    public class SubjectViewHolder extends BaseViewHolder {

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Marks the classify floor; bindClassifyFloor casts the holder to this type.
     */
    public class ClassifyViewHolder extends BaseViewHolder {

        public ClassifyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }


}
