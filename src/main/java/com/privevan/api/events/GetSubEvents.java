/*
 * Events__GetSubEvents request with no parameters. Its reply is parsed into EventsList, the same
 * list type GetEventsList uses, but unlike that call it sends no type filter.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EventsList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSubEvents extends ApiMethod<EventsList> {

    public GetSubEvents() {
        this._T = 1121;
        this._CL = "Events__GetSubEvents";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EventsList> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new EventsList(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // Only "_t" is added, so the payload has nothing that selects a particular subset of
        // events.
        json.put("_t", this._T);
        return json;
    }
}
