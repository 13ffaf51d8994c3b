/*
 * Shows the user's guess records in a list opened from "/worldcup/wc_my_guess". createDataObject
 * builds a MyGuessObject over a network manager for Constants.ACT_URL. refreshUI receives its
 * result, parses the JSON data with Gson into a GuessRecordBean, and hands the record list to
 * MyGuessAdapter on the main thread. The back image finishes the screen.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.adapter.MyGuessAdapter;
import com.cmcc.union.miguworldcupsdk.comp.MyGuessObject;
import com.cmcc.union.miguworldcupsdk.comp.bean.GuessRecordBean;
import com.cmcc.union.miguworldcupsdk.network.RetrofitNetworkManagerEx;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

@Route(path = "/worldcup/wc_my_guess")
public class MyGuessActivity extends BaseActivity {

    private NetworkManager networkManager;
    private MyGuessAdapter adapter;
    private WorldCupNestedRecyclerView mRecyclerView;
    private ImageView img_back;

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_my_guess);
        mRecyclerView = (WorldCupNestedRecyclerView) bind(R.id.rv_list);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new MiguLinearLayoutManager(this));
        adapter = new MyGuessAdapter(this);
        mRecyclerView.setLayoutManager(new MiguLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void refreshUI(BaseObject object, int dynamic) {
        // With no data yet, the object is asked to fetch again, and parsing waits for a later
        // refreshUI call.
        if (object.getData() == null) {
            object.refresh();
            return;
        }
        // Any parse error, including malformed JSON, is only printed, and the list keeps its
        // previous contents.
        try {
            final GuessRecordBean guessBean = new Gson().fromJson(object.getData().toString(), GuessRecordBean.class);
            // A bean without a record list leaves the adapter untouched.
            if (guessBean.getData() != null) {
                // Binding is posted to the main thread because adapter changes and
                // notifyDataSetChanged must run there.
                MainThreadImpl.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.bindData(guessBean.getData(), true);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected com.cmcc.valrerex.foundation.network.BaseObject createDataObject() {
        // The manager is kept in a field as well as passed to MyGuessObject.
        networkManager = RetrofitNetworkManagerEx.getInstance(ApplicationContext.application, Constants.ACT_URL);
        return new MyGuessObject(networkManager);

    }

    @Override
    public String getPageId() {
        return null;
    }
}
