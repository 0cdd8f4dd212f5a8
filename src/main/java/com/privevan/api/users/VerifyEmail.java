/*
 * Builds a verification request from hash, id and key and parses the reply into an AuthRe. It
 * differs from VerifyEmailChange only in the values its constructor sets.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.AuthRe;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyEmail extends ApiMethod<AuthRe> {
    public VerifyEmail() {
        _T = 1180;
        _CL = "Users__VerifyEmail";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<AuthRe> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // The reply is parsed as AuthRe, the same type the sign-in requests use.
        re = new AuthRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("hash", hash);
        // id is an Integer, so the Object overload of put is used and a null id removes the key
        // without a NullPointerException.
        json.put("id", id);
        json.put("key", key);
        return json;
    }

    public String hash;
    public Integer id;
    public String key;
}
