/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the Detective constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.Detective;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDetective extends ApiMethod<Detective> {

    public GetDetective() {
        _T = 1169;
        _CL = "Results__GetDetective";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Detective> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Detective(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already in the base JSON, so the code set in the constructor wins.
        json.put("_t", _T);
        return json;
    }
}
