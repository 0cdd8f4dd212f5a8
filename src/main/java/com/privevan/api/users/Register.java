/*
 * Builds an account registration request from email, name, password and surname. toJSON writes
 * them and _t over the base object, and the reply is parsed into RegisterRe.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.RegisterRe;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends ApiMethod<RegisterRe> {
    public Register() {
        _T = 1184;
        _CL = "Users__Register";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<RegisterRe> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // RegisterRe, not AuthRe, is built here, so the listener must expect that type.
        re = new RegisterRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // Keys are written in a fixed order, but a JSONObject keeps no key order, so only the
        // names matter. Any field left null is dropped.
        json.put("email", email);
        json.put("name", name);
        json.put("password", password);
        json.put("surname", surname);
        return json;
    }

    public String email;
    public String name;
    public String password;
    public String surname;
}
