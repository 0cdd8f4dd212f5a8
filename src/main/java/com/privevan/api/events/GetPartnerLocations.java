/*
 * Events__GetPartnerLocations request with no parameters. It sends type code 1109 under "_t" and
 * turns the reply into PartnerLocations through _re.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.PartnerLocations;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPartnerLocations extends ApiMethod<PartnerLocations> {

    public GetPartnerLocations() {
        this._T = 1109;
        this._CL = "Events__GetPartnerLocations";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<PartnerLocations> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new PartnerLocations(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Extends the payload built by ApiMethod instead of starting a new object, so the base
        // fields are kept and "_t" is added beside them.
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
