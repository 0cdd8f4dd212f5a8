/*
 * Adds only tag 1013 to the base request JSON and turns the reply into a TrackingInfo stored in
 * re. This is the same result type that ActivateTracking and DeactivateTracking use.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.teams.struct.TrackingInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrackingInfo extends ApiMethod<TrackingInfo> {
    {
        _T = 1013;
        _CL = "Teams__GetTrackingInfo";
    }

    public GetTrackingInfo() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<TrackingInfo> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        // Overwrites any earlier result, so re holds just the latest parsed reply.
        this.re = new TrackingInfo(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        return jo;
    }

}
