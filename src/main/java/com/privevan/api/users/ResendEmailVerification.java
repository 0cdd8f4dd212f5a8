/*
 * Builds a request with no parameters. Its body is the base object plus _t, and the reply is read
 * as a Status.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendEmailVerification extends ApiMethod<Status> {
    public ResendEmailVerification() {
        _T = 1182;
        _CL = "Users__ResendEmailVerification";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // Only a Status comes back, so the listener gets the outcome alone.
        re = new Status(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // With no fields of its own, this request's content is decided by _T and super.toJSON()
        // alone.
        json.put("_t", _T);
        return json;
    }
}
