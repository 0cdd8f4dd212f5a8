/*
 * Single speeding sample with coordinates, a speed, a speed limit and a timestamp, mapped to and
 * from JSON. init rejects a "_t" other than 1111 unless noCheck is set, and builds the nested
 * Coordinates from its own object. toJSON writes that object back through Coordinates.toJSON. Item
 * creates one of these for each element of its locations array.
 */
package com.privevan.api.speeding.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Location extends ApiStruct {
    {
        _T = 1111;
        _CL = "Speeding__Location";
    }

    public Coordinates coordinates;
    public boolean noCheck = false;
    public Float speed;
    public Integer speedLimit;
    public Integer ts;

    public Location() {
    }

    public Location(JSONObject jsonObject) throws Exception {
        init(jsonObject);
    }

    public Location(JSONObject jsonObject, boolean noCheck) throws Exception {
        this.noCheck = noCheck;
        init(jsonObject);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Location)) {
            return false;
        }
        Location compareObj = (Location) obj;
        return Objects.equals(coordinates, compareObj.coordinates) && Objects.equals(speed, compareObj.speed) && Objects.equals(speedLimit, compareObj.speedLimit) && Objects.equals(ts, compareObj.ts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(coordinates, speed, speedLimit, ts);
    }

    public void init(JSONObject jo) throws Exception {
        if (jo == null) {
            return;
        }
        if (!noCheck && jo.has("_t") && jo.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        if (jo.has("coordinates") && !jo.isNull("coordinates"))
            coordinates = new Coordinates(jo.optJSONObject("coordinates"));
        // optDouble falls back to 0 when speed is missing or not numeric, and the float cast
        // narrows precision, so 0.0f and an absent speed look alike.
        speed = (float) jo.optDouble("speed", 0);
        // speedLimit and ts become 0, not null, when missing.
        speedLimit = jo.optInt("speedLimit");
        ts = jo.optInt("ts");
    }

    public static Location cast(JSONObject jo) throws Exception {
        if ((jo != null) && jo.has("_t")) {
            if (jo.optInt("_t") != 1111) {
                return null;
            } else {
                return new Location(jo);
            }
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);

        // A null coordinates is passed to put, which drops the key, so the field is simply left
        // out of the output.
        if (coordinates == null)
            jo.put("coordinates", coordinates);
        else
            jo.put("coordinates", coordinates.toJSON());
        jo.put("speed", speed);
        jo.put("speedLimit", speedLimit);
        jo.put("ts", ts);
        return jo;
    }

}
