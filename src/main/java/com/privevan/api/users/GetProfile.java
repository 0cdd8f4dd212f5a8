package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request for one user's profile by numeric id and parses the reply into a User.
 */
public class GetProfile extends ApiMethod<User> {
    public GetProfile() {
        _T = 1273;
        _CL = "Users__GetProfile";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<User> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // The reply is the same User type SetEmail produces, so both can share a listener.
        re = new User(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // userId is an Integer, so put(String, Object) is chosen. A null userId removes the key
        // instead of failing on unboxing.
        json.put("userId", userId);
        return json;
    }

    public Integer userId;
}
