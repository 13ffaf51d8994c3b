/*
 * Asks the server whether the given task ids are still valid by streaming a JSON body with the
 * ids, network mode, location and current timestamp. The reply goes to the listener set at the
 * start of check.
 */
package com.cmcc.valrerex.foundation.task.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskValidityObject extends BaseObject {


    public TaskValidityObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {

    }

    /**
     * 检测任务是否有效
     */
    public void check(JSONArray array,String location, BaseObjectListener listener) {
        setListener(listener);
        try {
            JSONObject object = new JSONObject();
            object.put("taskId", array);
            // 1 when on a 2G, 3G or 4G mobile connection, 2 for any other connection.
            object.put("networkMode", NetworkUtil.is2G3G4G(ApplicationContext.application) ? 1 : 2); //1:4G\3G\2G  2:其他
            object.put("location", location);
            object.put("ts", System.currentTimeMillis());

            stream("/task/v3/task-validity",
                    object.toString().getBytes(),
                    null, 0);

        } catch (Exception e) {
            // Any exception while building or sending the body is reported as a failure with code
            // 0 and an empty JSON object, to the listener just set.
            this.listener.dataObjectFailed(this, 0, new JSONObject());
            e.printStackTrace();
        }
    }


}
