/*
 * Events__GetRules request with no parameters. Its payload is the base JSON plus "_t", and its
 * reply becomes a Rules object.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Rules;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRules extends ApiMethod<Rules> {

    public GetRules() {
        // The type code and the Events__GetRules label are set here, so toJSON can write _T as
        // "_t" for any new instance.
        this._T = 1097;
        this._CL = "Events__GetRules";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Rules> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Rules(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
