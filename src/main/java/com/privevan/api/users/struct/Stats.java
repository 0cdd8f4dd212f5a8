/*
 * Holds three integer counters, completedTasks, distance and games, under type code 1272. init
 * fills all three from the source, and toJSON writes them back along with "_t". cast returns null
 * unless "_t" is present and equals 1272.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Stats extends ApiStruct {
    public static Stats cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1272) return null;
            return new Stats(jsonObject);
        }
        return null;
    }

    /**
     * These are null only on an object made with the no-argument constructor, because init always
     * assigns a number to each counter.
     */
    public Integer completedTasks;
    public Integer distance;
    public Integer games;

    public Stats() {
        _T = 1272;
        _CL = "Users__Stats";
    }

    public Stats(JSONObject source) throws Exception {
        _T = 1272;
        _CL = "Users__Stats";
        this.init(source);
    }

    /**
     * When true, init accepts a source whose "_t" differs from 1272. It is set before init in the
     * two-argument constructor.
     */
    public boolean noCheck = false;
    public Stats(JSONObject source, boolean checkedType) throws Exception {
        _T = 1272;
        _CL = "Users__Stats";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Stats)) return false;
        Stats updated = (Stats) o;
                return  Objects.equals(this.completedTasks, updated.completedTasks) &&
                Objects.equals(this.distance, updated.distance) &&
                Objects.equals(this.games, updated.games) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.completedTasks, this.distance, this.games);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // optInt gives 0 for a missing, null or non-numeric value, parses numeric strings and
        // truncates decimals. So "7" gives 7, 3.9 gives 3 and an absent key gives 0.
        this.completedTasks = source.optInt("completedTasks");
        this.distance = source.optInt("distance");
        this.games = source.optInt("games");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // Counters are put as they are. On an object never passed through init they are null, and
        // the keys are left out.
        result.put("completedTasks", this.completedTasks);
        result.put("distance", this.distance);
        result.put("games", this.games);

        return result;
    }
}
