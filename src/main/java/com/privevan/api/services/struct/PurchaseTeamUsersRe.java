/*
 * Represents a reply for purchasing team users. It has the same field set, parsing rules and JSON
 * layout as PurchaseHintsRe, and only the "_t" tag differs. Because of that tag, cast returns null
 * for the other type's objects, and init throws on them unless noCheck is set. Data flows from
 * JSON through init into public fields and back out through toJSON.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTeamUsersRe extends ApiStruct {

    /**
     * Kept only in source; paymentMethod itself carries no annotation and accepts any string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {}
    
    public static final String PAYMENTMETHOD_BRAINTREE                   = "braintree";
    

    /**
     * Set only by the two-argument constructor before init runs. equals ignores it.
     */
    public boolean noCheck = false;
  
    
    public Boolean freePurchase;
        
    public Boolean ok;
        
    public Integer paymentId;
        
    public String paymentMethod;
        
    public String url;
    

    public PurchaseTeamUsersRe() {
        _T = 1266;
        _CL = "Services__PurchaseTeamUsersRe";
    }
    
    public PurchaseTeamUsersRe(JSONObject jObj) throws Exception {
        _T = 1266;
        _CL = "Services__PurchaseTeamUsersRe";
        
        init(jObj);
    }
    
    public PurchaseTeamUsersRe(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1266;
        _CL = "Services__PurchaseTeamUsersRe";
        
        this.noCheck = noCheck;
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseTeamUsersRe)) return false;
        PurchaseTeamUsersRe t = (PurchaseTeamUsersRe) obj;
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
        // Checked only when "_t" is present, so untagged input always parses.
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        // A missing or JSON null value yields null here, while a value optBoolean cannot parse
        // yields false.
        freePurchase = jObj.isNull("freePurchase") ? null : jObj.optBoolean("freePurchase");
        ok = jObj.isNull("ok") ? null : jObj.optBoolean("ok");
        // Read without a null check: an absent or null paymentId becomes 0, so it never stays null
        // once init has run.
        paymentId = jObj.optInt("paymentId");
        if (jObj.has("paymentMethod") && !jObj.isNull("paymentMethod")) {
            paymentMethod = jObj.optString("paymentMethod", null);
        }
        // As with paymentMethod, a missing url leaves the old value in place.
        if (jObj.has("url") && !jObj.isNull("url")) {
            url = jObj.optString("url", null);
        }
    }
    
    /**
     * Returns null for a null object, an object without "_t", or a different tag, and a built
     * instance only for a matching tag.
     */
    public static PurchaseTeamUsersRe cast(JSONObject jObj) throws Exception {
        PurchaseTeamUsersRe rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1266:
                {
                    rez = new PurchaseTeamUsersRe(jObj);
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
        
        jObj.put("freePurchase", this.freePurchase);
        jObj.put("ok", this.ok);
        // A null Integer removes the key instead of writing JSON null.
        jObj.put("paymentId", this.paymentId);
        jObj.put("paymentMethod", this.paymentMethod);
        jObj.put("url", this.url);
        
        return jObj;
    }
    
    
    
}
