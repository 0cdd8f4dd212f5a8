/*
 * Fetches one event by numeric id: eventId goes into the payload beside "_t", and the reply
 * becomes an Event.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEvent extends ApiMethod<Event> {
    /**
     * Boxed, so it can stay null. org.json's put then removes the "eventId" key, so an unset id is
     * not sent at all.
     */
    public Integer eventId;

    public GetEvent() {
        this._T = 1003;
        this._CL = "Events__GetEvent";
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
        json.put("eventId", this.eventId);
        return json;
    }
}
