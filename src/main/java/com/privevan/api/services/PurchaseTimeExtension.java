/*
 * Builds a payload of type 1236 holding only a payment method string, and parses the response into
 * PurchaseTimeExtensionRe. paymentMethod is read when toJSON runs, so set it beforehand.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PurchaseTimeExtensionRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTimeExtension extends ApiMethod<PurchaseTimeExtensionRe> {
    public PurchaseTimeExtension() {
        super();
        this._T = TYPE;
        this._CL = "Services__PurchaseTimeExtension";
    }
    private static final int TYPE = 1236;
    public String paymentMethod;

    /**
     * Kept only in source, so this annotation is absent from the compiled class and has no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}

    /**
     * The single named value defined for paymentMethod. toJSON sends the field as given and does
     * not compare it to this constant.
     */
    public static final String PAYMENTMETHOD_BRAINTREE = "braintree";

    @Override
    public void setOnSuccessListener(OnSuccessListener<PurchaseTimeExtensionRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new PurchaseTimeExtensionRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        // If paymentMethod is null, org.json leaves the key out, so the payload carries only "_t"
        // and the base fields.
        jsonData.put("paymentMethod", paymentMethod);
        return jsonData;
    }

}
