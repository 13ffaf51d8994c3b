/*
 * Renders a player-page section with a horizontal row of star avatars; tapping one fetches that
 * star's details and shows them in a popup window. The section data is the section JSON itself
 * (through StarsObject), read at body.data.star. bindData builds a RecyclerView with StarAdapter,
 * and the adapter's click handler calls getStarInfo. getStarInfo loads a StarObject, and its
 * listener builds the popup with bio text, a blurred backdrop and rows of related movies and TV
 * programmes. A static popupShowing flag, shared by every instance, blocks a second request while
 * one is pending or a popup is open; the failure, empty-info, close and tile-click paths clear it.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarSection extends MGSection {

   /**
    * Horizontal space in pixels, subtracted twice from the screen width when sizing related-video
    * tiles; it is used as a raw value, not converted from dp.
    */
   private static int ITEM_SPACE  = 14;

    /**
     * Static, so one flag guards popups across every StarSection: set before a star-info request
     * starts and cleared on failure, missing info, missing container, the close button or a tile
     * click.
     */
    public static boolean popupShowing=false;

    /**
     * Ensures the spacing decoration is added only once per section, so rebinding does not stack
     * extra 10dp offsets on each avatar.
     */
    public boolean decoratorSet;

    /**
     * The section's "layout" object, read once in the constructor; bindData takes the row title
     * from it.
     */
    private JSONObject layout_2;

    public StarSection(NetworkManager networkManager, JSONObject section, JSONObject data, MGGroup parent) {
        super(networkManager, section, data, parent);
        layout_2 = section.optJSONObject("layout");
    }

    @Override
    protected SectionObject createDataObject() {
        // The data object just wraps the section JSON, so getData() returns that section and its
        // loadData makes no request.
        return new StarsObject(networkManager, section);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_recommandation;
    }

    @Override
    public int getItemCountInternal() {
        // The whole section is a single row: 1 when body.data.star is an array, 0 when the data or
        // that array is absent.
        if (dataObject.getData()==null ) {
            return 0;
        }
        if (dataObject.getData().optJSONObject("body").optJSONObject("data").optJSONArray("star")==null) {

            return 0;
        }
        return 1;
    }

    /**
     * Fetches details for the tapped star by name and, on success, builds and shows the popup over
     * the view one level above parent. The caller must already have set popupShowing to true; each
     * failure branch here resets it so another avatar can be tapped.
     */
    void getStarInfo(final View parent, final JSONObject star) {
        final StarObject starObject = new StarObject(networkManager, star.optString("name"));
        starObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int type) {

                // The callback hands back the StarObject created above, so the cast holds; it
                // supplies the featured movie and TV arrays used below.
                final StarObject starObj = (StarObject) object;

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
             //获取演员信息，如果为空则提示获取失败
                JSONObject starInfo =  object.getData().optJSONObject("body").optJSONObject("starInfo");
                if (starInfo==null){
                    popupShowing=false;
                 Toast.makeText(ApplicationContext.application,ApplicationContext.application.getString(R.string.mglayout_get_star_info_fail),Toast.LENGTH_SHORT).show();
                                      return;
                }
                // Inflated without a parent because the view becomes the PopupWindow's content,
                // which the window sizes later.
                final View root = inflater.inflate(R.layout.popup_star_video, null);

                TextView name=root.findViewById(R.id.name_text);
                name.setText(starInfo.optString("starName"));

                ((TextView)root.findViewById(R.id.birth_place_text)).setText(ApplicationContext.application.getString(R.string.mglayout_broth_)+ starInfo.optString("birthPlace"));

                ((TextView)root.findViewById(R.id.class_text)).setText(ApplicationContext.application.getString(R.string.mglayout_type_)+ starInfo.optString("starVocation"));

                ((TextView)root.findViewById(R.id.birthday_text)).setText(ApplicationContext.application.getString(R.string.mglayout_broth_date_)+ starInfo.optString("starBirthday"));

                ((TextView)root.findViewById(R.id.introduction_text)).setText( starInfo.optString("brief"));

                ((MGSimpleDraweeView)root.findViewById(R.id.star_image)).setImageURI( starInfo.optString("starImg"));

                // Shows the same star image behind the card, blurred with radius 25 by a Fresco
                // postprocessor; passing the old controller lets the view reuse its existing
                // controller.
                MGSimpleDraweeView blurImage=root.findViewById(R.id.blur_image);
                BlurPostprocessor blurPostprocessor = new BlurPostprocessor(parent.getContext(), 25);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse( starInfo.optString("starImg")))
                        .setPostprocessor(blurPostprocessor)
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController)Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(blurImage.getController())
                        .build();
                blurImage.setController(controller);

                // Each tap flips the introduction panel between visible and gone.
                root.findViewById(R.id.introduction_button).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        LinearLayout introductionPane = (LinearLayout) root.findViewById(R.id.introduction_panel);
                        if (introductionPane.getVisibility() == View.GONE) {
                            introductionPane.setVisibility(View.VISIBLE);
                        } else {
                            introductionPane.setVisibility(View.GONE);
                        }
                    }
                });

                LinearLayout movieList = (LinearLayout) root.findViewById(R.id.related_movie_list);
                JSONArray movies = starObj.getFeaturedMovies();
                // With no featured movies the whole panel is hidden rather than left empty.
                if (movies.length() == 0) {
                    root.findViewById(R.id.related_movie_panel).setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < movies.length(); ++i) {
                        final JSONObject video = movies.optJSONObject(i);
                        View itemView = inflater.inflate(R.layout.item_channel, movieList, false);

                        // Three tiles fit across the screen after the side spacing and a 20dp
                        // margin. Example: width 1080 and dp2px(20) = 60 give (1080 - 28 - 60) / 3
                        // = 330 px, and the 330:220 ratio makes the cover 495 px tall.
                        int width = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE * 2 - UiUtil.dp2px(20)) / 3;
                        int height = (int) (width * 330f / 220f);
                        // Inflating with movieList as the root (not attached) is what makes these
                        // params LinearLayout params, so the cast holds.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        lp.width = width;
                        lp.rightMargin = UiUtil.dp2px(10);
                        movieList.addView(itemView, lp);

                        ((TextView) itemView.findViewById(R.id.title_text)).setText(video.optString("name"));
                        ((TextView) itemView.findViewById(R.id.title_text)).setLines(1);
                        itemView.findViewById(R.id.description_text).setVisibility(View.GONE);

                        MGSimpleDraweeView cover = (MGSimpleDraweeView) itemView.findViewById(R.id.cover_image);
                        ViewGroup.LayoutParams llp = cover.getLayoutParams();
                        llp.height = height;
                        cover.setLayoutParams(llp);
                        cover.setImageURI(ImageUtil.selectImage(video.optJSONObject("pics"), true), width, height);
                        final JSONObject action = video.optJSONObject("action");
                        // Passes the tile index i with the action before any click happens; the TV
                        // loop below does not do this.
                        RouterUtils.setActionClickIndex(action,i);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                RouterUtils.setActionPics(video);
                                RouterRule.getInstance().processAction(v.getContext(), action, video);
                                // popup is assigned further down before the window is shown, so it
                                // is set by the time a tile can be clicked; clearing the flag lets
                                // another star open later.
                                popup.dismiss();
                                popupShowing=false;
                            }
                        });
                    }
                }

                LinearLayout tvList =  root.findViewById(R.id.related_tv_list);
                JSONArray tvs = starObj.getFeaturedTVProgrammes();
                if (tvs.length() == 0) {
                    root.findViewById(R.id.related_tv_panel).setVisibility(View.GONE);
                } else {
                    // Same tile sizing and routing as the movie list, except the action is read
                    // from the video at click time and no index is attached.
                    for (int i = 0; i < tvs.length(); ++i) {
                        final JSONObject video = tvs.optJSONObject(i);
                        View itemView = inflater.inflate(R.layout.item_channel, tvList, false);

                        int width = (DeviceUtil.fastGetScreenWidth() - ITEM_SPACE * 2 - UiUtil.dp2px(20)) / 3;
                        int height = (int) (width * 330f / 220f);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        lp.width = width;
                        lp.rightMargin = UiUtil.dp2px(10);
                        tvList.addView(itemView, lp);

                        ((TextView) itemView.findViewById(R.id.title_text)).setText(video.optString("name"));
                        ((TextView) itemView.findViewById(R.id.title_text)).setLines(1);
                        itemView.findViewById(R.id.description_text).setVisibility(View.GONE);

                        MGSimpleDraweeView cover =  itemView.findViewById(R.id.cover_image);
                        ViewGroup.LayoutParams llp = cover.getLayoutParams();
                        llp.height = height;
                        cover.setLayoutParams(llp);
                        cover.setImageURI(ImageUtil.selectImage(video.optJSONObject("pics"), true), width, height);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);

                                RouterUtils.setActionPics(video);
                                RouterRule.getInstance().processAction(v.getContext(), video.optJSONObject("action"),video);
                                popup.dismiss();
                                popupShowing=false;
                            }
                        });
                    }
                }
                // parent is the view two levels above the tapped avatar, so this is three levels
                // up; if it is detached the popup is abandoned and the flag reset.
                View contentView=(( View)parent.getParent());
                if (contentView==null){
                    popupShowing=false;
                    return;
                }
                // The popup covers the container's measured area plus a 72dp title strip and 14dp
                // padding top and bottom, pinned at the container's window position. Example: a
                // 600 px container where 72dp = 216 and 14dp = 42 gives 600 + 216 + 84 = 900 px.
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                int titleHeight = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);
                int padding = (int) ApplicationContext.application.getResources().getDimension(R.dimen.mg_14dp);
                popup = new PopupWindow(root, width, height + titleHeight +  2* padding);
                root.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Nulling popup after dismissing keeps a second tap from acting on a
                        // window already closed.
                        if (popup != null ) {
                            popup.dismiss();
                            popup = null;
                            popupShowing=false;

                        }
                    }
                });
                int[] xy = new int[2];
                contentView.getLocationInWindow(xy);
                popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                popup.showAtLocation(contentView, Gravity.TOP, xy[0], xy[1]);
            }

            @Override
            public void dataObjectFailed(BaseObject object, int type, JSONObject data) {
                // A failed request only resets the flag and shows the same failure toast as
                // missing star info.
                popupShowing=false;
                Toast.makeText(ApplicationContext.application,ApplicationContext.application.getString(R.string.mglayout_get_star_info_fail),Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the request; the popup is built only when the listener fires.
        starObject.refresh();
    }

    @Override
    public void bindData(View view, int position) {
        String title = layout_2.optString("title");
        ((TextView)view.findViewById(R.id.title_text)).setText(title);
        if (dataObject.getData() == null) {
            return;
        }
        JSONArray stars = dataObject.getData().optJSONObject("body").optJSONObject("data").optJSONArray("star");
        if (stars == null) {
            return;
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.item_list);
        MiguLinearLayoutManager lm = new MiguLinearLayoutManager(list.getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(lm);

        if (!decoratorSet) {
            decoratorSet = true;
            // Adds 10dp on both sides of every avatar, so neighbouring avatars sit 20dp apart.
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left=DeviceUtil.dip2px(ApplicationContext.application,10);
                    outRect.right=DeviceUtil.dip2px(ApplicationContext.application,10);
                }
            });
        }

        list.setAdapter(new StarAdapter(stars));

        // This row has no "more" link; INVISIBLE keeps its space so the title layout does not
        // shift.
        view.findViewById(R.id.more_indicator).setVisibility(View.INVISIBLE);
    }

    /**
     * Adapter over the star JSON array: one avatar and name per entry, with a click that opens
     * that star's popup.
     */
    public class StarAdapter extends RecyclerView.Adapter {

        JSONArray stars;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        public StarAdapter(JSONArray stars) {
            this.stars = stars;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item gets the list's default layout params instead
            // of its own root params.
            View view = View.inflate(parent.getContext(), R.layout.item_star, null);
            return new SimpleViewHolder(view);
        }

        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);

            final JSONObject star = stars.optJSONObject(position);
            final View view = holder.itemView;
            String avatarUrl = star.optString("img");
            MGSimpleDraweeView avatar = view.findViewById(R.id.avatar_image);
            avatar.setImageURI(avatarUrl);

            TextView name = view.findViewById(R.id.name_text);
            name.setText(star.optString("name"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Ignores the tap while another star's request or popup is active; setting the
                    // flag before the request means rapid double taps start only one.
                    if (!popupShowing) {
                        popupShowing=true;
                        // Passes the RecyclerView's parent; getStarInfo goes one more level up to
                        // find the area the popup covers.
                        View container = (View) view.getParent().getParent();
                        getStarInfo(container, star);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the array given at construction.
            return stars.length();
        }
    }
}
