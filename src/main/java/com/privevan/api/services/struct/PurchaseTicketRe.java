/*
 * Holds the reply to a ticket purchase: optional nested errors, free-purchase and ok flags, a
 * payment id, a payment method string and a url. init fills the fields from JSON after an optional
 * "_t" check, parsing errors through PurchaseTicketErrors. toJSON writes them back, embedding the
 * nested errors' own JSON. cast returns an instance only for a matching tag.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTicketRe extends ApiStruct {

    /**
     * Source-only annotation; it is not applied to paymentMethod in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}
    
    public static final String PAYMENTMETHOD_BRAINTREE                   = "braintree";
    

    public boolean noCheck = false;
  
    
    /**
     * Stays null when the reply has no "errors" key, so callers must null-check it before use.
     */
    public PurchaseTicketErrors errors;
        
    public Boolean freePurchase;
        
    public Boolean ok;
        
    public Integer paymentId;
        
    public String paymentMethod;
        
    public String url;
    

    public PurchaseTicketRe() {
        _T = 1132;
        _CL = "Services__PurchaseTicketRe";
    }
    
    public PurchaseTicketRe(JSONObject jObj) throws Exception {
        _T = 1132;
        _CL = "Services__PurchaseTicketRe";
        
        init(jObj);
    }
    
    public PurchaseTicketRe(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1132;
        _CL = "Services__PurchaseTicketRe";
        
        this.noCheck = noCheck;
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseTicketRe)) return false;
        PurchaseTicketRe t = (PurchaseTicketRe) obj;
        return    
            Objects.equals(this.errors, t.errors) &&
            Objects.equals(this.freePurchase, t.freePurchase) &&
            Objects.equals(this.ok, t.ok) &&
            Objects.equals(this.paymentId, t.paymentId) &&
            Objects.equals(this.paymentMethod, t.paymentMethod) &&
            Objects.equals(this.url, t.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            errors,
            freePurchase,
            ok,
            paymentId,
            paymentMethod,
            url
        );
    }
    
    public void init(JSONObject jObj) throws Exception {
        if (jObj == null) {
            return;
        }
        // The tag is checked only when present and noCheck is false. A mismatch throws before any
        // field is read.
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        if (jObj.has("errors") && !jObj.isNull("errors")) {
            // The nested struct runs its own tag check regardless of this instance's noCheck. A
            // non-object value gives an empty PurchaseTicketErrors because optJSONObject returns
            // null.
            errors = new PurchaseTicketErrors(jObj.optJSONObject("errors"));
        }
        freePurchase = jObj.isNull("freePurchase") ? null : jObj.optBoolean("freePurchase");
        ok = jObj.isNull("ok") ? null : jObj.optBoolean("ok");
        // Unlike the hint replies, paymentId is null-guarded: a missing or null key gives null
        // instead of 0.
        paymentId = jObj.isNull("paymentId") ? null : jObj.optInt("paymentId");
        // A missing or null key keeps the current value, so a repeated init does not clear
        // paymentMethod or url.
        if (jObj.has("paymentMethod") && !jObj.isNull("paymentMethod")) {
            paymentMethod = jObj.optString("paymentMethod", null);
        }
        if (jObj.has("url") && !jObj.isNull("url")) {
            url = jObj.optString("url", null);
        }
    }
    
    public static PurchaseTicketRe cast(JSONObject jObj) throws Exception {
        PurchaseTicketRe rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1132:
                {
                    rez = new PurchaseTicketRe(jObj);
                }
                break;
            default:
                // An unexpected tag gives null rather than an exception, and an absent tag also
                // gives null.
                return null;
            }
        }
        return rez;
    }
    

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();
        jObj.put("_t", _T);
        
        // A null errors value makes put remove the key, so a reply without errors has no "errors"
        // entry at all.
        if (errors == null) {
            jObj.put("errors", errors);
        } else {
            jObj.put("errors", errors.toJSON());
        }
        
        jObj.put("freePurchase", this.freePurchase);
        jObj.put("ok", this.ok);
        // A null paymentId is dropped from the output, and init reads it back as null.
        jObj.put("paymentId", this.paymentId);
        jObj.put("paymentMethod", this.paymentMethod);
        jObj.put("url", this.url);
        
        return jObj;
    }
    
    
    
}
