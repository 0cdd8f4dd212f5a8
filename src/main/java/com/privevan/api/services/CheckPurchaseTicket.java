/*
 * Builds a ticket-purchase check of type 1151 holding a discount code, donation, invite emails,
 * payment details and team title, and wraps the reply in PurchaseTicketRe, the same result type
 * PurchaseTicket uses. toJSON reads every field only when it is called, so fill them in first.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.PaymentInfo;
import com.privevan.api.services.struct.PurchaseTicketRe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPurchaseTicket extends ApiMethod<PurchaseTicketRe> {
    public CheckPurchaseTicket() {
        super();
        this._T = TYPE;
        this._CL = "Services__CheckPurchaseTicket";
    }
    private static final int TYPE = 1151;
    public String discountCode;
    public Integer donation;
    /**
     * Starts empty rather than null, so the loop in toJSON can run without a null check. An empty
     * list is sent as an empty JSON array.
     */
    public List<String> inviteEmails = new ArrayList<>();
    public PaymentInfo paymentInfo;
    public String teamTitle;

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
        // A null paymentInfo cannot have toJSON called on it, so it is passed to put as null,
        // which in org.json leaves the key out of the payload.
        if (paymentInfo == null) {
            jsonData.put("paymentInfo", paymentInfo);
        } else {
            jsonData.put("paymentInfo", paymentInfo.toJSON());
        }
        jsonData.put("teamTitle", teamTitle);
        return jsonData;
    }

}
