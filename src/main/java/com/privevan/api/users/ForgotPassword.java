/*
 * Builds a request that sends one email address and reads the reply as a Status.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends ApiMethod<Status> {
    public ForgotPassword() {
        _T = 1060;
        _CL = "Users__ForgotPassword";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // A Status is parsed here, so the listener learns only the outcome and no account data.
        re = new Status(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // If email was never assigned, "email" is absent from the body rather than present as
        // null.
        json.put("email", email);
        return json;
    }

    public String email;
}
