/*
 * Looks up an event by its seoTitle string rather than a numeric id. It sends that string with the
 * type code and parses the reply into the same Event type GetEvent returns.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEventBySeoTitle extends ApiMethod<Event> {
    /**
     * A null title leaves the "seoTitle" key out of the payload, because org.json's put removes
     * keys set to null.
     */
    public String seoTitle;

    public GetEventBySeoTitle() {
        this._T = 1150;
        this._CL = "Events__GetEventBySeoTitle";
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
        json.put("seoTitle", this.seoTitle);
        return json;
    }
}
