package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.SocialListItemTypeSeparateor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment on a match whose teams did not come shows the match's title and time in the single-title layout. */
@RunWith(RobolectricTestRunner.class)
public class TextMatchItemHolderTest {

    @Test
    public void aMatchCommentWithoutTeamsShowsTitleAndTime() {
        String dynamics = "{\"body\":{\"resultCode\":\"SUCCESS\",\"data\":{\"count\":1,\"dynamicInfoList\":[{\"dynamicId\":\"d9\","
                + "\"dynamicType\":\"COMMENT\",\"createTime\":1700000000000,\"dynamicContent\":{\"contentType\":40,"
                + "\"competitionType\":\"1\",\"title\":\"Cup final\",\"keyword\":\"06-01 20:00\",\"parentCommentTxt\":\"What a match\","
                + "\"hide\":\"0\"}}]}}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Item> items = SocialListItemTypeSeparateor.separateItemList(dynamics, activity, null, true, "900053388");
        ItemViewHolder holder = ItemHolderFactory.getItemHolder(new FrameLayout(activity), items.get(0).getType());
        holder.setData(items.get(0));

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.one_rl).getVisibility());
        assertEquals("What a match", ((TextView) holder.itemView.findViewById(R.id.text_commen)).getText().toString());
        assertEquals("Cup final", ((TextView) holder.itemView.findViewById(R.id.one_match_name_tv)).getText().toString());
        assertEquals("06-01 20:00", ((TextView) holder.itemView.findViewById(R.id.one_match_time_tv)).getText().toString());
    }
}
