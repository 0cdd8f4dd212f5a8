/*
 * Parameterless request tagged 1263 whose reply becomes a Status. toJSON adds just the tag to what
 * the base class writes.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class Delete extends ApiMethod<Status> {
    {
        _T = 1263;
        _CL = "Teams__Delete";
    }

    public Delete() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        // The result type is Status rather than a Team, so the success listener is typed to
        // Status.
        this.re = new Status(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        return jo;
    }

}
