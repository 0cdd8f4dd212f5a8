/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the HotCold constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.HotCold;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHotCold extends ApiMethod<HotCold> {

    public GetHotCold() {
        _T = 1080;
        _CL = "Results__GetHotCold";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<HotCold> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new HotCold(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already present, so the constructor's code is the one written.
        json.put("_t", _T);
        return json;
    }
}
