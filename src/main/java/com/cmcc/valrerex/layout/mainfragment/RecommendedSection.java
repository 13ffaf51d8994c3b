/*
 * Shows a single recommended book card, loaded through RecommendedObject for the bookId found at
 * initParams body.data.bookId. A null bookId, whether it was never found or was cleared after a
 * failed load, drops the item count to 0 and empties the line item list, which hides the section.
 * The card shows body's bigCoverLogo, showName and brief, and a tap passes body's action to
 * RouterRule.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendedSection extends MGSection{

    private String bookId;

    public RecommendedSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        if (initParams != null) {
            JSONObject body = initParams.optJSONObject("body");
            JSONObject data = body == null ? null : body.optJSONObject("data");
            if (data != null && data.has("bookId")) {
                // bookId is set only when body.data has a bookId key; otherwise it stays null and
                // getItemCountInternal returns 0.
                bookId = initParams.optJSONObject("body").optJSONObject("data").optString("bookId");
            }
        }
        return new RecommendedObject(networkManager, bookId);
    }

    @Override
    protected int getItemCountInternal() {
        return this.bookId == null ? 0 : super.getItemCountInternal();
    }

    @Override
    public void bindData(View view, int position) {
        JSONObject data = dataObject.getData();
        // Without data, this asks the parent group to load rather than refreshing only this
        // section.
        if (data == null) {
            getParent().load();
            return;
        }
        JSONObject body = data.optJSONObject("body");

        final JSONObject action = body.optJSONObject("action");
        String bigCoverLogo = body.optString("bigCoverLogo");
        String showName = body.optString("showName");
        String brief = body.optString("brief");

        MGSimpleDraweeView icon = (MGSimpleDraweeView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.tv_title);
        TextView introduction = (TextView) view.findViewById(R.id.tv_content);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                RouterRule.getInstance().processAction(view.getContext(), action);
            }
        });

        icon.setImageURI(bigCoverLogo);
        name.setText(showName);
        introduction.setText(brief);
    }

    @Override
    public int getItemTypeInternal(int line) {
        return R.layout.item_recommend_book;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int code, JSONObject resultObj) {
        // bookId is cleared before the base class handles the failure, so the item count and line
        // items computed afterwards are both empty.
        this.bookId = null;
        super.dataObjectFailed(baseObject, code, resultObj);
    }

    @Override
    public void bindItem(View holder, JSONObject item, int type, int positionInSection) {
        // The item argument is ignored and the view is rebound from the data object, because the
        // single line is the body itself.
        bindData(holder, positionInSection);
    }


    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int position) {
        List<JSONObject> resultData = new ArrayList<>();
        if (this.bookId == null) {
            return resultData;
        }
        JSONObject data = dataObject.getData();
        if (data == null) {
            return resultData;
        }
        // The single line item is the response body, which bindData reads again from the data
        // object.
        resultData.add(data.optJSONObject("body"));
        return resultData;
    }
}
