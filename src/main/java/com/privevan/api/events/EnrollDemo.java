/*
 * Request for Events__EnrollDemo that sends only the base fields plus type code 1240 under "_t",
 * and turns the reply into an EnrollDemoRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.EnrollDemoRe;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollDemo extends ApiMethod<EnrollDemoRe> {

    public EnrollDemo() {
        this._T = 1240;
        this._CL = "Events__EnrollDemo";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<EnrollDemoRe> listener) {
        this.successListener = listener;
    }

    /**
     * If the EnrollDemoRe constructor throws, the exception leaves this method before the
     * assignment, so re keeps its earlier value.
     */
    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new EnrollDemoRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
