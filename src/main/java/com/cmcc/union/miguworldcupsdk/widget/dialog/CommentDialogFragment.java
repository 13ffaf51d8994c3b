/*
 * Shows a full-screen dialog that lists comments for one mgbid. The list starts with what the
 * caller passes in and grows page by page from the network. show() packs that list and the ids
 * into the fragment arguments. onCreateView unpacks them, builds the RecyclerView and adapter, and
 * creates a WordCupCommentObject whose listener sends each successful response to setCommentList.
 * setCommentList appends parsed beans to the shared commentInfos list and rebinds the adapter. The
 * adapter's callbacks and the bottom bar lead to clickLoadMoreBtn or to WcCommentInputActivity.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.comp.WordCupCommentObject;
import com.cmcc.union.miguworldcupsdk.comp.adapter.UserCommentAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.CommentInfoBean;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialogFragment extends WorldCupBaseDialogFragment implements UserCommentAdapter.IUserCommentLoadMore {
    private RecyclerView rcy_comment;
    /**
     * Holds every comment shown so far. It is replaced by the caller's list in onCreateView,
     * appended to by setCommentList, and set to null on dismiss.
     */
    private List<CommentInfoBean> commentInfos = new ArrayList<>();
    private UserCommentAdapter adapter;
    private WordCupCommentObject wcCommentObj;
    private String mgbId = "";
    private String location = "";

    /**
     * Returns quietly when the activity is null. Otherwise it adds the fragment under the tag
     * "CommentDialogFragment". The dialog size is always MATCH_PARENT whatever container size is
     * passed.
     */
    public static void show(FragmentActivity mActivity, int mContainerWidth, int mContainerHeight, List<CommentInfoBean> commentInfos, String pageTag, String mgbid, String location) {
        if (mActivity == null) {
            Log.e("leo_CommentDF_show", "BaseActivity == null");
            return;
        }
        CommentDialogFragment dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        // the whole list travels as the single element of a raw list
        ArrayList list = new ArrayList<>();
        list.add(commentInfos);
        // putParcelableArrayList is typed for Parcelable elements, so the list is wrapped in a raw
        // ArrayList to get past the generic check. onCreateView reads it back as element 0.
        bundle.putParcelableArrayList("beanList", list);

        bundle.putInt("dialogWidth", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putInt("dialogHeight", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putInt("containerHeight", mContainerHeight);
        bundle.putString("count", pageTag);
        bundle.putString("mgbid", mgbid);
        bundle.putString("location", location);

        dialogFragment.setArguments(bundle);
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "CommentDialogFragment");
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The cost is that the fragment may be missing when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // ADJUST_RESIZE shrinks the window when a keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed when the dialog first appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogWidth = getArguments().getInt("dialogWidth");
        dialogHeight = getArguments().getInt("dialogHeight");
        getArguments().getInt("containerHeight");
        mgbId = getArguments().getString("mgbid");
        location = getArguments().getString("location");
        getArguments().getString("count");
        ArrayList beans = getArguments().getParcelableArrayList("beanList");
        // Only a non-empty wrapper is unpacked. Otherwise the field keeps its initial empty list,
        // and the adapter starts with no rows.
        if (beans != null && beans.size() > 0) {
            commentInfos.clear();
            // Unchecked cast. It holds only because show() put a List<CommentInfoBean> at index 0.
            commentInfos = (List<CommentInfoBean>) beans.get(0);
        }

        View content = inflater.inflate(com.cmcc.union.miguworldcupsdk.R.layout.dialog_comment_list_due_match, container, false);
        FrameLayout fl_container = (FrameLayout) content.findViewById(R.id.fl_container);
        TextView tv_df_comment_title = (TextView) content.findViewById(R.id.tv_df_comment_title);
        rcy_comment = (RecyclerView) content.findViewById(R.id.rcy_df_comment_list);
        LinearLayout ll_bottom_jump_to_reply_activ = (LinearLayout) content.findViewById(R.id.ll_bottom_jump_to_reply_activ);
        View view_close_area = content.findViewById(R.id.view_close_area);
        view_close_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                CommentDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        tv_df_comment_title.setVisibility(View.GONE);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(rcy_comment.getContext(), LinearLayoutManager.VERTICAL, false);
        rcy_comment.setLayoutManager(manager);

        adapter = new UserCommentAdapter(getContext());
        // Registers this fragment as the adapter's IUserCommentLoadMore callback, which is how
        // clickLoadMoreBtn and onCommentClick are reached.
        adapter.setiLoadMore(this);
        adapter.setLocation(location);
        adapter.bindData(commentInfos, true);
        rcy_comment.setAdapter(adapter);
        // The request object is keyed by the mgbId from the arguments. Its listener is the only
        // route by which fetched pages reach setCommentList.
        wcCommentObj = new WordCupCommentObject(RetrofitNetworkManager.getInstance(getContext()), mgbId, "20", 2);
        wcCommentObj.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int type) {
                if (baseObject != null) {
                    String code = baseObject.getData().optString("code");
                    // Only responses whose "code" string is "200" are used. Failures go to the
                    // empty dataObjectFailed, so the list stays as it was.
                    if ("200".equals(code)) {
                        setCommentList(baseObject.getData().optJSONObject("body"));
                    }

                }

            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int errorType, JSONObject error) {

            }
        });

        content.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                CommentDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        ll_bottom_jump_to_reply_activ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // An empty name and a null id make startComment add no reply extras to the intent.
                startComment("", null);
            }
        });
        AnimUtil.slideToUp(fl_container);
        return content;
    }

    @Override
    public void clickLoadMoreBtn() {
        // Asks for the next page, then installs a listener that forwards a "200" body to
        // setCommentList, the same as the one set up in onCreateView.
        wcCommentObj.loadMore();
        wcCommentObj.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int type) {
                if (baseObject != null) {
                    String code = baseObject.getData().optString("code");
                    if ("200".equals(code)) {
                        setCommentList(baseObject.getData().optJSONObject("body"));
                    }

                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int errorType, JSONObject error) {

            }
        });
    }

    @Override
    public void onCommentClick(String nickname, Long commentid) {
        startComment(nickname, commentid);
    }

    public void startComment(String name, Long commentid) {
        Intent intent = new Intent(getContext(), WcCommentInputActivity.class);
        // The reply extras are added only when both values are present. For example, ("Tom", 42L)
        // adds user_nickname and user_commentid, while ("", 42L) or ("Tom", null) adds neither.
        if (!TextUtils.isEmpty(name) && commentid != null) {
            intent.putExtra("user_nickname", name);
            intent.putExtra("user_commentid", commentid);
        }
        getActivity().startActivity(intent);
    }

    private void setCommentList(JSONObject jsonObject) {
        // The adapter is null once the dialog has been dismissed, so the response is dropped.
        if (adapter == null) {
            return;
        }
        // An empty list is replaced by a fresh ArrayList, so the first page is appended to a new
        // list rather than the caller's list.
        if (commentInfos == null || commentInfos.size() <= 0) {
            if (commentInfos != null) {
                commentInfos.clear();
            }
            commentInfos = new ArrayList<>();
        }

        JSONArray result = jsonObject.optJSONArray("commentInfos");
        JSONObject picObject = null;
        try {
            // getJSONObject throws when "userPicures" is absent. The exception is caught, and
            // picObject then stays null, so beans get no UserPicture.
            picObject = jsonObject.getJSONObject("userPicures");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != result && result.length() > 0) {
            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.optJSONObject(i);
                Gson gson = new Gson();
                // Each array element is mapped onto CommentInfoBean by Gson, field by field from
                // its JSON form.
                CommentInfoBean bean = gson.fromJson(obj.toString(), CommentInfoBean.class);
                if (picObject != null) {
                    CommentInfoBean.UserPicture userpic = new CommentInfoBean.UserPicture();
                    // Avatar data is looked up by the comment's userId. A user with no entry gets
                    // an empty JSONObject, which yields empty sname and picture strings.
                    JSONObject picture = picObject.optJSONObject(bean.getUserId());
                    if (picture == null) {
                        picture = new JSONObject();
                    }
                    try {
                        // The try is needed only because getString declares JSONException. It is
                        // reached only after optString has found a non-empty value.
                        userpic.setSname(!TextUtils.isEmpty(picture.optString("sname")) ? picture.getString("sname") : "");
                        userpic.setPicture(!TextUtils.isEmpty(picture.optString("picture")) ? picture.optString("picture") : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    bean.setUserPicture(userpic);
                }

                commentInfos.add(bean);
            }
            // Rebinds the adapter with the whole accumulated list, not just the new page.
            adapter.bindData(commentInfos, true);
        } else {
            // A missing or empty "commentInfos" array is read as the end of the data.
            adapter.setHasAllDatas(true);//数据加载完成
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void dismissAllowingStateLoss() {
        // Drops the list and adapter references before dismissing. A setCommentList arriving
        // afterwards finds adapter null and returns.
        commentInfos = null;
        adapter = null;
        super.dismissAllowingStateLoss();
    }

}
