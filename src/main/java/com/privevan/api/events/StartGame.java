/*
 * Events__StartGame request with no parameters. It adds type code 1206 under "_t" to the base
 * payload and turns the reply into a StartGameRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.StartGameRe;

import org.json.JSONException;
import org.json.JSONObject;

public class StartGame extends ApiMethod<StartGameRe> {

    public StartGame() {
        this._T = 1206;
        this._CL = "Events__StartGame";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<StartGameRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new StartGameRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // Written after super.toJSON(), so this value replaces any "_t" the base payload already
        // held.
        json.put("_t", this._T);
        return json;
    }
}
