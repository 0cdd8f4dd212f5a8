/*
 * Builds a payload of the base fields plus type 1202 under "_t", with no parameters of its own,
 * and builds a BraintreeClientToken from the response. setOnSuccessListener keeps a listener typed
 * to that same class, so it matches what _re produces.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.BraintreeClientToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBraintreeClientToken extends ApiMethod<BraintreeClientToken> {
    public GetBraintreeClientToken() {
        super();
        this._T = TYPE;
        this._CL = "Services__GetBraintreeClientToken";
    }
    private static final int TYPE = 1202;

    @Override
    public void setOnSuccessListener(OnSuccessListener<BraintreeClientToken> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new BraintreeClientToken(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // No fields are declared here, so apart from what the base payload contains, every
        // instance serializes to the same object.
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        return jsonData;
    }

}
