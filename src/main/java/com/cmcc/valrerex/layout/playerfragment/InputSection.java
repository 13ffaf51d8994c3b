/*
 * Shows a single comment-input row. Tapping its prompt posts an InputEventType tagged INPUT_TYPE
 * on the default EventBus, and a logged-in user's avatar is shown beside it. It holds no data
 * beyond the TextObject it creates.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.eventbus.InputEventType;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.TextObject;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InputSection extends MGSection {
    public InputSection(NetworkManager networkManager, JSONObject group, JSONObject section, MGGroup mgGroup) {
        super(networkManager, group, section, mgGroup);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }


    @Override
    public int getItemTypeInternal(int i) {
        return R.layout.item_input_section;
    }

    @Override
    public int getItemCountInternal() {
        // Always exactly one row, whatever the data.
        return 1;
    }

    /**
     * Tag carried by the posted event; it is public, so receivers can compare against it.
     */
    public static final String INPUT_TYPE = "inputType";

    @Override
    public void bindData(View view, int i) {
        User s = UserService.getInstance(view.getContext()).getActiveAccountInfo();
        /**
         * 评论输入框点击弹出输入框
         */
        ((TextView) view.findViewById(R.id.tv_input)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                EventBus.getDefault().post(new InputEventType(INPUT_TYPE));
            }
        });

        // The avatar is set only for an active account with a uid; otherwise the layout's default
        // image stays.
        if(s!= null&&s.getUid() !=null){
            final MGSimpleDraweeView userImage = view.findViewById(R.id.user_image);

            userImage.setImageURI(s.getUserHead());
        }


    }
}
