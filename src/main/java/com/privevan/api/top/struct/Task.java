/*
 * Holds one task's points and type string, read from JSON by init and written back by toJSON with
 * the type code 1158. The TYPE_ constants list known type values, and the source-only Type
 * annotation marks the field that takes them; init does not check the string against that list.
 * cast returns null unless the JSON's _t is 1158.
 */
package com.privevan.api.top.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information about task and points gained for it
 */
public class Task extends ApiStruct {

    public Integer points;
    @Type
    public String type;

    /**
     * When true, init skips the _t check.
     */
    public boolean noCheck = false;


    public Task() {
        this._T = 1158;
        this._CL = "Top__Task";
    }


    public Task(JSONObject json) throws Exception {
        this._T = 1158;
        this._CL = "Top__Task";
        this.init(json);
    }


    public Task(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1158;
        this._CL = "Top__Task";
        this.noCheck = noCheck;
        this.init(json);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Task)) return false;
        Task that = (Task) obj;
        return Objects.equals(points, that.points) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(points, type);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) return;

        if (!this.noCheck) {
            // The check throws only when _t is present and differs from 1158; JSON without _t is
            // accepted.
            if (json.has("_t") && (json.optInt("_t") != this._T)) {
                throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
            }
        }

        // points becomes 0, not null, when the key is missing or not a number.
        this.points = json.optInt("points");

        // The guard leaves type null when the key is missing or holds JSON null; any other value
        // is read in its string form.
        if ((json.has("type")) && (!json.isNull("type"))) {
            this.type = json.optString("type", null);
        }
    }

    public static Task cast(JSONObject json) throws Exception {
        if ((json == null) || (!json.has("_t"))) return null;

        if (json.optInt("_t") != 1158) return null;

        return new Task(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        origObj.put("points", this.points);
        origObj.put("type", this.type);

        return origObj;
    }

    /**
     * Source retention means the annotation is gone after compilation and has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final String TYPE_BRAINTEASER = "brainteaser";
    public static final String TYPE_CODER = "coder";
    public static final String TYPE_CRAZYWOLF = "crazywolf";
    public static final String TYPE_DETECTIVE = "detective";
    public static final String TYPE_FINISH = "finish";
    public static final String TYPE_GOLDDIGGER = "golddigger";
    public static final String TYPE_HOTCOLD = "hotcold";
    public static final String TYPE_IMAGEMATCH = "imagematch";
    public static final String TYPE_PACMAN = "pacman";
    public static final String TYPE_PENALTY = "penalty";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_TREASURE = "treasure";
}
