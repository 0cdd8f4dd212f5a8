package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Team results
 */
public class TeamResults extends ApiStruct {

    /**
     * Points
     */
    public Integer points;

    /**
     * Disqualified
     */
    public Boolean disqualified;

    /**
     * Place
     */
    public Integer place;

    /**
     * Skips the "_t" type check in init
     */
    public boolean noCheck = false;

    /**
     * Empty constructor
     */
    public TeamResults() {
        // _T is the tag init checks "_t" against and toJSON writes. cast compares against the
        // literal 1144, so the two must stay equal.
        _T = 1144;
        _CL = "Teams__TeamResults";
    }

    /**
     * Constructor (type is checked)
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public TeamResults(final JSONObject source) throws Exception {
        _T = 1144;
        _CL = "Teams__TeamResults";
        this.init(source);
    }

    /**
     * Constructor (type check can be skipped)
     * 
     * @param source Source JSONObject to be parsed
     * @param omitTypeCheck skip the type check
     * @throws Exception thrown on an error
     */
    public TeamResults(final JSONObject source, final boolean omitTypeCheck) throws Exception {
        _T = 1144;
        _CL = "Teams__TeamResults";
        // Set before init, which reads it.
        this.noCheck = omitTypeCheck;
        this.init(source);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof TeamResults)) return false;
        final TeamResults teamResults = (TeamResults) object;
        return Objects.equals(this.points, teamResults.points)
            && Objects.equals(this.disqualified, teamResults.disqualified)
            && Objects.equals(this.place, teamResults.place);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            this.disqualified,
            this.place,
            this.points
        );
    }

    /**
     * Loads structure from passed JSONObject
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public void init(final JSONObject source) throws Exception {
        if (source == null) return;
        // Data without "_t" is accepted. Only a differing tag throws.
        if (!this.noCheck && source.has("_t") && source.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // points and place become 0 when missing or JSON null, so a result with no place reads as
        // place 0. disqualified stays null instead.
        this.points = source.optInt("points");
        this.disqualified = source.isNull("disqualified") ? null : source.optBoolean("disqualified");
        this.place = source.optInt("place");
    }

    /**
     * Casts existing, compatible JSONObject into new TeamResults.
     * 
     * @param source source JSONObject
     * @return new class instance, or null if the type does not match
     * @throws Exception thrown on an error
     */
    public static TeamResults cast(final JSONObject source) throws Exception {
        TeamResults struct = null;
        // Null or untagged input yields null.
        if (source != null && source.has("_t")) {
            if (source.optInt("_t") != 1144) return null;
            struct = new TeamResults(source);
        }
        return struct;
    }

    /**
     * Creates a JSONObject from current TeamResults.
     * 
     * @return JSONObject
     * @throws JSONException Exception on malformed data
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject struct = super.toJSON();
        struct.put("_t", _T);
        struct.put("points", this.points);
        // A null value removes the key rather than writing JSON null.
        struct.put("disqualified", this.disqualified);
        struct.put("place", this.place);
        return struct;
    }
}
