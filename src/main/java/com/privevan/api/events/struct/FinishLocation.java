/*
 * Converts a JSON object with an arrival flag and a Coordinates value to fields and back, keeping
 * null for a missing flag or location. init rejects a mismatching "_t" unless noCheck is set, and
 * toJSON writes "_t" from _T so that cast accepts its output.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishLocation extends ApiStruct {
    public boolean noCheck = false;

    public Boolean hasArrived; //< If the user has arrived to the finish location
    public Coordinates location; //< The location coordinates




    public FinishLocation(){
        _T = 1106;
        _CL = "Events__FinishLocation";
    }

    public FinishLocation(JSONObject data) throws Exception {
        _T = 1106;
        _CL = "Events__FinishLocation";
        init(data);
    }

    public FinishLocation(JSONObject data, boolean noCheck) throws Exception {
        _T = 1106;
        _CL = "Events__FinishLocation";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FinishLocation)) return false;
        FinishLocation imp = (FinishLocation) o;

        // Equality and the hash use only hasArrived and location, so two objects built with
        // different noCheck values can still be equal.
        return (Objects.equals(hasArrived , imp.hasArrived ) &&
                Objects.equals(location   , imp.location   ));
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasArrived, location);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // {"hasArrived":null} and {} both leave hasArrived null; {"hasArrived":true} sets it to
        // true.
        hasArrived = data.isNull("hasArrived") ? null : data.optBoolean("hasArrived");
        if (data.has("location") && !data.isNull("location"))
            location = new Coordinates(data.optJSONObject("location"));
    }

    public static FinishLocation cast(JSONObject data) throws Exception {
        FinishLocation conv = null;
        if (data != null && data.has("_t")) {
            // A "_t" of 1106 builds the object; any other value returns null without throwing,
            // unlike init.
            if (data.optInt("_t") != 1106) return null;
            conv = new FinishLocation(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        data.put("hasArrived", hasArrived);
        // A null location is passed to put, which removes the key, so the output simply lacks
        // "location".
        if(location == null) data.put("location", location);
        else data.put("location", location.toJSON());

        return data;
    }
}
