/*
 * Request carrying a team id with its type tag; _re passes the response JSON to the DetailedTeam
 * constructor and keeps the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.DetailedTeam;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTeam extends ApiMethod<DetailedTeam> {

    public Integer teamId;

    public GetTeam() {
        _T = 1070;
        _CL = "Results__GetTeam";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<DetailedTeam> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new DetailedTeam(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // If teamId is left null, org.json drops the key, so no "teamId" appears in the JSON.
        json.put("teamId", teamId);
        return json;
    }
}
