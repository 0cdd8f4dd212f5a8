/*
 * Builds a full ticket purchase of type 1131 holding a discount code, donation, invite emails,
 * payment details, payment method, player and team counts and team title, and wraps the reply in
 * PurchaseTicketRe. It sends the same keys as CheckPurchaseTicket plus paymentMethod, playerCount
 * and teamCount. Every field is read only when toJSON runs.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PaymentInfo;
import com.privevan.api.services.struct.PurchaseTicketRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTicket extends ApiMethod<PurchaseTicketRe> {
    public PurchaseTicket() {
        super();
        this._T = TYPE;
        this._CL = "Services__PurchaseTicket";
    }
    private static final int TYPE = 1131;
    public String discountCode;
    public Integer donation;
    /**
     * Starts empty rather than null, so the loop in toJSON needs no null check. An empty list goes
     * out as an empty JSON array.
     */
    public List<String> inviteEmails = new ArrayList<>();
    public PaymentInfo paymentInfo;
    public String paymentMethod;
    public Integer playerCount;
    public Integer teamCount;
    public String teamTitle;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}

    /**
     * The single named value defined for paymentMethod. toJSON sends the field unchanged and does
     * not compare it to this constant.
     */
    public static final String PAYMENTMETHOD_BRAINTREE = "braintree";

    @Override
    public void setOnSuccessListener(OnSuccessListener<PurchaseTicketRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new PurchaseTicketRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        jsonData.put("discountCode", discountCode);
        jsonData.put("donation", donation);
        JSONArray arrayinviteEmails = new JSONArray();
        for (String e : inviteEmails) {
            arrayinviteEmails.put(e);
        }
        jsonData.put("inviteEmails", arrayinviteEmails);
        // A null paymentInfo cannot be asked for toJSON, so it goes to put as null, which in
        // org.json omits the key.
        if (paymentInfo == null) {
            jsonData.put("paymentInfo", paymentInfo);
        } else {
            jsonData.put("paymentInfo", paymentInfo.toJSON());
        }
        // As with the other boxed and string fields, any of these that is null is left out of the
        // payload rather than sent as JSON null.
        jsonData.put("paymentMethod", paymentMethod);
        jsonData.put("playerCount", playerCount);
        jsonData.put("teamCount", teamCount);
        jsonData.put("teamTitle", teamTitle);
        return jsonData;
    }

}
