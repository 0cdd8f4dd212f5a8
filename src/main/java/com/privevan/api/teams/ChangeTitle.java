/*
 * Request carrying a new title under tag 1188. _re parses the reply into a Team, the same result
 * type that RemoveUser, SetCaptain and GetTeam use.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.teams.struct.Team;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTitle extends ApiMethod<Team> {
    {
        _T = 1188;
        _CL = "Teams__ChangeTitle";
    }

    public String title;

    public ChangeTitle() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Team> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        this.re = new Team(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        // A null title is dropped by put and not sent at all.
        jo.put("title", title);
        return jo;
    }

}
