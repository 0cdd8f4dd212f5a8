/*
 * Request with optional byTime and lastPlace values plus its type tag; the response JSON is handed
 * to the Results constructor and kept in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.Results;

import org.json.JSONException;
import org.json.JSONObject;

public class Get extends ApiMethod<Results> {

    public Boolean byTime;
    public Integer lastPlace;

    public Get() {
        _T = 1068;
        _CL = "Results__Get";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Results> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Results(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // org.json drops keys set to null, so an unset byTime or lastPlace is simply absent from
        // the JSON.
        json.put("byTime", byTime);
        json.put("lastPlace", lastPlace);
        return json;
    }
}
