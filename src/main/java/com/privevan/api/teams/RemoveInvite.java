/*
 * Request tagged 1191 that sends a single email and parses the reply into a Status. It takes one
 * address, whereas SendInvites takes a list.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveInvite extends ApiMethod<Status> {
    {
        _T = 1191;
        _CL = "Teams__RemoveInvite";
    }

    public String email;

    public RemoveInvite() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        this.re = new Status(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        // A null email is dropped by put, so the request then carries no email key.
        jo.put("email", email);
        return jo;
    }

}
