/*
 * Builds a request that sends a new email address and parses the reply into a User, not a Status.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SetEmail extends ApiMethod<User> {
    public SetEmail() {
        _T = 1181;
        _CL = "Users__SetEmail";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<User> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // Parsing into User means the listener receives a user structure after the change.
        re = new User(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // A null email omits the key, so the request then carries no address at all.
        json.put("email", email);
        return json;
    }

    public String email;
}
