/*
 * Builds the Events__Enroll request, which carries one team name, and turns its reply into an
 * EnrollRe through _re.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EnrollRe;

import org.json.JSONException;
import org.json.JSONObject;

public class Enroll extends ApiMethod<EnrollRe> {
    /**
     * Sent as "teamName". org.json's put removes a key whose value is null, so leaving this unset
     * leaves the key out of the payload.
     */
    public String teamName;

    public Enroll() {
        this._T = 1129;
        this._CL = "Events__Enroll";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EnrollRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new EnrollRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        json.put("teamName", this.teamName);
        return json;
    }
}
