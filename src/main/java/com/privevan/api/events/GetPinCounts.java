/*
 * Events__GetPinCounts request with no parameters. It sends type code 1126 as "_t" and parses the
 * reply JSON into a GetPinCountsRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.GetPinCountsRe;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPinCounts extends ApiMethod<GetPinCountsRe> {

    public GetPinCounts() {
        this._T = 1126;
        this._CL = "Events__GetPinCounts";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetPinCountsRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // If the GetPinCountsRe constructor throws, re is not assigned and the exception reaches
        // the caller.
        this.re = new GetPinCountsRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
