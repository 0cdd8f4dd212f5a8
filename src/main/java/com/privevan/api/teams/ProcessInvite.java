/*
 * Request tagged 1193 that sends an invite key and a forceJoin flag, and parses the reply into a
 * ProcessInviteRe.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.teams.struct.ProcessInviteRe;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInvite extends ApiMethod<ProcessInviteRe> {
    {
        _T = 1193;
        _CL = "Teams__ProcessInvite";
    }

    public Boolean forceJoin;
    public String key;

    public ProcessInvite() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<ProcessInviteRe> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        this.re = new ProcessInviteRe(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        // forceJoin is a Boolean, so leaving it null omits it from the request instead of sending
        // false; key behaves the same way.
        jo.put("forceJoin", forceJoin);
        jo.put("key", key);
        return jo;
    }

}
