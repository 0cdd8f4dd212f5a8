/*
 * Events__PauseGame request with no parameters. It adds type code 1243 under "_t" to the base
 * payload and turns the reply into a PauseGameRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.PauseGameRe;

import org.json.JSONException;
import org.json.JSONObject;

public class PauseGame extends ApiMethod<PauseGameRe> {

    public PauseGame() {
        // Set in the constructor so that toJSON can put this value under "_t" without any further
        // setup.
        this._T = 1243;
        this._CL = "Events__PauseGame";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<PauseGameRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new PauseGameRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
