/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the ImageMatch constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.ImageMatch;

import org.json.JSONException;
import org.json.JSONObject;

public class GetImageMatch extends ApiMethod<ImageMatch> {

    public GetImageMatch() {
        _T = 1085;
        _CL = "Results__GetImageMatch";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<ImageMatch> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new ImageMatch(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already in the base JSON, so the code set in the constructor wins.
        json.put("_t", _T);
        return json;
    }
}
