/*
 * Builds a profile update request from email, name, password and surname, and parses the reply
 * into EditProfileRe. It sends the same four keys as Register and differs in the constructor
 * values and in the reply type.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.EditProfileRe;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends ApiMethod<EditProfileRe> {
    public EditProfile() {
        _T = 1186;
        _CL = "Users__EditProfile";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EditProfileRe> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // The reply goes into EditProfileRe, not User, so the listener must be typed to
        // EditProfileRe.
        re = new EditProfileRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // Each null field is left out of the JSON. Setting only name and surname therefore sends
        // just those two plus the base keys and _t.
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
