/*
 * Holds two ordered lists of Sponsor objects, main and other, and converts them to and from JSON
 * arrays. init appends each array element as a Sponsor, cast accepts only JSON whose "_t" matches
 * this type, and toJSON writes both arrays even when they are empty. Equality compares the lists
 * element by element in order.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sponsors extends ApiStruct {

    public Sponsors() {
        this._T = 1290;
        this._CL = "Events__Sponsors";
    }

    public Sponsors(JSONObject json) throws Exception {
        this._T = 1290;
        this._CL = "Events__Sponsors";
        init(json);
    }

    public Sponsors(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1290;
        this._CL = "Events__Sponsors";
        this.noCheck = noCheck;
        init(json);
    }

    public boolean noCheck = false;

    /**
     * Main sponsors
     */

    public List<Sponsor> main = new ArrayList<>();


    /**
     * Secondary sponsors
     */

    public List<Sponsor> other = new ArrayList<>();


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Sponsors))
            return false;
        Sponsors obj = (Sponsors) o;
        boolean result = true;
        result &= Objects.equals(this.main, obj.main);
        result &= Objects.equals(this.other, obj.other);
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.main,
                this.other
        );
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        // noCheck applies only to this object: nested Sponsor entries are built with the
        // one-argument constructor and still check their own "_t".
        if (!this.noCheck && json.has("_t") && json.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");



        if (json.has("main") && !json.isNull("main")) {
            // Elements keep array order; e.g. [{"name":"A"},{"name":"B"}] gives main = [A, B].
            JSONArray arr = json.optJSONArray("main");
            for (int i = 0; i < arr.length(); i++) {
                // optJSONObject yields null for a non-object element, and new Sponsor(null)
                // returns with both fields null, so such an element becomes an empty Sponsor
                // rather than an error.
                this.main.add(new Sponsor(arr.optJSONObject(i)));
            }
        }


        if (json.has("other") && !json.isNull("other")) {
            JSONArray arr = json.optJSONArray("other");
            for (int i = 0; i < arr.length(); i++) {
                this.other.add(new Sponsor(arr.optJSONObject(i)));
            }
        }

    }

    public static Sponsors cast(JSONObject json) throws Exception {
        Sponsors result = null;
        if (json != null && json.has("_t")){
            if(json.optInt("_t") != 1290)
                return null;
            result = new Sponsors(json);
        }
        return result;

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        // The lists are always written as arrays, so a new object serializes with "main": [] and
        // "other": [] instead of omitting the keys.
        JSONArray _main = new JSONArray();
        for (Sponsor _o: this.main) {
            _main.put(_o.toJSON());
        }
        json.put("main", _main);
        JSONArray _other = new JSONArray();
        for (Sponsor _o: this.other) {
            _other.put(_o.toJSON());
        }
        json.put("other", _other);
        return json;
    }
}
