/*
 * Builds a payload of the base fields plus type 1149, with no parameters of its own, and parses
 * the response into GetOmnivaLocationsRe. setOnSuccessListener stores a listener typed to that
 * class, matching the object _re builds.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.GetOmnivaLocationsRe;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOmnivaLocations extends ApiMethod<GetOmnivaLocationsRe> {
    public GetOmnivaLocations() {
        super();
        this._T = TYPE;
        this._CL = "Services__GetOmnivaLocations";
    }
    private static final int TYPE = 1149;

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetOmnivaLocationsRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new GetOmnivaLocationsRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // No fields are declared here, so the only key added is "_t".
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        return jsonData;
    }

}
