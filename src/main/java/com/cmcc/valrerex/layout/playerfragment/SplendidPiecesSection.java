/*
 * Renders a section with one row: a titled horizontal strip of clip cards from
 * SplendidPiecesObject, plus a "show more" link that opens a popup with the same clips in a
 * vertical list. The data object loads pages of clips. Binding the last card calls loadMore while
 * fewer than totalCount clips are held, and dataObjectChanged refreshes the strip, rebuilds the
 * count in the title and, once no pages remain, scrolls toward the playing clip. PlayerFragment's
 * static current episode is shared by both adapters: it picks the highlighted title and the scroll
 * target, and a tap on a different clip replaces it and asks the player to change programme.
 * bindData or prepareLayoutView must run before smoothMoveToPosition, because that method reads
 * mSplendidPiecesList.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.cmcc.valrerex.layout.playerfragment.bean.BasicProgrammInfoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplendidPiecesSection extends MGSection {
    /**
     * Holds the constructor's params object, not the layout object; the title name and the
     * "location" passed to the player are read from it.
     */
    protected JSONObject layout_2;
    /**
     * Adapter of the horizontal strip; replaced on every bind, and used by both adapters' click
     * handlers to recolor titles after the current episode changes.
     */
    private SplendidPiecesAdapter piecesAdapter;
    private TextView mSectionTitle;//标题
    private RecyclerView mSplendidPiecesList;
    /**
     * Server-reported clip total, read from body.totalCount in dataObjectChanged; it stays 0 until
     * the first response, and while it is 0 the strip never asks for more pages.
     */
    private int totalCount;

    /**
     * Stores params in layout_2 after the superclass has been built, so anything the superclass
     * constructor calls cannot see layout_2 yet.
     */
    public SplendidPiecesSection(NetworkManager networkManager, JSONObject params, JSONObject layout, MGGroup group) {
        super(networkManager, params, layout, group);
        layout_2 = params;
    }

    @Override
    protected SectionObject createDataObject() {
        // Builds the object that loads the clips; it exposes both piecesBeans (typed beans) and
        // items (raw JSON), which the adapters index in parallel.
        return new SplendidPiecesObject(networkManager, initParams);
    }

    /**
     * The whole strip is one row, so the count is 1 when any clip is loaded and 0 otherwise, which
     * hides the section while the list is null or empty.
     */
    @Override
    public int getItemCount() {
        SplendidPiecesObject splendidPiecesObject = (SplendidPiecesObject) dataObject;
        if (splendidPiecesObject.piecesBeans != null &&
                splendidPiecesObject.piecesBeans.size() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public JSONArray getItems() {
        SplendidPiecesObject splendidPiecesObject = (SplendidPiecesObject) dataObject;
        return splendidPiecesObject.items;
    }

    /**
     * Wires the single row: it finds the title, the show-more link and the list, builds the styled
     * title, installs a horizontal layout manager and a fresh adapter, and then scrolls to the
     * playing clip. prepareLayoutView does the same but sets no layout manager.
     */
    @Override
    public void bindData(final View parent, final int index) {
        final SplendidPiecesObject splendidPiecesObject = (SplendidPiecesObject) dataObject;
        if (splendidPiecesObject.piecesBeans != null &&
                splendidPiecesObject.piecesBeans.size() != 0) {
            mSectionTitle = (TextView) parent.findViewById(R.id.tv_title);
            //查看所有
            TextView tvShowMore = (TextView) parent.findViewById(R.id.tv_show_more);
            mSplendidPiecesList = (RecyclerView) parent.findViewById(R.id.rcy_splendid_picese_list);

            // The title is the configured name, or the default string when params has no name,
            // followed by the count in full-width brackets, for example a name followed by （12）.
            StringBuilder stringBuilder = new StringBuilder();
            final List<BasicProgrammInfoBean> piecesBeans = splendidPiecesObject.piecesBeans;
            if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
                stringBuilder.append(layout_2.optString("name"));
                stringBuilder.append("（");
                stringBuilder.append(piecesBeans.size());
                stringBuilder.append("）");
            } else {
                stringBuilder.append(ApplicationContext.application.getString(R.string.mglayout_jingcai_pianduan));
                stringBuilder.append("（");
                stringBuilder.append(piecesBeans.size());
                stringBuilder.append("）");
            }

            // suffixLength is the width of the bracketed count, so the spans cover just that
            // count. Example: 12 clips gives "（12）", 4 characters; 5 clips gives 3; 100 to 999
            // clips give 5.
            int suffixLength = 0;
            if (piecesBeans != null) {
                if (piecesBeans.size() >= 100) {
                    suffixLength = 5;
                } else if (piecesBeans.size() >= 10) {
                    suffixLength = 4;
                } else {
                    suffixLength = 3;
                }
            }
            // trim() removes whitespace only at the ends, so the count suffix still ends the
            // string and the spans measured from the end still line up with it.
            SpannableString styledText = new SpannableString(stringBuilder.toString().trim());
            // Shrinks the count to 80% size, makes it gray and not bold, so the name keeps its own
            // look and only the count is styled differently.
            styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parent.getContext(), R.color.gray)), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new StyleSpan(Typeface.NORMAL), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSectionTitle.setTextColor(Color.parseColor("#161C1F"));
            mSectionTitle.setText(styledText);

            piecesAdapter = new SplendidPiecesAdapter(splendidPiecesObject.piecesBeans);
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(mSplendidPiecesList.getContext(), RecyclerView.HORIZONTAL, false);
            mSplendidPiecesList.setLayoutManager(manager);//创建布局管理器
            mSplendidPiecesList.setAdapter(piecesAdapter);

            // Each tap on "show more" builds a new popup that holds a vertical list of the same
            // beans, with the styled title captured from this bind.
            tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UEMAgent.onClick(v);

                    // Ignores a tap that arrives too soon after the previous one, so a double tap
                    // does not open two popups.
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }
                    View popupView = LayoutInflater.from(v.getContext()).inflate(R.layout.section_pupo_splendid_pieces_main_view, null);
                    RecyclerView mPupoPiecesList = (RecyclerView) popupView.findViewById(R.id.rcy_pupo_splendid_picese_list);
                    TextView mPupoTitle = (TextView) popupView.findViewById(R.id.tv_title);
                    TextView mPupoCloseIcon = (TextView) popupView.findViewById(R.id.tv_close_icon);

                    mPupoTitle.setText(styledText);
                    mPupoTitle.setTextColor(Color.parseColor("#161C1F"));
                    mPupoPiecesList.setAdapter(null);
                    PopuPiecesListAdapter popuPiecesListAdapter = new PopuPiecesListAdapter(splendidPiecesObject.piecesBeans);
                    MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(mPupoPiecesList.getContext(), RecyclerView.VERTICAL, false);
                    mPupoPiecesList.setLayoutManager(miguLinearLayoutManager);//创建布局管理器
                    mPupoPiecesList.setAdapter(popuPiecesListAdapter);

                    // The popup has the measured width of the row's container, and the container's
                    // height plus the mg_72dp dimension plus twice mg_14dp. It is anchored at the
                    // container's window position with TOP gravity, so it opens over the strip and
                    // extends below it.
                    View parentView = (View) parent.getParent();
                    int width = parentView.getMeasuredWidth();
                    int height = parentView.getMeasuredHeight();
                    int titleHeight = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                    int offset = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                    // The new window goes into the shared popup field, which the close icon and a
                    // tap on any clip both dismiss and clear.
                    popup = new PopupWindow(popupView, width, height + titleHeight + offset * 2);
                    mPupoCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);

                            if (popup != null) {
                                popup.dismiss();
                                popup = null;
                            }
                        }
                    });

                    int[] location = new int[2];
                    parentView.getLocationInWindow(location);
                    popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                    popup.showAtLocation(parentView, Gravity.TOP, location[0], location[1]);
                }
            });
            //移动到正在播放的位置
            for (int i = 0; i < splendidPiecesObject.piecesBeans.size(); i++) {
                if (splendidPiecesObject.piecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                     smoothMoveToPosition(i);
                      break;
                }
            }
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The layout id is used as the view type, so every row of this section inflates
        // section_splendid_main_view.
        return R.layout.section_splendid_main_view;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int index) {
        if (piecesAdapter != null) {
            piecesAdapter.notifyDataSetChanged();
        }
        totalCount = object.getData().optJSONObject("body").optInt("totalCount");

        final JSONArray episodes = getItems();
        // The jump to the playing piece is only attempted once hasMoreData() is false, that is,
        // once every page has been appended to items, and only after a bind has set the list.
        if (!getDataObject().hasMoreData() && mSplendidPiecesList != null) {
            for (int i = 0; i < episodes.length(); i++) {
                if (episodes.optJSONObject(i).optString("pID").equals(PlayerFragment.getCurrentEpisode())) {
                    final int finalI = i;
                    mSplendidPiecesList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Aims two cards past the playing one, or at the last card when the
                            // playing one is among the last two. Example: 10 clips with the
                            // playing clip at 3 scrolls to 5; with it at 8 or 9, scrolls to 9. The
                            // zero-delay post runs the scroll after the pending layout from the
                            // notify.
                            int index = finalI < episodes.length() - 2 ? finalI + 2 : episodes.length() - 1;
                            mSplendidPiecesList.smoothScrollToPosition(index);
                        }
                    }, 0);
                    break;
                }
            }
        }

        // This rebuilds the title the same way bindData does, so the count reflects pages that
        // have just been loaded. It is skipped until bindData or prepareLayoutView has set
        // mSectionTitle, since bindData builds the title itself.
        if (mSectionTitle == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Reads the bean list again through getDataObject(), so the count includes every page
        // appended so far; the suffix and span rules match bindData's.
        final List<BasicProgrammInfoBean> piecesBeans = ((SplendidPiecesObject) getDataObject()).piecesBeans;
        if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
            stringBuilder.append(layout_2.optString("name"));
            stringBuilder.append("（");
            stringBuilder.append(piecesBeans.size());
            stringBuilder.append("）");
        } else {
            stringBuilder.append(ApplicationContext.application.getString(R.string.mglayout_jingcai_pianduan));
            stringBuilder.append("（");
            stringBuilder.append(piecesBeans.size());
            stringBuilder.append("）");
        }

        int suffixLength = 0;
        if (piecesBeans != null) {
            if (piecesBeans.size() >= 100) {
                suffixLength = 5;
            } else if (piecesBeans.size() >= 10) {
                suffixLength = 4;
            } else {
                suffixLength = 3;
            }
        }
        SpannableString styledText = new SpannableString(stringBuilder.toString().trim());
        styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSectionTitle.getContext(), R.color.gray)), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.NORMAL), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSectionTitle.setTextColor(Color.parseColor("#161C1F"));
        mSectionTitle.setText(styledText);
    }

    @Override
    public void prepareLayoutView(final View parent, final int index) {
        final SplendidPiecesObject splendidPiecesObject = (SplendidPiecesObject) dataObject;
        if (splendidPiecesObject.piecesBeans != null &&
                splendidPiecesObject.piecesBeans.size() != 0) {
            mSectionTitle = (TextView) parent.findViewById(R.id.tv_title);
            //查看所有
            TextView tvShowMore = (TextView) parent.findViewById(R.id.tv_show_more);
            mSplendidPiecesList = (RecyclerView) parent.findViewById(R.id.rcy_splendid_picese_list);

            StringBuilder stringBuilder = new StringBuilder();
            final List<BasicProgrammInfoBean> piecesBeans = splendidPiecesObject.piecesBeans;
            if (layout_2 != null && !TextUtils.isEmpty(layout_2.optString("name"))) {
                stringBuilder.append(layout_2.optString("name"));
                stringBuilder.append("（");
                stringBuilder.append(piecesBeans.size());
                stringBuilder.append("）");
            } else {
                stringBuilder.append(ApplicationContext.application.getString(R.string.mglayout_jingcai_pianduan));
                stringBuilder.append("（");
                stringBuilder.append(piecesBeans.size());
                stringBuilder.append("）");
            }

            int suffixLength = 0;
            if (piecesBeans != null) {
                if (piecesBeans.size() >= 100) {
                    suffixLength = 5;
                } else if (piecesBeans.size() >= 10) {
                    suffixLength = 4;
                } else {
                    suffixLength = 3;
                }
            }
            SpannableString styledText = new SpannableString(stringBuilder.toString().trim());
            styledText.setSpan(new RelativeSizeSpan(0.8f), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parent.getContext(), R.color.gray)), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new StyleSpan(Typeface.NORMAL), styledText.length() - suffixLength, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSectionTitle.setTextColor(Color.parseColor("#161C1F"));
            mSectionTitle.setText(styledText);

            piecesAdapter = new SplendidPiecesAdapter(splendidPiecesObject.piecesBeans);
            mSplendidPiecesList.setAdapter(piecesAdapter);

            tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UEMAgent.onClick(v);

                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }
                    View popupView = LayoutInflater.from(v.getContext()).inflate(R.layout.section_pupo_splendid_pieces_main_view, null);
                    RecyclerView mPupoPiecesList = (RecyclerView) popupView.findViewById(R.id.rcy_pupo_splendid_picese_list);
                    TextView mPupoTitle = (TextView) popupView.findViewById(R.id.tv_title);
                    TextView mPupoCloseIcon = (TextView) popupView.findViewById(R.id.tv_close_icon);

                    mPupoTitle.setText(styledText);
                    mPupoTitle.setTextColor(Color.parseColor("#161C1F"));
                    mPupoPiecesList.setAdapter(null);
                    PopuPiecesListAdapter popuPiecesListAdapter = new PopuPiecesListAdapter(splendidPiecesObject.piecesBeans);
                    MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(mPupoPiecesList.getContext(), RecyclerView.VERTICAL, false);
                    mPupoPiecesList.setLayoutManager(miguLinearLayoutManager);//创建布局管理器
                    mPupoPiecesList.setAdapter(popuPiecesListAdapter);

                    View parentView = (View) parent.getParent();
                    int width = parentView.getMeasuredWidth();
                    int height = parentView.getMeasuredHeight();
                    int titleHeight = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                    int offset = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                    popup = new PopupWindow(popupView, width, height + titleHeight + offset * 2);
                    mPupoCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);

                            if (popup != null) {
                                popup.dismiss();
                                popup = null;
                            }
                        }
                    });

                    int[] location = new int[2];
                    parentView.getLocationInWindow(location);
                    popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                    popup.showAtLocation(parentView, Gravity.TOP, location[0], location[1]);
                }
            });
            //移动到正在播放的位置
            for (int i = 0; i < splendidPiecesObject.piecesBeans.size(); i++) {
                if (splendidPiecesObject.piecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                    smoothMoveToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemLayoutType(int position) {
        return super.getItemLayoutType(position);
    }

    @Override
    public List<JSONObject> getLineItems(int lineIndex) {
        List<JSONObject> objectList = new ArrayList<>();
        JSONArray jsonArray = getItems();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    objectList.add(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return objectList;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * 精彩片段 横排简单卡片
     */
    class SplendidPiecesAdapter extends RecyclerView.Adapter {
        List<BasicProgrammInfoBean> splendidPiecesBeans;

        public SplendidPiecesAdapter(List<BasicProgrammInfoBean> splendidPiecesBeans) {
            this.splendidPiecesBeans = splendidPiecesBeans;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            SimpleViewHolder holder;
            // Inflates with a null parent, so the item view gets no layout params from the
            // RecyclerView's layout at this point.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splendid_pieces_single_view, null);
            holder = new SimpleViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both bind overloads call addRecyclerViewClick, so a bind through this path calls it
            // twice for the same holder.
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            UEMAgent.addRecyclerViewClick(holder);
            // Paging trigger: when the last held card is bound and fewer clips are held than
            // totalCount, the next page is requested. Example: 20 held, total 45; binding position
            // 19 calls loadMore, and the page is then shown through dataObjectChanged.
            if (position == splendidPiecesBeans.size() - 1) {
                if (splendidPiecesBeans.size() < totalCount) {
                    dataObject.loadMore();
                }
            }
            final BasicProgrammInfoBean bean = splendidPiecesBeans.get(position);
            JSONObject pie = null;
            try {
                // Reads the raw JSON at the same position as the bean, for the corner tip; this
                // relies on items and piecesBeans having the same order and length. A
                // JSONException is printed and pie stays null.
                pie = (JSONObject) getItems().get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MGSimpleDraweeView mMgSimpleDraweeView = (MGSimpleDraweeView) holder.itemView.findViewById(R.id.msd_splendid_pieces_item);
            TextView mTitle = (TextView) holder.itemView.findViewById(R.id.tv_splendid_pieces_title);
            TextView mPiecesTip = (TextView) holder.itemView.findViewById(R.id.tv_pieces_tip);
            FrameLayout mTipView = (FrameLayout) holder.itemView.findViewById(R.id.fl_main_container);
            UiUtil.setTipByJSONObject(1, mTipView, pie);
            mMgSimpleDraweeView.setImageURI(ImageUtil.selectImage(bean.getPics(), false));
            mTitle.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
            getTip(mPiecesTip, bean);//判断标签
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    // A tap only acts on a clip that is not already playing. It records the new
                    // episode, sets the TVManager flag, redraws the strip to move the highlight,
                    // closes any popup, scrolls, and then asks the PlayerFragment presenter to
                    // change programme with the row's location and index.
                    if (bean.getpID() != null && !bean.getpID().equals(PlayerFragment.getCurrentEpisode())) {
                        PlayerFragment.setCurrentEpisode(bean.getpID());
                        TVManager.getInstance().setbSetEpisodeTv(true);
                        piecesAdapter.notifyDataSetChanged();
                        if (popup != null) {
                            // The popup is dismissed here and the field is cleared.
                            popup.dismiss();
                            popup = null;
                        }
                        smoothMoveToPosition(position);
                        if (presenter instanceof PlayerFragment) {
                            PlayerFragment currentFragment = (PlayerFragment) presenter;
                            if (currentFragment != null) {
                                VideoBean  videoBean = new VideoBean();
                                videoBean.setId(bean.getpID());
                                videoBean.setType(bean.getProgramType());
                                // ActionToProbeHelper runs after setCurrentEpisode, so it receives
                                // the new clip's pID together with the programmeId from
                                // initParams.
                                ActionToProbeHelper.interceptPlayPro(initParams.optString("programmeId"),PlayerFragment.getCurrentEpisode(),layout_2.optString("location"));
                                currentFragment.changeProgramme(SplendidPiecesSection.this,videoBean,layout_2.optString("location"),position);
                            }
                        }
                    }
                }
            });
            // The playing clip's title gets the highlight color and every other title the normal
            // dark color; the notifyDataSetChanged after a tap rebinds all cards, so the old
            // highlight is cleared.
            mTitle.setTextColor(Color.parseColor(bean.getpID().equals(PlayerFragment.getCurrentEpisode()) ? "#FF5061" : "#161C1F"));

        }

        @Override
        public int getItemCount() {
            return splendidPiecesBeans.size();
        }

    }

    /**
     * Vertical list used in the "show more" popup. It holds the same bean list as the strip, so
     * pages loaded later also show here once the popup list is redrawn.
     */
    class PopuPiecesListAdapter extends RecyclerView.Adapter {
        List<BasicProgrammInfoBean> splendidPiecesBeans = new ArrayList<>();
        /**
         * Set by the first bind of this adapter instance, so the jump to the playing clip happens
         * only once per popup; a new popup creates a new adapter and jumps again.
         */
        boolean hasSmoothMove = false;

        public PopuPiecesListAdapter(List<BasicProgrammInfoBean> splendidPiecesBeans) {
            this.splendidPiecesBeans = splendidPiecesBeans;
            hasSmoothMove = false;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            SimpleViewHolder holder;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pupo_splendid_pieces_single_view, null);
            // Gives each row full width and wrap-content height, because the view was inflated
            // with a null parent and has no params of its own.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            holder = new SimpleViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        public void onBindViewHolder(SimpleViewHolder holder, final int position) {
            UEMAgent.addRecyclerViewClick(holder);
            final BasicProgrammInfoBean bean = splendidPiecesBeans.get(position);
            JSONObject pie = null;
            try {
                pie = (JSONObject) getItems().get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FrameLayout mTipView = (FrameLayout) holder.itemView.findViewById(R.id.fl_popu_pic_view);
            MGSimpleDraweeView mMgSimpleDraweeView = (MGSimpleDraweeView) holder.itemView.findViewById(R.id.msd_popu_pieces_item);
            TextView mPiecesTip = (TextView) holder.itemView.findViewById(R.id.tv_popu_pieces_tip);
            TextView mTitle = (TextView) holder.itemView.findViewById(R.id.tv_popu_pieces_title);
            TextView mPupuPiecesPlayTimes = (TextView) holder.itemView.findViewById(R.id.tv_popu_pieces_play_times);

            UiUtil.setTipByJSONObject(1, mTipView, pie);

            JSONObject jsonObject = bean.getPics();
            mMgSimpleDraweeView.setImageURI(ImageUtil.selectImage(jsonObject,false));
            getTip(mPiecesTip, bean);//判断标签
            mTitle.setText(bean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    // Same switch steps as the strip's click handler, except that it does not
                    // scroll the strip; it notifies piecesAdapter so the strip's highlight follows
                    // the popup choice.
                    if (bean.getpID() != null && !bean.getpID().equals(PlayerFragment.getCurrentEpisode())) {
                        PlayerFragment.getCurrentEpisode();
                        PlayerFragment.setCurrentEpisode(bean.getpID());
                        TVManager.getInstance().setbSetEpisodeTv(true);
                        piecesAdapter.notifyDataSetChanged();
                        if (popup != null) {
                            popup.dismiss();
                            popup = null;
                        }
                        if (presenter instanceof PlayerFragment){
                            PlayerFragment currentFragment=(PlayerFragment)presenter;
                            if (currentFragment!=null){
                                VideoBean  videoBean = new VideoBean();
                                videoBean.setId(bean.getpID());
                                videoBean.setType(bean.getProgramType());
                                ActionToProbeHelper.interceptPlayPro(initParams.optString("programmeId"),PlayerFragment.getCurrentEpisode(),layout_2.optString("location"));
                                currentFragment.changeProgramme(SplendidPiecesSection.this,videoBean,layout_2.optString("location"),position);
                            }
                        }
                        // After a switch the row's listener is removed, so later taps on that view
                        // do nothing until it is bound again and gets a new listener.
                        v.setOnClickListener(null);
                    }
                }
            });
            if (!hasSmoothMove) {
                hasSmoothMove = true;
                //移动到正在播放的位置
                for (int i = 0; i < splendidPiecesBeans.size(); i++) {
                    if (splendidPiecesBeans.get(i).getpID().equals(PlayerFragment.getCurrentEpisode())) {
                        // smoothMoveToPosition always acts on the strip, mSplendidPiecesList, so
                        // this moves the strip behind the popup, not the popup's list.
                        smoothMoveToPosition(i);
                        break;
                    }
                }
            }
            mTitle.setTextColor(Color.parseColor(bean.getpID().equals(PlayerFragment.getCurrentEpisode()) ? "#FF5061" : "#161C1F"));

        }

        @Override
        public int getItemCount() {
            return splendidPiecesBeans.size();
        }

    }

    /**
     * Moves the strip toward a position according to where it lies against the visible children.
     * Example: with 3 to 7 visible, position 5 is child 2, so the strip scrolls by half the device
     * width; position 3 is child 0 and scrolls back by half the width; position 1 scrolls smoothly
     * to 1; position 9 jumps to 8. Negative positions do nothing.
     */
    public void smoothMoveToPosition(int position) {
        if (position < 0) return;
        // With no children, getChildAt returns null and both bounds come back as -1, so position 0
        // falls to the last branch and any larger position to scrollToPosition(position - 1).
        int firstVisiblePosition = mSplendidPiecesList.getChildLayoutPosition(mSplendidPiecesList.getChildAt(0));
        int lastVisiblePosition = mSplendidPiecesList.getChildLayoutPosition(mSplendidPiecesList.getChildAt(mSplendidPiecesList.getChildCount() - 1));
        if (position < firstVisiblePosition) {
            mSplendidPiecesList.smoothScrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            int index = position - firstVisiblePosition;
            int left = DeviceUtil.getDeviceWidth() / 2;
            if (index > 0 && index < mSplendidPiecesList.getChildCount()) {
                int top = mSplendidPiecesList.getChildAt(index).getTop();
                // The child's top is passed as the second distance; on a list that only scrolls
                // horizontally that distance has no effect and only the half-width shift moves it.
                mSplendidPiecesList.smoothScrollBy(left, top);
            } else if (index == 0) {
                int top = mSplendidPiecesList.getChildAt(index).getTop();
                mSplendidPiecesList.smoothScrollBy(-left, top);
            }
        } else if (position >= 1) {
            mSplendidPiecesList.scrollToPosition(position - 1);//目标在可见范围之后，滚动到目标的前一个位置
        } else {
            mSplendidPiecesList.scrollToPosition(0);//如果要移动到的位置当前已经是第一个Item，那么移动到第一个
        }
    }

    /**
     * Fills the label from the programme type. Series types show the update text, or the formatted
     * score when that is empty; GKE and OTHER show the duration; MOVIE and unknown types show the
     * score. A null bean or empty type leaves the view's existing text, which may come from a
     * recycled card.
     */
    public void getTip(TextView tv, BasicProgrammInfoBean bean) {
        //VARIETY_SHOW(综艺) TV_PLAY(电视剧)//显示更新至/评分
        //GKE(咕咖) OTHER//显示时长
        //MOVIE(电影)及其他//显示评分
        if (bean != null && !TextUtils.isEmpty(bean.getProgramType())) {
            switch (bean.getProgramType()) {
                case "VARIETY_SHOW":
                case "TV_PLAY":
                    if (!TextUtils.isEmpty(bean.getUpdateEP())) {
                        tv.setText(bean.getUpdateEP());
                    } else {
                        tv.setText(!TextUtils.isEmpty(bean.getScore()) ? NormalViewUtil.setRightBtmScore(bean.getScore()) : "");
                    }
                    break;
                case "GKE":
                case "OTHER":
                    tv.setText(!TextUtils.isEmpty(bean.getDuration()) ? bean.getDuration() : "");
                    break;
                case "MOVIE":
                default:
                    tv.setText(!TextUtils.isEmpty(bean.getScore()) ? NormalViewUtil.setRightBtmScore(bean.getScore()) : "");
                    break;
            }
        }
    }
}
