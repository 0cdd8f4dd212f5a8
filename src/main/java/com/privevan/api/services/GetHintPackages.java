/*
 * Builds a payload of the base fields plus type 1250, with no parameters of its own, and parses
 * the response into GetHintsPackagesRe. setOnSuccessListener stores a listener typed to that
 * class, so it matches the object _re builds.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.GetHintsPackagesRe;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHintPackages extends ApiMethod<GetHintsPackagesRe> {
    public GetHintPackages() {
        super();
        this._T = TYPE;
        this._CL = "Services__GetHintPackages";
    }
    private static final int TYPE = 1250;

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetHintsPackagesRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new GetHintsPackagesRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // No fields are declared here, so the only key added is "_t".
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        return jsonData;
    }

}
