package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply is the shared Status type from the privevan struct package, not an events response
 * class.
 */
public class RefuseTimeExtension extends ApiMethod<Status> {

    public RefuseTimeExtension() {
        this._T = 1241;
        this._CL = "Events__RefuseTimeExtension";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // Re changes only if parsing succeeds.
        this.re = new Status(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
