/*
 * Events__Get request with no parameters. Its reply is parsed into the Event type, which GetEvent
 * and GetEventBySeoTitle also produce.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class Get extends ApiMethod<Event> {

    public Get() {
        this._T = 1154;
        this._CL = "Events__Get";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Event> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Event(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
