/*
 * Events__GetTooltips request with no parameters. It sends the base payload plus type code 1229 as
 * "_t" and parses the reply into a GetTooltipsRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.GetTooltipsRe;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTooltips extends ApiMethod<GetTooltipsRe> {

    public GetTooltips() {
        this._T = 1229;
        this._CL = "Events__GetTooltips";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetTooltipsRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // Any exception from the GetTooltipsRe constructor propagates out of _re and leaves re as
        // it was.
        this.re = new GetTooltipsRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
