/*
 * Builds a request that sends a bundle id and a token and reads the reply as a Status.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class SavePushToken extends ApiMethod<Status> {
    public SavePushToken() {
        _T = 1047;
        _CL = "Users__SavePushToken";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // Status parsing here matches DeletePushToken, so the same listener type serves both.
        re = new Status(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // bundleId and token are sent as given. For example, bundleId null and token set sends
        // only "token" plus the base keys and _t, because put drops null values.
        json.put("bundleId", bundleId);
        json.put("token", token);
        return json;
    }

    public String bundleId;
    public String token;
}
