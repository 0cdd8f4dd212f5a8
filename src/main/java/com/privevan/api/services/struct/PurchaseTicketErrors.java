/*
 * Holds error details for a ticket purchase, mirroring the request fields with string or integer
 * values. It adds an index-keyed map of invite-email messages and a nested PaymentInfoErrors. init
 * reads JSON after an optional "_t" check and accepts the invite errors either as an object keyed
 * by index strings or as an array. toJSON always writes them back as an object. The nested errors
 * go through PaymentInfoErrors' constructor and toJSON.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTicketErrors extends ApiStruct {

    public boolean noCheck = false;
  
    
    public String discountCode;
        
    public Integer donation;
        
    /**
     * Keys are positions in the invite list, e.g. 2 means the third email. The map starts empty
     * and non-null so toJSON can iterate it directly.
     */
    public java.util.Map<Integer, String> inviteEmails = new java.util.HashMap<Integer, String>();
        
    public PaymentInfoErrors paymentInfo;
        
    /**
     * playerCount and teamCount exist only here, not in the request struct, and hold strings.
     */
    public String playerCount;
        
    public String teamCount;
        
    public String teamTitle;
    

    public PurchaseTicketErrors() {
        _T = 1141;
        _CL = "Services__PurchaseTicketErrors";
    }
    
    public PurchaseTicketErrors(JSONObject jObj) throws Exception {
        _T = 1141;
        _CL = "Services__PurchaseTicketErrors";
        
        init(jObj);
    }
    
    public PurchaseTicketErrors(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1141;
        _CL = "Services__PurchaseTicketErrors";
        
        this.noCheck = noCheck;
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseTicketErrors)) return false;
        PurchaseTicketErrors t = (PurchaseTicketErrors) obj;
        return    
            Objects.equals(this.discountCode, t.discountCode) &&
            Objects.equals(this.donation, t.donation) &&
            Objects.equals(this.inviteEmails, t.inviteEmails) &&
            Objects.equals(this.paymentInfo, t.paymentInfo) &&
            Objects.equals(this.playerCount, t.playerCount) &&
            Objects.equals(this.teamCount, t.teamCount) &&
            Objects.equals(this.teamTitle, t.teamTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            discountCode,
            donation,
            inviteEmails,
            paymentInfo,
            playerCount,
            teamCount,
            teamTitle
        );
    }
    
    public void init(JSONObject jObj) throws Exception {
        if (jObj == null) {
            return;
        }
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        if (jObj.has("discountCode") && !jObj.isNull("discountCode")) {
            discountCode = jObj.optString("discountCode", null);
        }
        // Missing or null gives null; a non-numeric value gives 0 through optInt.
        donation = jObj.isNull("donation") ? null : jObj.optInt("donation");
        // Two input shapes are accepted, and any other value type is silently ignored, leaving the
        // map unchanged.
        if (jObj.has("inviteEmails") && !jObj.isNull("inviteEmails")) {
            Object o = jObj.opt("inviteEmails");
            if (o instanceof JSONObject) {
                JSONObject obj = (JSONObject) o;
                for (java.util.Iterator<String> it = obj.keys(); it.hasNext();) {
                    // Each key must parse as an int. A key such as "a" throws
                    // NumberFormatException and aborts init with the earlier fields already set.
                    String correctedKey = it.next();
                    this.inviteEmails.put(
                        Integer.parseInt(correctedKey), 
                        obj.optString(correctedKey, null)
                    );
                }
            } else
            if (o instanceof JSONArray) {
                // Array positions become the keys, e.g. ["bad", "taken"] gives {0:"bad",
                // 1:"taken"}. A JSON null element maps its index to null.
                JSONArray arr = (JSONArray) o;
                for(int i = 0; i < arr.length(); i++) {
                    this.inviteEmails.put(i, arr.optString(i, null));
                }
            }
        }
        if (jObj.has("paymentInfo") && !jObj.isNull("paymentInfo")) {
            // optJSONObject returns null for a non-object value, and PaymentInfoErrors' init
            // returns on null, so such a value yields an empty PaymentInfoErrors rather than an
            // error.
            paymentInfo = new PaymentInfoErrors(jObj.optJSONObject("paymentInfo"));
        }
        if (jObj.has("playerCount") && !jObj.isNull("playerCount")) {
            playerCount = jObj.optString("playerCount", null);
        }
        if (jObj.has("teamCount") && !jObj.isNull("teamCount")) {
            teamCount = jObj.optString("teamCount", null);
        }
        if (jObj.has("teamTitle") && !jObj.isNull("teamTitle")) {
            teamTitle = jObj.optString("teamTitle", null);
        }
    }
    
    public static PurchaseTicketErrors cast(JSONObject jObj) throws Exception {
        PurchaseTicketErrors rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1141:
                {
                    rez = new PurchaseTicketErrors(jObj);
                }
                break;
            default:
                // A non-matching tag returns null; only the matching tag constructs an instance.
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
        JSONObject obj = null;
        
        // The output is always an object with string keys, so array input comes back as
        // {"0":"bad","1":"taken"}. Entries with null values are dropped by put, and key order
        // follows the HashMap.
        obj = new JSONObject();
        for(java.util.Map.Entry<Integer, String> entry : this.inviteEmails.entrySet()) {
            obj.put(entry.getKey().toString(), entry.getValue());
        }
        jObj.put("inviteEmails", obj);
        
        // A null paymentInfo removes the key; otherwise the nested toJSON result is embedded.
        if (paymentInfo == null) {
            jObj.put("paymentInfo", paymentInfo);
        } else {
            jObj.put("paymentInfo", paymentInfo.toJSON());
        }
        
        jObj.put("playerCount", this.playerCount);
        jObj.put("teamCount", this.teamCount);
        jObj.put("teamTitle", this.teamTitle);
        
        return jObj;
    }
    
    
    
}
