/*
 * Struct with three values, isFound, points and yourTeam, read from and written to JSON under
 * those keys. The constructors set _T and _CL before init, which checks the "_t" tag unless
 * noCheck is set and then copies the fields. cast builds an instance only when the tag matches,
 * and toJSON writes the fields back. equals and hashCode use the three values but not noCheck.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class Firstcomer extends ApiStruct{
    public boolean noCheck = false;


    public Boolean isFound;
    public Integer points;
    public Boolean yourTeam;

    public Firstcomer() {
        _T = 1110;
        _CL = "Objects__Firstcomer";

    }

    public Firstcomer(JSONObject jsonObject) throws Exception {
        _T = 1110;
        _CL = "Objects__Firstcomer";

        init(jsonObject);
    }

    public Firstcomer(JSONObject jsonObject, boolean noCheck) throws Exception {
        _T = 1110;
        _CL = "Objects__Firstcomer";

        this.noCheck = noCheck;

        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Firstcomer)) return false;
        Firstcomer that = (Firstcomer) o;
        return java.util.Objects.equals(isFound, that.isFound) &&
                java.util.Objects.equals(points, that.points) &&
                java.util.Objects.equals(yourTeam, that.yourTeam);
    }

    @Override
    public int hashCode() {

        return java.util.Objects.hash(isFound, points, yourTeam);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        if (!noCheck && json.has("_t"))
            if (json.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        // isNull is true both for a missing key and for JSON null, so an absent flag stays null.
        // optBoolean gives false for a value it cannot read as a boolean.
        isFound = json.isNull("isFound") ? null : json.optBoolean("isFound");
        // Unlike the two flags, points becomes 0 rather than null when missing. A round trip
        // through toJSON therefore turns an absent points into "points":0.
        points = json.optInt("points");
        yourTeam = json.isNull("yourTeam") ? null : json.optBoolean("yourTeam");
    }

    public static Firstcomer cast(JSONObject jsonObject) throws Exception {
        Firstcomer result = null;
        if (jsonObject != null && jsonObject.has("_t")) {
            // A tag other than 1110 returns null here, while the constructor would throw for the
            // same input.
            if (jsonObject.optInt("_t") != 1110) return null;
            result = new Firstcomer(jsonObject);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // Null flags are dropped from the output, since org.json's put removes a key given null.
        json.put("isFound", isFound);
        json.put("points", points);
        json.put("yourTeam", yourTeam);

        return json;
    }
}
