/*
 * Describes the request numbered 1051. toJSON writes its three optional parameters into the JSON
 * body, and _re parses the reply into Notifications.
 */
package com.privevan.api.notifications;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.notifications.struct.Notifications;

import org.json.JSONException;
import org.json.JSONObject;

public class Get extends ApiMethod<Notifications> {
    public Boolean global;
    public Integer lastId;
    public Boolean preserveNew;

    public Get() {
        this._T = 1051;
        this._CL = "Notifications__Get";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Notifications> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Notifications(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);
        // In org.json, putting a null value removes the key, so any of these three fields left
        // null is simply absent from the request.
        json.put("global", global);
        json.put("lastId", lastId);
        json.put("preserveNew", preserveNew);
        return json;
    }
}
