/*
 * Holds a purchase-hint reply with free-purchase and ok flags, a payment id, a payment method
 * string and a url, and maps it to and from org.json. init reads each key after an optional "_t"
 * check. toJSON writes the fields back with the tag, and cast builds an instance only when the tag
 * matches. The paymentMethod value is kept as a plain string and never validated against the
 * constant declared here.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHintsRe extends ApiStruct {

    /**
     * Source retention means the annotation is discarded at compile time. Nothing shown applies it
     * to paymentMethod.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}
    
    /**
     * The only named method value. init still accepts any string for paymentMethod.
     */
    public static final String PAYMENTMETHOD_BRAINTREE                   = "braintree";
    

    public boolean noCheck = false;
  
    
    public Boolean freePurchase;
        
    public Boolean ok;
        
    public Integer paymentId;
        
    public String paymentMethod;
        
    public String url;
    

    public PurchaseHintsRe() {
        _T = 1246;
        _CL = "Services__PurchaseHintsRe";
    }
    
    public PurchaseHintsRe(JSONObject jObj) throws Exception {
        _T = 1246;
        _CL = "Services__PurchaseHintsRe";
        
        init(jObj);
    }
    
    public PurchaseHintsRe(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1246;
        _CL = "Services__PurchaseHintsRe";
        
        this.noCheck = noCheck;
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseHintsRe)) return false;
        PurchaseHintsRe t = (PurchaseHintsRe) obj;
        return    
            Objects.equals(this.freePurchase, t.freePurchase) &&
            Objects.equals(this.ok, t.ok) &&
            Objects.equals(this.paymentId, t.paymentId) &&
            Objects.equals(this.paymentMethod, t.paymentMethod) &&
            Objects.equals(this.url, t.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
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
        // The tag is checked only if present; a mismatch throws unless noCheck was set by the
        // two-argument constructor.
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        // Missing or null flags become null, and unreadable values become false through
        // optBoolean.
        freePurchase = jObj.isNull("freePurchase") ? null : jObj.optBoolean("freePurchase");
        ok = jObj.isNull("ok") ? null : jObj.optBoolean("ok");
        // There is no null guard here, so a missing or null paymentId becomes 0. For example,
        // {"ok":true} gives paymentId 0, and toJSON then writes 0. After init, this field is never
        // null.
        paymentId = jObj.optInt("paymentId");
        // A missing or null key keeps the previous value instead of clearing it.
        if (jObj.has("paymentMethod") && !jObj.isNull("paymentMethod")) {
            paymentMethod = jObj.optString("paymentMethod", null);
        }
        if (jObj.has("url") && !jObj.isNull("url")) {
            url = jObj.optString("url", null);
        }
    }
    
    public static PurchaseHintsRe cast(JSONObject jObj) throws Exception {
        PurchaseHintsRe rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1246:
                {
                    rez = new PurchaseHintsRe(jObj);
                }
                break;
            default:
                // A mismatched tag returns null rather than throwing, and an object without "_t"
                // also returns null.
                return null;
            }
        }
        return rez;
    }
    

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();
        jObj.put("_t", _T);
        
        jObj.put("freePurchase", this.freePurchase);
        jObj.put("ok", this.ok);
        // Null only when init never ran; put then drops the key.
        jObj.put("paymentId", this.paymentId);
        jObj.put("paymentMethod", this.paymentMethod);
        jObj.put("url", this.url);
        
        return jObj;
    }
    
    
    
}
