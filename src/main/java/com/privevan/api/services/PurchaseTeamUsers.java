/*
 * Builds a payload of type 1267 holding a payment method string and a player count, and parses the
 * response into PurchaseTeamUsersRe. Set both fields before calling toJSON, because they are read
 * only at that point.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PurchaseTeamUsersRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTeamUsers extends ApiMethod<PurchaseTeamUsersRe> {
    public PurchaseTeamUsers() {
        super();
        this._T = TYPE;
        this._CL = "Services__PurchaseTeamUsers";
    }
    private static final int TYPE = 1267;
    public String paymentMethod;
    public Integer playerCount;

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
    public void setOnSuccessListener(OnSuccessListener<PurchaseTeamUsersRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new PurchaseTeamUsersRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // A null paymentMethod or playerCount is dropped from the payload by org.json rather than
        // written as JSON null.
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        jsonData.put("paymentMethod", paymentMethod);
        jsonData.put("playerCount", playerCount);
        return jsonData;
    }

}
