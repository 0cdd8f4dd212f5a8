/*
 * Builds a payload of the base fields plus type 1143, with no parameters of its own, and parses
 * the response into PreparePurchaseTicketRe. setOnSuccessListener stores a listener typed to that
 * class, matching the object _re builds.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PreparePurchaseTicketRe;

import org.json.JSONException;
import org.json.JSONObject;

public class PreparePurchaseTicket extends ApiMethod<PreparePurchaseTicketRe> {
    public PreparePurchaseTicket() {
        super();
        this._T = TYPE;
        this._CL = "Services__PreparePurchaseTicket";
    }
    private static final int TYPE = 1143;

    @Override
    public void setOnSuccessListener(OnSuccessListener<PreparePurchaseTicketRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new PreparePurchaseTicketRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // No fields are declared here, so the only key added is "_t".
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        return jsonData;
    }

}
