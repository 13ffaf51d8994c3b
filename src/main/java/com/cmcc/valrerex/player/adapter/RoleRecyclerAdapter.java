/*
 * Shows cast members as rows with a name and a cover image, and reports the tapped member through
 * a RoleListen callback. The constructor copies each star's name and image into a RoleSettingBean
 * in the inherited dataList. Binding then sets the cover, the name and a click handler for each
 * row. A separate helper splits a string on spaces into a list.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.ContentDetailBean;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.RoleSettingBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class RoleRecyclerAdapter extends BaseRecyclerAdapter<RoleSettingBean> {

    private RoleListen roleListen;
    private List nameList;
    /**
     * Receives the tapped member's name and cover address exactly as stored in its
     * RoleSettingBean.
     */
    public interface RoleListen {
        public void role(String name,String cover);
    }

    public RoleRecyclerAdapter(Context context,List<ContentDetailBean.BodyBean.DataBean.StarBean> List) {
        super(context);
        // A null or empty star list leaves dataList empty, so no rows show.
        if(List!=null&&List.size()>0){
            for (int i = 0; i <List.size() ; i++) {
                RoleSettingBean roleSettingBean=new RoleSettingBean(List.get(i).getName(),List.get(i).getImg());
                dataList.add(roleSettingBean);

            }
        }
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, RoleSettingBean roleSettingBean, int position) {
        // A null bean or holder binds nothing.
        if (roleSettingBean == null || holder == null) {
            return;
        }
        RoleViewHolder roleViewHolder= (RoleViewHolder) holder;
        if (roleSettingBean != null) {
            // Only a non-null cover address is passed to the image view.
            if(roleSettingBean.getCover()!=null){
                roleViewHolder.mCoverView.setImageURI(roleSettingBean.getCover());
            }
            roleViewHolder.mNameText.setText(roleSettingBean.getName());

            roleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // roleListen is read at click time, so a listener set after binding still gets
                    // taps. With none set, the tap goes only to UEMAgent.
                    if (roleListen != null) {
                        roleListen.role(roleSettingBean.getName(), roleSettingBean.getCover());
                    }


                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.danmaku_role_item,null);
        RecyclerView.ViewHolder holder=new RoleViewHolder(itemView);

        return holder;
    }
    public class RoleViewHolder extends BaseViewHolder {
        TextView mNameText;
        MGSimpleDraweeView mCoverView;
        public RoleViewHolder(View itemView) {
            super(itemView);
            mNameText = (TextView) obtainView(R.id.tv_role_name);
            mCoverView= (MGSimpleDraweeView) obtainView(R.id.sdv_role_cover);
        }

    }

    /**
     * Splits on each single space, so "a b" gives [a, b] and "a  b" gives [a, "", b]. A null name
     * throws inside the try, and the method then returns null instead of a list.
     */
    public  List getName(String name){
        List mName = new ArrayList();
        try {
            String[] textname = name.split(" ");
            if (textname != null) {
                for (int i = 0; i < textname.length; i++) {
                    mName.add(textname[i].toString());
                }
            }
            return mName;

        }catch (Exception e){

        }
        return null;
    }




    /**
     * Replaces any earlier listener. Passing null turns click reporting off.
     */
    public void setRoleListen(RoleListen roleListen) {
        this.roleListen = roleListen;
    }
}
