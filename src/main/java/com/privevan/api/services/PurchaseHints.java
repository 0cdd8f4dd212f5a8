/*
 * Builds a payload of type 1247 holding a hint count and a payment method string, and parses the
 * response into PurchaseHintsRe. Set count and paymentMethod before toJSON runs, since that is
 * when they are read.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PurchaseHintsRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHints extends ApiMethod<PurchaseHintsRe> {
    public PurchaseHints() {
        super();
        this._T = TYPE;
        this._CL = "Services__PurchaseHints";
    }
    private static final int TYPE = 1247;
    public Integer count;
    public String paymentMethod;

    /**
     * Kept only in source, so this annotation is absent from the compiled class and has no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}

    /**
     * The single named value defined for paymentMethod. toJSON sends whatever string the field
     * holds and does not compare it to this constant.
     */
    public static final String PAYMENTMETHOD_BRAINTREE = "braintree";

    @Override
    public void setOnSuccessListener(OnSuccessListener<PurchaseHintsRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new PurchaseHintsRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null count or paymentMethod is dropped from the payload by org.json rather than
        // written as JSON null.
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        jsonData.put("count", count);
        jsonData.put("paymentMethod", paymentMethod);
        return jsonData;
    }

}
