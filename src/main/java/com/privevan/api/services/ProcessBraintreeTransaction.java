/*
 * Builds a payload of type 1204 carrying a nonce and a payment id, and parses the response into
 * BraintreeTransactionRe. toJSON reads both fields only when it is called, so assign them before
 * serializing.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.BraintreeTransactionRe;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessBraintreeTransaction extends ApiMethod<BraintreeTransactionRe> {
    public ProcessBraintreeTransaction() {
        super();
        this._T = TYPE;
        this._CL = "Services__ProcessBraintreeTransaction";
    }
    private static final int TYPE = 1204;
    public String nonce;
    public Integer paymentId;

    @Override
    public void setOnSuccessListener(OnSuccessListener<BraintreeTransactionRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new BraintreeTransactionRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // nonce and paymentId are put as they stand. If either is null, org.json leaves that key
        // out of the payload rather than writing JSON null.
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        jsonData.put("nonce", nonce);
        jsonData.put("paymentId", paymentId);
        return jsonData;
    }

}
