/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the CrazyWolf constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.CrazyWolf;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCrazyWolf extends ApiMethod<CrazyWolf> {

    public GetCrazyWolf() {
        _T = 1074;
        _CL = "Results__GetCrazyWolf";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<CrazyWolf> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new CrazyWolf(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already in the base JSON, so the code set in the constructor wins.
        json.put("_t", _T);
        return json;
    }
}
