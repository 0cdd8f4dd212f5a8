/*
 * Builds an email-and-password sign-in request and reads the reply. The caller fills email and
 * password before serialising. toJSON adds them and _T to the object from super.toJSON(), and _re
 * parses the JSON reply into an AuthRe.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.AuthRe;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthWithMail extends ApiMethod<AuthRe> {
    public AuthWithMail() {
        _T = 1056;
        _CL = "Users__AuthWithMail";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<AuthRe> onSuccessListener) {
        // Takes a listener typed to AuthRe, so the callback gets the parsed sign-in result rather
        // than raw JSON.
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // If the AuthRe constructor throws on a malformed reply, the exception leaves _re and re
        // keeps its earlier value.
        re = new AuthRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // org.json removes a key when put is given null, so an unset email or password is left out
        // of the request rather than sent as JSON null.
        json.put("email", email);
        json.put("password", password);
        return json;
    }

    public String email;
    public String password;
}
