/*
 * Builds the request that marks a notification as opened, identified by id and flagged by isPush,
 * and reads the reply into a Status held in re. toJSON adds the type code and both fields to the
 * base object; a null field leaves its key out because put drops null values.
 */
package com.privevan.api.notifications;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class Opened extends ApiMethod<Status> {

    /**
     * Marks the notification as opened
     */

    /**
     * Notification ID
     */

    public Integer id;

    /**
     * Whether the notification is a push notification
     */

    public Boolean isPush;

    public Opened() {
        this._T = 1291;
        this._CL = "Notifications__Opened";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Status(json);
    }




    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        json.put("id", this.id);
        json.put("isPush", this.isPush);
        return json;
    }
}
