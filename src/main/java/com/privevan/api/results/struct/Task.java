/*
 * Reads a task's type string and points from JSON and writes them back with toJSON. The TYPE_
 * constants list type strings, but init stores whatever string arrives without comparing it to
 * them. As in the other result structs, constructors set _T and _CL, init compares "_t" with _T
 * unless noCheck is set, and cast returns null instead of throwing when "_t" is absent or differs.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Task extends ApiStruct {

    public final static String TYPE_BRAINTEASER = "brainteaser";
    public final static String TYPE_DETECTIVE = "detective";
    public final static String TYPE_QUESTION = "question";
    public final static String TYPE_TREASURE = "treasure";
    public final static String TYPE_PENALTY = "penalty";
    public final static String TYPE_PACMAN = "pacman";
    public final static String TYPE_CRAZYWOLF = "crazywolf";
    public final static String TYPE_CODER = "coder";
    public final static String TYPE_IMAGEMATCH = "imagematch";
    public final static String TYPE_HOTCOLD = "hotcold";
    public final static String TYPE_GOLDDIGGER = "golddigger";
    public final static String TYPE_FINISH = "finish";

    public Integer points;
    public String type;

    public boolean noCheck = false;

    public Task() {
        _T = 1071;
        _CL = "Results__Task";
    }

    public Task(JSONObject response) throws Exception {
        _T = 1071;
        _CL = "Results__Task";
        init(response);
    }

    public Task(JSONObject response, boolean noCheck) throws Exception {
        _T = 1071;
        _CL = "Results__Task";
        this.noCheck = noCheck;
        init(response);
    }

    /**
     * With SOURCE retention this annotation is dropped at compile time, so it cannot be read by
     * reflection at run time; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Task)) return false;
        Task task = (Task) o;
        return Objects.equals(points, task.points) &&
                Objects.equals(type, task.type);
    }

    @Override
    public int hashCode() {

        return Objects.hash(points, type);
    }

    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // points becomes 0 when absent. type stays null when the key is missing or JSON null;
        // otherwise optString converts the value to a string, so a number 3 is stored as "3".
        this.points = response.optInt("points");
        if (response.has("type") && !response.isNull("type")) {
            this.type = response.optString("type", null);
        }
    }

    public static Task cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Task result = null;
        if (response.optInt("_t") == 1071) {
            result = new Task(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        result.put("points", points);
        // A null type or points drops that key from the output, because org.json's put removes a
        // key when given a null value.
        result.put("type", type);
        return result;
    }

}
