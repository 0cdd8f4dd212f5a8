/*
 * Pairs an Event with a Team under type code 1208 and moves them between JSON and fields.
 * Construction from JSON runs init, which stops with an exception if a present "_t" is not 1208
 * and noCheck is false; a missing "_t" passes unchecked. toJSON starts from the parent's JSON,
 * stamps "_t" and nests each member's own toJSON output.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollRe extends ApiStruct {
    public EnrollRe() {
        super();
        _T = 1208;
        _CL = "Events__EnrollRe";
    }

    public EnrollRe(JSONObject json) throws java.lang.Exception {
        super();
        _T = 1208;
        _CL = "Events__EnrollRe";
        init(json);
    }

    public EnrollRe(JSONObject json, boolean noCheck) throws java.lang.Exception {
        super();
        _T = 1208;
        _CL = "Events__EnrollRe";
        this.noCheck = noCheck;
        init(json);
    }

    public Event event;
    public Team team;

    public boolean noCheck = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EnrollRe)) return false;
        EnrollRe that = (EnrollRe) obj;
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

        if (json.has("event") && !json.isNull("event")) this.event = new Event(json.optJSONObject("event"));
        if (json.has("team") && !json.isNull("team")) this.team = new Team(json.optJSONObject("team"));
    }

    public static EnrollRe cast(JSONObject json) throws java.lang.Exception {
        // cast is the non-throwing entry point: a null object, no "_t", or a "_t" other than 1208
        // each give null.
        if (json == null || !json.has("_t")) return null;
        if (json.optInt("_t") != 1208) return null;
        return new EnrollRe(json);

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
