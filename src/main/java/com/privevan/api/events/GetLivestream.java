/*
 * Events__GetLivestream request with no parameters. It adds type code 1128 as "_t" to the base
 * payload and hands the reply JSON to the Livestream constructor.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Livestream;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLivestream extends ApiMethod<Livestream> {

    public GetLivestream() {
        this._T = 1128;
        this._CL = "Events__GetLivestream";
    }

    /**
     * Stores the listener, typed to Livestream, in the inherited successListener field.
     */
    @Override
    public void setOnSuccessListener(OnSuccessListener<Livestream> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Livestream(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
