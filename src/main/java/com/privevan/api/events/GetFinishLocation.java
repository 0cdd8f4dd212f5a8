/*
 * Events__GetFinishLocation request with no parameters. Only the base payload plus "_t" is sent,
 * and the reply is turned into a FinishLocation.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.FinishLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFinishLocation extends ApiMethod<FinishLocation> {

    public GetFinishLocation() {
        this._T = 1103;
        this._CL = "Events__GetFinishLocation";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<FinishLocation> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // The assignment happens only after FinishLocation is built, so a failed parse leaves re
        // unchanged.
        this.re = new FinishLocation(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
