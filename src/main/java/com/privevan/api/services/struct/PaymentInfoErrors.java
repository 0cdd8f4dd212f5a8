/*
 * Holds a flat record of nullable strings plus one Boolean ok flag, and converts it to and from
 * org.json objects. A JSON object enters through a constructor or cast, and init copies each
 * present, non-null key into its field after an optional check of the "_t" type tag. toJSON writes
 * every field back alongside that tag. equals and hashCode cover the ten data fields only, so
 * instances that differ just in noCheck compare equal.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfoErrors extends ApiStruct {

    /**
     * When true, init skips comparing an incoming "_t" with _T. Only the two-argument constructor
     * sets it, and equals and hashCode ignore it.
     */
    public boolean noCheck = false;
  
    
    public String address;
        
    public String city;
        
    public String country;
        
    public String name;
        
    public Boolean ok;
        
    public String phone;
        
    public String phoneCode;
        
    public String registrationNumber;
        
    public String type;
        
    public String vatNumber;
    

    public PaymentInfoErrors() {
        // _T is the tag that init compares with "_t" and toJSON writes out; _CL is assigned
        // alongside it.
        _T = 1137;
        _CL = "Services__PaymentInfoErrors";
    }
    
    public PaymentInfoErrors(JSONObject jObj) throws Exception {
        _T = 1137;
        _CL = "Services__PaymentInfoErrors";
        
        // Must run after _T is assigned, because init compares the incoming tag against _T.
        init(jObj);
    }
    
    public PaymentInfoErrors(JSONObject jObj, boolean noCheck) throws Exception {
        _T = 1137;
        _CL = "Services__PaymentInfoErrors";
        
        this.noCheck = noCheck;
        // noCheck is set before init so that the tag check is already skipped during this parse.
        init(jObj);
    }
      
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PaymentInfoErrors)) return false;
        PaymentInfoErrors t = (PaymentInfoErrors) obj;
        return    
            Objects.equals(this.address, t.address) &&
            Objects.equals(this.city, t.city) &&
            Objects.equals(this.country, t.country) &&
            Objects.equals(this.name, t.name) &&
            Objects.equals(this.ok, t.ok) &&
            Objects.equals(this.phone, t.phone) &&
            Objects.equals(this.phoneCode, t.phoneCode) &&
            Objects.equals(this.registrationNumber, t.registrationNumber) &&
            Objects.equals(this.type, t.type) &&
            Objects.equals(this.vatNumber, t.vatNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            address,
            city,
            country,
            name,
            ok,
            phone,
            phoneCode,
            registrationNumber,
            type,
            vatNumber
        );
    }
    
    public void init(JSONObject jObj) throws Exception {
        // A null object leaves every field at its default and raises no error.
        if (jObj == null) {
            return;
        }
        // The tag is checked only when present, so untagged objects always parse. A "_t" that
        // optInt cannot read as a number becomes 0 and fails the comparison.
        if (!noCheck && jObj.has("_t")) {
            if (jObj.optInt("_t") != _T) {
                throw new Exception("Undefined type "+_T+"; Check your API SDK version!!!");
            }
        }
        // A missing key or a JSON null leaves the field as it was rather than clearing it, so a
        // second init merges into the current values. Non-string values are stored in string form,
        // e.g. 42 becomes "42".
        if (jObj.has("address") && !jObj.isNull("address")) {
            address = jObj.optString("address", null);
        }
        if (jObj.has("city") && !jObj.isNull("city")) {
            city = jObj.optString("city", null);
        }
        if (jObj.has("country") && !jObj.isNull("country")) {
            country = jObj.optString("country", null);
        }
        if (jObj.has("name") && !jObj.isNull("name")) {
            name = jObj.optString("name", null);
        }
        // Unlike the string fields, ok is overwritten on every call. A missing or null key gives
        // null, and a value optBoolean cannot read, such as "yes", gives false.
        ok = jObj.isNull("ok") ? null : jObj.optBoolean("ok");
        if (jObj.has("phone") && !jObj.isNull("phone")) {
            phone = jObj.optString("phone", null);
        }
        if (jObj.has("phoneCode") && !jObj.isNull("phoneCode")) {
            phoneCode = jObj.optString("phoneCode", null);
        }
        if (jObj.has("registrationNumber") && !jObj.isNull("registrationNumber")) {
            registrationNumber = jObj.optString("registrationNumber", null);
        }
        if (jObj.has("type") && !jObj.isNull("type")) {
            type = jObj.optString("type", null);
        }
        if (jObj.has("vatNumber") && !jObj.isNull("vatNumber")) {
            vatNumber = jObj.optString("vatNumber", null);
        }
    }
    
    /**
     * Returns null for a null object or one without "_t", so callers must null-check even on
     * success paths.
     */
    public static PaymentInfoErrors cast(JSONObject jObj) throws Exception {
        PaymentInfoErrors rez = null;
        
        if (jObj!=null && jObj.has("_t")) {
            int _t = jObj.optInt("_t");
            
            switch(_t) {
            
            case 1137:
                {
                    rez = new PaymentInfoErrors(jObj);
                }
                break;
            default:
                // A different tag yields null instead of the exception that init would throw.
                return null;
            }
        }
        return rez;
    }
    

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();
        // Written after super.toJSON(), so this value is the one that ends up under "_t".
        jObj.put("_t", _T);
        
        // org.json's put with a null value removes the key, so null fields are absent from the
        // output rather than written as JSON null. init reads absent and null alike.
        jObj.put("address", this.address);
        jObj.put("city", this.city);
        jObj.put("country", this.country);
        jObj.put("name", this.name);
        jObj.put("ok", this.ok);
        jObj.put("phone", this.phone);
        jObj.put("phoneCode", this.phoneCode);
        jObj.put("registrationNumber", this.registrationNumber);
        jObj.put("type", this.type);
        jObj.put("vatNumber", this.vatNumber);
        
        
        return jObj;
    }
    
    
    
}
