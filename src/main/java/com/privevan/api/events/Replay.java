/*
 * Events__Replay request with no parameters. It sends type code 1245 as "_t" and parses the reply
 * JSON into a ReplayRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.ReplayRe;

import org.json.JSONException;
import org.json.JSONObject;

public class Replay extends ApiMethod<ReplayRe> {

    public Replay() {
        this._T = 1245;
        this._CL = "Events__Replay";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<ReplayRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // If ReplayRe cannot be built from the reply, the exception leaves _re before re is
        // assigned.
        this.re = new ReplayRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
