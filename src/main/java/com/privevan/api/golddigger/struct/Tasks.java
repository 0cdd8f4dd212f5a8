/*
 * Wraps a list of Task objects for JSON exchange under type code 1275. init checks its own "_t"
 * tag, then builds one Task per element of the "tasks" array, and each element runs through Task's
 * own check. toJSON writes every task back through Task.toJSON. cast returns a Tasks only for a
 * matching tag.
 */
package com.privevan.api.golddigger.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Tasks extends ApiStruct {
    public boolean noCheck = false;
    /**
     * Starts empty, and init appends to it, so a second init adds to the existing tasks instead of
     * replacing them.
     */
    public List<Task> tasks = new ArrayList<>();

    @SuppressWarnings("WeakerAccess")
    public Tasks() {
        this._T = 1275;
        this._CL = "GoldDigger__Tasks";
    }

    public Tasks(JSONObject src) throws Exception {
        this._T = 1275;
        this._CL = "GoldDigger__Tasks";
        this.init(src);
    }

    public Tasks(JSONObject src, boolean _noCheck) throws Exception {
        this._T = 1275;
        this._CL = "GoldDigger__Tasks";
        this.noCheck = _noCheck;
        this.init(src);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tasks)) return false;
        Tasks other = (Tasks) o;
        return Objects.equals(this.tasks, other.tasks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tasks);
    }

    public void init(JSONObject src) throws Exception {
        if (src == null) return;

        if (!this.noCheck && src.has("_t") && src.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }

        // This object's noCheck is not passed down, so an element whose "_t" differs from 1274
        // throws and aborts the whole parse. A non-object element gives null from optJSONObject,
        // and Task's init returns early on null, leaving an empty Task.
        if (src.has("tasks") && !src.isNull("tasks")) {
            JSONArray jArray0 = src.optJSONArray("tasks");
            for (int i = 0; i < jArray0.length(); i++) {
                this.tasks.add(new Task(jArray0.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns null for a null source, for a missing "_t", or for any tag other than 1275.
     */
    public static Tasks cast(JSONObject src) throws Exception {
        if (src == null) {
            return null;
        }
        if (src.has("_t")) {
            if (src.optInt("_t") != 1275) {
                return null;
            }
            return new Tasks(src);
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", _T);

        // The array is always written, so an empty list goes out as [] rather than being omitted.
        JSONArray jArray0 = new JSONArray();
        for (Task task : this.tasks) {
            jArray0.put(task.toJSON());
        }
        jObj.put("tasks", jArray0);

        return jObj;
    }

}
