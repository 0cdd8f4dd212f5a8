/*
 * Carries the input for preparing a ticket purchase: a discount code, an optional donation, a
 * previous-team flag, a list of invite emails, nested payment info and a team title. JSON is read
 * by init after an optional "_t" check and written back by toJSON. The nested PaymentInfo is
 * parsed and serialized through its own JSONObject constructor and toJSON. The invite list is
 * appended to rather than replaced, so each instance is meant to be filled once.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreparePurchaseTicketRe extends ApiStruct {

    public boolean noCheck = false;
  
    
    public String discountCode;
        
    public Integer donation;
        
    public Boolean hadPreviousTeam;
        
    /**
     * Starts as an empty, non-null list, so toJSON can iterate it without a null check.
     */
    public java.util.List<String> inviteEmails = new java.util.ArrayList<String>();
        
    public PaymentInfo paymentInfo;
        
    public String teamTitle;
    

    public PreparePurchaseTicketRe() {
        _T = 1140;
        _CL = "Services__PreparePurchaseTicketRe";
    }
    
    public PreparePurchaseTicketRe(JSONObject jObj) throws Exception {
        _T = 1140;
        _CL = "Services__PreparePurchaseTicketRe";
        
        init(jObj);
    }
    
    public PreparePurchaseTicketRe(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1140;
        _CL = "Services__PreparePurchaseTicketRe";
        
        this.noCheck = noCheck;
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PreparePurchaseTicketRe)) return false;
        PreparePurchaseTicketRe t = (PreparePurchaseTicketRe) obj;
        return    
            Objects.equals(this.discountCode, t.discountCode) &&
            Objects.equals(this.donation, t.donation) &&
            Objects.equals(this.hadPreviousTeam, t.hadPreviousTeam) &&
            Objects.equals(this.inviteEmails, t.inviteEmails) &&
            Objects.equals(this.paymentInfo, t.paymentInfo) &&
            Objects.equals(this.teamTitle, t.teamTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            discountCode,
            donation,
            hadPreviousTeam,
            inviteEmails,
            paymentInfo,
            teamTitle
        );
    }
    
    public void init(JSONObject jObj) throws Exception {
        if (jObj == null) {
            return;
        }
        // The tag is compared only when present and noCheck is false; a mismatch throws before any
        // field is read.
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        if (jObj.has("discountCode") && !jObj.isNull("discountCode")) {
            discountCode = jObj.optString("discountCode", null);
        }
        // A missing or null donation becomes null. A value optInt cannot read as a number becomes
        // 0.
        donation = jObj.isNull("donation") ? null : jObj.optInt("donation");
        hadPreviousTeam = jObj.isNull("hadPreviousTeam") ? null : jObj.optBoolean("hadPreviousTeam");
        // Elements are appended to the existing list, so calling init twice on the same data
        // duplicates every email. A JSON null element adds a null entry.
        if (jObj.has("inviteEmails") && !jObj.isNull("inviteEmails")) {
            JSONArray arr = jObj.optJSONArray("inviteEmails");
            for(int i = 0; i < arr.length(); i++) {
                this.inviteEmails.add(arr.optString(i, null));
            }
        }
        if (jObj.has("paymentInfo") && !jObj.isNull("paymentInfo")) {
            // Built with the one-argument constructor, so the nested object's own tag check runs
            // even when this instance has noCheck set.
            paymentInfo = new PaymentInfo(jObj.optJSONObject("paymentInfo"));
        }
        if (jObj.has("teamTitle") && !jObj.isNull("teamTitle")) {
            teamTitle = jObj.optString("teamTitle", null);
        }
    }
    
    public static PreparePurchaseTicketRe cast(JSONObject jObj) throws Exception {
        PreparePurchaseTicketRe rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1140:
                {
                    rez = new PreparePurchaseTicketRe(jObj);
                }
                break;
            default:
                return null;
            }
        }
        return rez;
    }
    

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();
        jObj.put("_t", _T);
        
        jObj.put("discountCode", this.discountCode);
        jObj.put("donation", this.donation);
        jObj.put("hadPreviousTeam", this.hadPreviousTeam);
        JSONArray arr = null;
        
        // The list is always written as an array, giving [] when empty, whereas null scalar fields
        // are dropped from the output.
        arr = new JSONArray();
        for(String obj : this.inviteEmails) {
            arr.put(obj);
        }
        jObj.put("inviteEmails", arr);
        
        // A null paymentInfo makes put remove the key; otherwise the nested object's toJSON output
        // is embedded.
        if (paymentInfo == null) {
            jObj.put("paymentInfo", paymentInfo);
        } else {
            jObj.put("paymentInfo", paymentInfo.toJSON());
        }
        
        jObj.put("teamTitle", this.teamTitle);
        
        return jObj;
    }
    
    
    
}
