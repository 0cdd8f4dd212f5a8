/*
 * Builds a request that carries one email address and reads the reply as a generic Status rather
 * than a user or auth structure.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckEmail extends ApiMethod<Status> {
    public CheckEmail() {
        _T = 1200;
        _CL = "Users__CheckEmail";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // The reply is only wrapped as a Status. Any error from its constructor propagates out of
        // _re.
        re = new Status(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // A null email drops the "email" key entirely, so the request then holds only the base
        // fields and _t.
        json.put("email", email);
        return json;
    }

    public String email;
}
