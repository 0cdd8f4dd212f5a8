/*
 * Reads one results page from JSON: a fullPg flag, a separate myTeam entry and a list of team
 * entries, each parsed by this package's Team class. Construction follows the same order as the
 * other result structs: _T and _CL are set, then noCheck if given, then init checks "_t" and fills
 * the fields. toJSON rebuilds the same keys, calling toJSON on each nested Team.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Results extends ApiStruct {

    public Boolean fullPg;
    public Team myTeam;
    public List<Team> teams = new ArrayList<>();

    public boolean noCheck = false;

    public Results() {
        _T = 1067;
        _CL = "Results__Results";
    }

    public Results(JSONObject response) throws Exception {
        _T = 1067;
        _CL = "Results__Results";
        init(response);
    }

    public Results(JSONObject response, boolean noCheck) throws Exception {
        _T = 1067;
        _CL = "Results__Results";
        this.noCheck = noCheck;
        init(response);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Results)) return false;
        Results results = (Results) o;
        return Objects.equals(fullPg, results.fullPg) &&
                Objects.equals(myTeam, results.myTeam) &&
                Objects.equals(teams, results.teams);
    }

    @Override
    public int hashCode() {

        return Objects.hash(fullPg, myTeam, teams);
    }

    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // isNull is true both for a missing key and for JSON null, so fullPg stays null in those
        // cases instead of defaulting to false; any other value goes through optBoolean.
        this.fullPg = response.isNull("fullPg") ? null : response.optBoolean("fullPg");
        if (response.has("myTeam") && !response.isNull("myTeam")) {
            this.myTeam = new Team(response.optJSONObject("myTeam"));
        }
        // Each element goes through Team's JSON constructor, so an element whose "_t" is present
        // and not 1066 throws and aborts the whole parse. A non-object element reaches Team as
        // null, and its init returns early, leaving an empty entry.
        if (response.has("teams") && !response.isNull("teams")) {
            JSONArray array = response.optJSONArray("teams");
            for (int i = 0; i < array.length(); i++) {
                teams.add(new Team(array.optJSONObject(i)));
            }
        }
    }

    public static Results cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Results result = null;
        if (response.optInt("_t") == 1067) {
            result = new Results(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        // Boxed values go through put(String, Object), and org.json drops a key whose value is
        // null, so a null fullPg or myTeam is left out of the output rather than written as null.
        result.put("fullPg", fullPg);
        if (myTeam == null) {
            result.put("myTeam", myTeam);
        } else {
            result.put("myTeam", myTeam.toJSON());
        }
        JSONArray array = new JSONArray();
        for (Team v : teams) {
            array.put(v.toJSON());
        }
        result.put("teams", array);
        return result;
    }
}
