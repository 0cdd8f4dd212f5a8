/*
 * Events__GetEventRegion request with no parameters. The constructor sets type code 1210 and the
 * label, toJSON writes the code as "_t", and _re wraps the reply in an EventRegion.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EventRegion;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEventRegion extends ApiMethod<EventRegion> {

    public GetEventRegion() {
        this._T = 1210;
        this._CL = "Events__GetEventRegion";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EventRegion> listener) {
        this.successListener = listener;
    }

    /**
     * Any exception from the EventRegion constructor passes unchanged to the caller of _re.
     */
    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new EventRegion(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
