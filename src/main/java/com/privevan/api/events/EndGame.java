/*
 * Builds the Events__EndGame request, which has no parameters of its own. The constructor sets the
 * type code and class label, toJSON adds that code under "_t" to the base payload, and _re turns
 * the reply JSON into an EndGameRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EndGameRe;

import org.json.JSONException;
import org.json.JSONObject;

public class EndGame extends ApiMethod<EndGameRe> {

    public EndGame() {
        this._T = 1226;
        this._CL = "Events__EndGame";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EndGameRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new EndGameRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
