/*
 * Builds a request with no fields of its own. Its JSON is the base object plus _t, and the reply
 * is read as a Status.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePushToken extends ApiMethod<Status> {
    public DeletePushToken() {
        _T = 1048;
        _CL = "Users__DeletePushToken";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // The same Status parsing is shared by the other status-only requests here, so a listener
        // written for one fits them all.
        re = new Status(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // This is the only key added, so the body depends entirely on what super.toJSON() already
        // holds.
        json.put("_t", _T);
        return json;
    }
}
