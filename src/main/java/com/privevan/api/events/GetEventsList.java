/*
 * Requests a list of events filtered by a type string. It sends that string with the type code
 * under "_t" and parses the reply into an EventsList, the same type GetSubEvents returns.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EventsList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEventsList extends ApiMethod<EventsList> {
    /**
     * Candidate values for type. toJSON passes type through without checking it, so a string
     * outside this set is still sent.
     */
    public static final String TYPE_ALL = "ALL";
    public static final String TYPE_ACTIVE = "ACTIVE";
    public static final String TYPE_PAST = "PAST";
    public static final String TYPE_MY_ACTIVE = "MY_ACTIVE";
    public static final String TYPE_MY_PAST = "MY_PAST";
    public static final String TYPE_HOME = "HOME";
    public static final String TYPE_ONLINE_WEB = "ONLINE_WEB";
    public static final String TYPE_ANYTIME = "ANYTIME";
    public String type;
    /**
     * SOURCE retention makes the compiler discard this annotation, so it has no effect at runtime
     * on what type holds.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public GetEventsList() {
        this._T = 1064;
        this._CL = "Events__GetEventsList";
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
        json.put("_t", this._T);
        // A null type makes org.json's put remove the "type" key instead of sending a null value.
        json.put("type", this.type);
        return json;
    }
}
