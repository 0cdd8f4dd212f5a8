/*
 * Carries an event and a team as one JSON-backed value with type code 1225. The JSON constructors
 * call init, which throws when a present "_t" differs from 1225 unless noCheck was set, then
 * builds Event and Team from their nested objects. toJSON reverses this, writing "_t" along with
 * each member's own JSON.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EndGameRe extends ApiStruct {
    public EndGameRe() {
        super();
        _T = 1225;
        _CL = "Events__EndGameRe";
    }

    public EndGameRe(JSONObject json) throws java.lang.Exception {
        super();
        _T = 1225;
        _CL = "Events__EndGameRe";
        init(json);
    }

    public EndGameRe(JSONObject json, boolean noCheck) throws java.lang.Exception {
        super();
        _T = 1225;
        _CL = "Events__EndGameRe";
        // Set before init because init reads it; the field initializer has already run by this
        // point, so this assignment wins.
        this.noCheck = noCheck;
        init(json);
    }

    public Event event;
    public Team team;

    public boolean noCheck = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EndGameRe)) return false;
        EndGameRe that = (EndGameRe) obj;
        return Objects.equals(event, that.event) &&
                Objects.equals(team, that.team);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, team);
    }

    public void init(JSONObject json) throws java.lang.Exception {
        if (json == null) return;
        if (!noCheck) {
            if (json.has("_t") && json.optInt("_t") != _T)
                throw new java.lang.Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // An absent or null member leaves the field untouched, so a second init on the same object
        // keeps earlier values for keys the new JSON lacks.
        if (json.has("event") && !json.isNull("event")) this.event = new Event(json.optJSONObject("event"));
        if (json.has("team") && !json.isNull("team")) this.team = new Team(json.optJSONObject("team"));
    }

    public static EndGameRe cast(JSONObject json) throws java.lang.Exception {
        // The constructors skip the check when "_t" is missing and throw on a mismatch; cast
        // instead answers null in both cases.
        if (json == null || !json.has("_t")) return null;
        if (json.optInt("_t") != 1225) return null;
        return new EndGameRe(json);

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        if (this.event == null) json.put("event", this.event);
        else json.put("event", this.event.toJSON());
        if (this.team == null) json.put("team", this.team);
        else json.put("team", this.team.toJSON());

        return json;
    }
}
