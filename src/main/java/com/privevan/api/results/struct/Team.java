/*
 * Reads one team's result entry from JSON: a disqualified flag, place, points and a nested team
 * record parsed by com.privevan.api.teams.struct.Team. The nested type is written fully qualified
 * because this class is also named Team. init checks "_t" against _T unless noCheck is set and
 * then fills the fields. toJSON writes them back, nesting the record's own toJSON, and cast
 * returns null when "_t" is absent or not 1066.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Team extends ApiStruct {

    public Boolean disqualified;
    public Integer place;
    public Integer points;
    public com.privevan.api.teams.struct.Team team;

    public boolean noCheck = false;

    public Team() {
        _T = 1066;
        _CL = "Results__Team";
    }

    public Team(JSONObject response) throws Exception {
        _T = 1066;
        _CL = "Results__Team";
        init(response);
    }

    public Team(JSONObject response, boolean noCheck) throws Exception {
        _T = 1066;
        _CL = "Results__Team";
        this.noCheck = noCheck;
        init(response);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Team)) return false;
        Team team1 = (Team) o;
        return Objects.equals(disqualified, team1.disqualified) &&
                Objects.equals(place, team1.place) &&
                Objects.equals(points, team1.points) &&
                Objects.equals(team, team1.team);
    }

    @Override
    public int hashCode() {

        return Objects.hash(disqualified, place, points, team);
    }

    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // A missing or null "disqualified" stays null rather than false, while an absent "place"
        // or "points" becomes 0. So {"_t":1066} yields disqualified null, place 0, points 0 and no
        // team.
        this.disqualified = response.isNull("disqualified") ? null : response.optBoolean("disqualified");
        this.place = response.optInt("place");
        this.points = response.optInt("points");
        if (response.has("team") && !response.isNull("team")) {
            this.team = new com.privevan.api.teams.struct.Team(response.optJSONObject("team"));
        }
    }

    public static Team cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Team result = null;
        if (response.optInt("_t") == 1066) {
            result = new Team(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        result.put("disqualified", disqualified);
        result.put("place", place);
        result.put("points", points);
        // The null branch avoids calling toJSON on null; putting null makes org.json omit the key,
        // so no "team" entry appears.
        if (team == null) {
            result.put("team", team);
        } else {
            result.put("team", team.toJSON());
        }
        return result;
    }
}
