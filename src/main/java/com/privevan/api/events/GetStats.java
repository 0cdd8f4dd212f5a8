/*
 * Events__GetStats request with no parameters. It adds type code 1153 under "_t" and parses the
 * reply into a Stats object.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Stats;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStats extends ApiMethod<Stats> {

    public GetStats() {
        this._T = 1153;
        this._CL = "Events__GetStats";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Stats> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // A failure inside the Stats constructor leaves re unchanged and propagates out of _re.
        this.re = new Stats(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
