/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the GoldDigger constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.GoldDigger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoldDigger extends ApiMethod<GoldDigger> {

    public GetGoldDigger() {
        _T = 1279;
        _CL = "Results__GetGoldDigger";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<GoldDigger> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new GoldDigger(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already in the base JSON, so the code set in the constructor wins.
        json.put("_t", _T);
        return json;
    }
}
