/*
 * Holds a needAuth flag, a Team and an AuthRe user under type code 1239. init checks "_t" as the
 * sibling structs do unless noCheck is true, then fills the three fields. cast gives null rather
 * than throwing for a missing or different "_t", and toJSON writes the fields back under their
 * JSON names.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;
import com.privevan.api.users.struct.AuthRe;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollDemoRe extends ApiStruct {
    public EnrollDemoRe() {
        super();
        _T = 1239;
        _CL = "Events__EnrollDemoRe";
    }

    public EnrollDemoRe(JSONObject json) throws java.lang.Exception {
        super();
        _T = 1239;
        _CL = "Events__EnrollDemoRe";
        init(json);
    }

    public EnrollDemoRe(JSONObject json, boolean noCheck) throws java.lang.Exception {
        super();
        _T = 1239;
        _CL = "Events__EnrollDemoRe";
        // Assigned ahead of init so the type check sees the caller's choice.
        this.noCheck = noCheck;
        init(json);
    }

    public Boolean needAuth;
    public Team team;
    public AuthRe user;

    public boolean noCheck = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EnrollDemoRe)) return false;
        EnrollDemoRe that = (EnrollDemoRe) obj;
        return Objects.equals(needAuth, that.needAuth) &&
                Objects.equals(team, that.team) &&
                Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(needAuth, team, user);
    }

    public void init(JSONObject json) throws java.lang.Exception {
        if (json == null) return;
        if (!noCheck) {
            if (json.has("_t") && json.optInt("_t") != _T)
                throw new java.lang.Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // Unlike team and user, needAuth is always overwritten: a missing or JSON-null key gives
        // null. optBoolean turns a value it cannot read as a boolean into false, so
        // {"needAuth":"yes"} yields false rather than null.
        this.needAuth = json.isNull("needAuth") ? null : Boolean.valueOf(json.optBoolean("needAuth"));
        if (json.has("team") && !json.isNull("team")) this.team = new Team(json.optJSONObject("team"));
        if (json.has("user") && !json.isNull("user")) this.user = new AuthRe(json.optJSONObject("user"));
    }

    public static EnrollDemoRe cast(JSONObject json) throws java.lang.Exception {
        if (json == null || !json.has("_t")) return null;
        if (json.optInt("_t") != 1239) return null;
        return new EnrollDemoRe(json);

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // A null needAuth reaches org.json's put as a null value, which drops the key, so the
        // output has no "needAuth" entry rather than a JSON null.
        json.put("needAuth", this.needAuth);
        if (this.team == null) json.put("team", this.team);
        else json.put("team", this.team.toJSON());
        if (this.user == null) json.put("user", this.user);
        else json.put("user", this.user.toJSON());

        return json;
    }
}
