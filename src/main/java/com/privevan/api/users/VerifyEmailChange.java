/*
 * Builds a verification request from hash, id and key, with the reply parsed into an AuthRe. Its
 * fields and serialisation match VerifyEmail, and only the values set in the constructor differ.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.AuthRe;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyEmailChange extends ApiMethod<AuthRe> {
    public VerifyEmailChange() {
        _T = 1187;
        _CL = "Users__VerifyEmailChange";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<AuthRe> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // AuthRe is built here, so one AuthRe listener works across this, VerifyEmail and both
        // sign-in requests.
        re = new AuthRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("hash", hash);
        // Because id is boxed, leaving it null drops "id" from the body, and the same holds for
        // hash and key.
        json.put("id", id);
        json.put("key", key);
        return json;
    }

    public String hash;
    public Integer id;
    public String key;
}
