/*
 * Renders a row of buttons from the section's extraData.buttons array, with the look chosen by
 * compStyle. BUTTON-03 inflates one button per entry into a container and splits the screen width
 * between them. Every other style fills two fixed slots, left and right, from the first two
 * entries, and BUTTON-02 adds subtitles and a shared text color. Each click reports to UEMAgent
 * first. It then refreshes a page by id, switches the content of a sibling section found through
 * the grandparent group, or hands the action to RouterRule. getLineItems exposes the raw button
 * objects only for the default layout, and bindItem simply rebinds the whole row.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.eventbus.ExposeEvent;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreSection extends MGSection {
    private static final int LENGTH_COLOR_ARGB_STRING = 7;

    public MoreSection(NetworkManager networkManager, JSONObject section, JSONObject extraData, MGGroup parent) {
        super(networkManager, section, extraData, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override
    public int getItemTypeInternal(int position) {
        // optString gives an empty string for a missing compStyle, so an absent style falls
        // through to the default item_more layout.
        if(section.optString("compStyle").equals("BUTTON-02")){
            return R.layout.item_geek_button;
        }else if(section.optString("compStyle").equals("BUTTON-03")){
            return R.layout.item_geek_button3;
        }
        return R.layout.item_more;
    }

    /**
     * Returns the same choice as getItemTypeInternal. getLineItems relies on this to tell whether
     * the default layout is in use.
     */
    @Override
    public int getItemLayoutType(int position) {
        return getItemTypeInternal(position);
    }

    /**
     * Without extraData or its buttons array the method returns before touching the view, so a
     * reused view keeps whatever it showed from its previous bind.
     */
    @Override
    public void bindData(final View view, int position) {
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return;
        }
        JSONArray dataArray = extraData.optJSONArray("buttons");
        if (dataArray == null) {
            return;
        }
        // BUTTON-03 builds a variable number of buttons. Every other style, including an empty
        // compStyle, uses the two fixed slots button1 and button2.
        if(section.optString("compStyle").equals("BUTTON-03")){
            setStyle03DataL(view,dataArray);
        }else{
            //1部分
            if (dataArray.length() > 0) {
                // Slot one is shown only when the first entry has a non-empty title. With an empty
                // array, button1's visibility is not changed at all.
                final JSONObject text = dataArray.optJSONObject(0);
                if (text.optString("title").length() > 0) {
                    final JSONObject action = text.optJSONObject("action");
                    if(action!=null&& action.optJSONObject("params")!=null) {
                        try {
                            // The params object is changed in place, so the 1-based slot number
                            // travels with the action to the router. Each later bind overwrites
                            // the same key.
                            action.optJSONObject("params").put("index", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    view.findViewById(R.id.button1).setVisibility(View.VISIBLE);
                    // BUTTON-02 uses the subtitle variant. Any other style here gets the plain
                    // title-and-icon variant.
                    if(section.optString("compStyle").equals("BUTTON-02")){
                        setStyle02DataL(view,text);
                    }else {
                        setStyle01DataL(view,text);
                    }
                }else{
                    view.findViewById(R.id.button1).setVisibility(View.GONE);
                }
            }
            //2部分
            if (dataArray.length() > 1) {
                // The second entry fills slot two the same way, but its params are tagged with
                // index 2.
                JSONObject text = dataArray.optJSONObject(1);
                if (text.optString("title").length() > 0) {
                    view.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                    final JSONObject action = text.optJSONObject("action");
                    if(action!=null&& action.optJSONObject("params")!=null) {
                        try {
                            action.optJSONObject("params").put("index", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(section.optString("compStyle").equals("BUTTON-02")){
                        setStyle02DataR(view,text);
                    }else {
                        setStyle01DataR(view,text);
                    }

                }else{
                    view.findViewById(R.id.button2).setVisibility(View.GONE);
                }
            }else {
                // Fewer than two entries hide slot two. For example, a one-button array shows only
                // button1.
                view.findViewById(R.id.button2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the whole button container on every bind. An empty array hides the entire row, and
     * otherwise each entry becomes one inflated button3_geek item.
     */
    private void setStyle03DataL(final View view, JSONArray dataArray) {
        if(dataArray.length()==0){
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.container);
        // Dropping the children from an earlier bind keeps a reused row from collecting extra
        // buttons.
        linearLayout.removeAllViews();
        int size = dataArray.length();
        for(int i=0;i<size;i++){
            View item = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.button3_geek, linearLayout, false);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) item.getLayoutParams();
            int width = 0;
            // A single button gets half the screen plus 10dp. For example, a 1080px-wide screen
            // where dip2px gives 30px for 10dp yields 540 + 30 = 570px.
            if(size == 1){
                //这种情况下 就展示一个宽的 左右展示
                width = DeviceUtil.getScreenWidth()/2+ DeviceUtil.dip2px(linearLayout.getContext(),10);
            }else{
                // Several buttons share the screen width minus 10dp equally, truncated to int. For
                // example, (1080 - 30) / 3 gives 350px each for three buttons.
                width= (int) ((DeviceUtil.getScreenWidth()- DeviceUtil.dip2px(linearLayout.getContext(),10))*1.0/size);
            }
            params.width= width;
            item.setLayoutParams(params);
            linearLayout.addView(item);
            // Each item is sized and added before its entry is checked, so a null entry still
            // takes up an empty slot with no click listener.
            final JSONObject text = dataArray.optJSONObject(i);
            if(text!=null){
                Button button = (Button) item.findViewById(R.id.btn_geek);
                String title = text.optString("title");
                // An empty title keeps whatever text the button3_geek layout defines.
                if(!TextUtils.isEmpty(title)){
                    button.setText(title);
                }
                String textColor = text.optString("defaultTextColor");
                // Only a '#' followed by six characters, as in "#FF0000", is passed to parseColor.
                // Any other string keeps the button's layout color.
                if(!TextUtils.isEmpty(textColor)&&textColor.startsWith("#")&& textColor.length()==7){
                    int color = Color.parseColor(textColor);
                    button.setTextColor(color);
                }
                final  JSONObject action = text.optJSONObject("action");

                // The listener uses the outer row view for its context and passes the button's own
                // JSON along with the action. Entries without an action only report the click.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        UEMAgent.onClick(clickedView);
                        if(action!=null) {
                            RouterRule.getInstance().processAction(view.getContext(), action,text);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the left slot of the default layout with icon, title and an optional text color, then
     * wires button1's click to the action dispatch.
     */
    private void setStyle01DataL(final View view,final JSONObject text){
        View button1= view.findViewById(R.id.button1);
        final JSONObject action = text.optJSONObject("action");
        TextView textView = (TextView) view.findViewById(R.id.title1_text);
        MGSimpleDraweeView more_icon1 = (MGSimpleDraweeView) view.findViewById(R.id.more_icon1);
        // The icon URI is set even when the entry has none; optString then supplies an empty
        // string.
        more_icon1.setImageURI(text.optString("icon"));
        textView.setText(text.optString("title"));
        try{
            String textColor = text.optString("defaultTextColor");
            // Colors without a leading '#' keep the previous text color. A malformed '#' value
            // throws inside parseColor, is caught, and also leaves the color unchanged.
            if(textColor.startsWith("#")){
                int color = Color.parseColor(textColor);
                textView.setTextColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(action!=null) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UEMAgent.onClick(view);
                    // REFRESH_PAGE looks up a page by params.path and refreshes it if one is
                    // found. probeIntercepter is still called when no page matches.
                    if(action.optString("type").equals("REFRESH_PAGE")){
                        final MGPage page = MGPage.getPageById(action.optJSONObject("params").optString("path"));
                        if (page != null) {
                            page.refresh();
                        }
                        RouterRule.getInstance().probeIntercepter(action);
                    }else if(action.optString("type").equals("REFRESH_COMPONENT")){
                        // REFRESH_COMPONENT looks up the section with id params.path through the
                        // grandparent group. Only HotLineSection, CoverSection and HobbySectionNew
                        // targets react; any other match, or no match, does nothing.
                        final MGSection sectionObj= getParent().getParent().getSectionById(action.optJSONObject("params").optString("path"));
                        if (sectionObj instanceof HotLineSection) {
                            HotLineSection hotLineSection = ((HotLineSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }else if (sectionObj instanceof CoverSection) {
                            CoverSection hotLineSection = ((CoverSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }else if (sectionObj instanceof HobbySectionNew) {
                            HobbySectionNew hobbySectionNew = ((HobbySectionNew) sectionObj);
                            hobbySectionNew.switchContent();
                            // The HobbySectionNew branch posts an ExposeEvent carrying the
                            // section's class string on the default EventBus, and does not call
                            // probeIntercepter.
                            EventBus.getDefault().post(new ExposeEvent(sectionObj.getClass().toString()));
                        }
                    }
                    else {
                        // Any other action type goes straight to the router together with the
                        // button JSON.
                        RouterRule.getInstance().processAction(view.getContext(), action, text);
                    }
                }
            });
        }else{
            // Clearing the listener keeps a reused button from firing an action it was bound to
            // earlier.
            button1.setOnClickListener(null);
        }
    }
    /**
     * Subtitle variant of the left slot. Title and subtitle share one color, which stays white
     * when defaultTextColor is absent, lacks a '#' or fails to parse.
     */
    private void setStyle02DataL(View view,final JSONObject text){
        View button1 = view.findViewById(R.id.button1);
        final JSONObject action = text.optJSONObject("action");
        int color = Color.WHITE;
        try {
            String textColor = text.optString("defaultTextColor");
            if(textColor.startsWith("#")){
                 color = Color.parseColor(textColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TextView titleView = (TextView) view.findViewById(R.id.title1_text);
        titleView.setText(text.optString("title"));
        titleView.setTextColor(color);
        TextView subTitleView = (TextView) view.findViewById(R.id.sub_title1_text);
        subTitleView.setText(text.optString("subTitle"));
        subTitleView.setTextColor(color);
        MGSimpleDraweeView icon = (MGSimpleDraweeView) view.findViewById(R.id.more_icon2);
        // This left slot loads its icon into more_icon2, while setStyle02DataR uses more_icon1.
        icon.setImageURI(text.optString("icon"));

        // Unlike the style-01 left handler, REFRESH_COMPONENT here reacts only to HotLineSection
        // and CoverSection targets.
        if(action!=null){
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    if(action.optString("type").equals("REFRESH_PAGE")){
                        final MGPage page = MGPage.getPageById(action.optJSONObject("params").optString("path"));
                        if (page != null) {
                            page.refresh();
                        }
                        RouterRule.getInstance().probeIntercepter(action);
                    }else if(action.optString("type").equals("REFRESH_COMPONENT")){
                        final MGSection sectionObj= getParent().getParent().getSectionById(action.optJSONObject("params").optString("path"));
                        if (sectionObj instanceof HotLineSection) {
                            HotLineSection hotLineSection = ((HotLineSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }else if (sectionObj instanceof CoverSection) {
                            CoverSection hotLineSection = ((CoverSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }
                    }
                    else {
                        RouterRule.getInstance().processAction(view.getContext(), action, text);
                    }
                }
            });
        }else{
            button1.setOnClickListener(null);
        }
    }
    /**
     * Right-slot counterpart of setStyle01DataL, using title2_text and more_icon2. Its
     * REFRESH_COMPONENT branch handles only HotLineSection and CoverSection.
     */
    private void setStyle01DataR(View view,final JSONObject text){
        View button2= view.findViewById(R.id.button2);
        // Makes button2 visible again even though bindData already did so before calling this
        // method.
        button2.setVisibility(View.VISIBLE);
        final JSONObject action = text.optJSONObject("action");
        TextView textView = (TextView) view.findViewById(R.id.title2_text);
        textView.setText(text.optString("title"));
        MGSimpleDraweeView more_icon2 = (MGSimpleDraweeView) view.findViewById(R.id.more_icon2);
        more_icon2.setImageURI(text.optString("icon"));
        try{
            String textColor = text.optString("defaultTextColor");
            if(textColor.startsWith("#")){
                int color = Color.parseColor(textColor);
                textView.setTextColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(action!=null) {

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    if(action.optString("type").equals("REFRESH_PAGE")){

                        final MGPage page = MGPage.getPageById(action.optJSONObject("params").optString("path"));
                        if (page != null) {
                            page.refresh();
                        }
                        RouterRule.getInstance().probeIntercepter(action);
                    }else if(action.optString("type").equals("REFRESH_COMPONENT")){
                        final MGSection sectionObj= getParent().getParent().getSectionById(action.optJSONObject("params").optString("path"));
                        if (sectionObj instanceof HotLineSection) {
                            HotLineSection hotLineSection = ((HotLineSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }else if (sectionObj instanceof CoverSection) {
                            CoverSection hotLineSection = ((CoverSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }
                    }
                    else {
                        RouterRule.getInstance().processAction(view.getContext(), action, text);
                    }
                }
            });
        }else{
            button2.setOnClickListener(null);
        }
    }

    /**
     * Right-slot subtitle variant, with the same white-by-default shared color for title and
     * subtitle as the left one.
     */
    private void setStyle02DataR(View view,final JSONObject text){
        View button2 = view.findViewById(R.id.button2);
        final JSONObject action = text.optJSONObject("action");
        int color = Color.WHITE;
        try {
            String textColor = text.optString("defaultTextColor");
            if(textColor.startsWith("#")){
                color = Color.parseColor(textColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TextView titleView = (TextView) view.findViewById(R.id.title2_text);
        titleView.setText(text.optString("title"));
        titleView.setTextColor(color);
        TextView subTitleView = (TextView) view.findViewById(R.id.sub_title2_text);
        subTitleView.setText(text.optString("subTitle"));
        subTitleView.setTextColor(color);
        MGSimpleDraweeView icon = (MGSimpleDraweeView) view.findViewById(R.id.more_icon1);
        String icon1 = text.optString("icon");
        // Unlike the other setters, an empty icon string is skipped here, so more_icon1 keeps any
        // image it already had.
        if(icon1.length()!=0){
            icon.setImageURI(icon1);
        }
        if(action!=null) {
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UEMAgent.onClick(view);
                    if (action.optString("type").equals("REFRESH_PAGE")) {
                        final MGPage page = MGPage.getPageById(action.optJSONObject("params").optString("path"));
                        if (page != null) {
                            page.refresh();
                        }
                        RouterRule.getInstance().probeIntercepter(action);
                    } else if (action.optString("type").equals("REFRESH_COMPONENT")) {
                        final MGSection sectionObj = getParent().getParent().getSectionById(action.optJSONObject("params").optString("path"));
                        if (sectionObj instanceof HotLineSection) {
                            HotLineSection hotLineSection = ((HotLineSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        } else if (sectionObj instanceof CoverSection) {
                            CoverSection hotLineSection = ((CoverSection) sectionObj);
                            hotLineSection.switchContent();
                            RouterRule.getInstance().probeIntercepter(action);
                        }
                    } else {
                        RouterRule.getInstance().processAction(view.getContext(), action, text);
                    }
                }
            });
        }else{
            button2.setOnClickListener(null);
        }
    }
    /**
     * Always reports item_more whatever compStyle is, while getItemLayoutType changes with the
     * style.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_more;
    }

    /**
     * Returns the buttons as separate line items only when the default item_more layout is in use;
     * BUTTON-02 and BUTTON-03 get an empty list. The layout is checked at position 0, so the
     * position argument has no effect.
     */
    @Override
    public List<JSONObject> getLineItems(int position) {
        List<JSONObject> items = new ArrayList<>();
        if (R.layout.item_more != getItemLayoutType(0)) {
            return items;
        }
        JSONArray jsonArray = null;
        try {
            // getJSONObject and getJSONArray throw JSONException on a missing key. The exception
            // is caught here, and the method then returns an empty list.
            jsonArray = section.getJSONObject("extraData").getJSONArray("buttons");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                // optJSONObject gives null for an entry that is not an object, so the list can
                // contain nulls.
                items.add(jsonArray.optJSONObject(i));
            }
        }
        return items;
    }

    @Override
    public void bindItem(View view, JSONObject data, int position, int index) {
        // Ignores the single item and its index and redraws the whole row through bindData.
        bindData(view, position);
    }
}
