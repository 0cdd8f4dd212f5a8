/*
 * Parses and writes one location entry made of an id, optional Coordinates and a visited flag.
 * Construction sets the type code, then init reads the JSON. cast builds an entry only for a
 * matching "_t", toJSON writes the same keys, and equals and hashCode use the three data fields.
 */
package com.privevan.api.pacman.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Location extends ApiStruct {

    public Integer id;
    public Coordinates location;
    public Boolean visited;

    /**
     * The two-argument constructor sets this before init runs, so the tag check is skipped for
     * that parse.
     */
    public boolean noCheck = false;

    public Location() {
        _T = 1027;
        _CL = "Pacman__Location";
    }

    public Location(JSONObject json) throws Exception {
        _T = 1027;
        _CL = "Pacman__Location";
        init(json);
    }

    public Location(JSONObject json, boolean noCheck) throws Exception {
        _T = 1027;
        _CL = "Pacman__Location";
        this.noCheck = noCheck;
        init(json);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) {
            return;
        }
        if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
            throw new Exception("Undefined type " + String.valueOf(_T)
                    + "; Check your API SDK version!!!");
        }

        // optInt gives 0 for a missing id. visited uses isNull instead, so a missing or JSON-null
        // value stays null rather than becoming false.
        id = json.optInt("id");
        if (json.has("location") && !json.isNull("location")) {
            location = new Coordinates(json.optJSONObject("location"));
        }
        visited = json.isNull("visited") ? null : json.optBoolean("visited");
    }

    public static Location cast(JSONObject json) throws Exception {
        Location res = null;
        // Returns null for null input, for a missing "_t", or for any tag but 1027.
        if (json != null && json.has("_t")) {
            if (json.optInt("_t") == 1027) {
                res = new Location(json);
            } else {
                return null;
            }
        }
        return res;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("id", id);
        // A null value makes org.json drop the key, so a null location or visited is left out of
        // the output.
        if (location == null) {
            json.put("location", location);
        } else {
            json.put("location", location.toJSON());
        }
        json.put("visited", visited);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;
        Location location1 = (Location) o;
        return Objects.equals(id, location1.id) &&
                Objects.equals(location, location1.location) &&
                Objects.equals(visited, location1.visited);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, location, visited);
    }
}
