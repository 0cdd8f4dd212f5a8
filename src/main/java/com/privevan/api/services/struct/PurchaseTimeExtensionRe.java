/*
 * Parses and rebuilds the JSON reply of a purchase time extension. The constructors run init,
 * which rejects a "_t" tag other than 1235 unless noCheck is set, and then copies each field. cast
 * instead returns null when the tag is missing or different. toJSON writes the fields back with
 * the tag, and equals and hashCode use the six payload fields but not noCheck.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseTimeExtensionRe extends ApiStruct {
    {
        // Set in the instance initializer, which runs before any constructor body, so init already
        // sees 1235 when it checks the tag.
        _T = 1235;
        _CL = "Services__PurchaseTimeExtensionRe";
    }

    public Integer endTime;
    public Boolean freePurchase;
    public Boolean ok;
    public Integer paymentId;
    public String paymentMethod;
    public boolean noCheck = false;
    public String url;

    public PurchaseTimeExtensionRe() {
    }

    public PurchaseTimeExtensionRe(JSONObject jsonObject) throws Exception {
        init(jsonObject);
    }

    public PurchaseTimeExtensionRe(JSONObject jsonObject, boolean noCheck) throws Exception {
        this.noCheck = noCheck;
        init(jsonObject);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentMethod {
    }

    public static final String PAYMENTMETHOD_BRAINTREE = "braintree";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseTimeExtensionRe)) {
            return false;
        }
        PurchaseTimeExtensionRe compareObj = (PurchaseTimeExtensionRe) obj;
        return Objects.equals(endTime, compareObj.endTime) && Objects.equals(freePurchase, compareObj.freePurchase) && Objects.equals(ok, compareObj.ok) && Objects.equals(paymentId, compareObj.paymentId) && Objects.equals(paymentMethod, compareObj.paymentMethod) && Objects.equals(url, compareObj.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(endTime, freePurchase, ok, paymentId, paymentMethod, url);
    }

    public void init(JSONObject jo) throws Exception {
        if (jo == null) {
            return;
        }
        // A missing "_t" skips the check, and the message names the expected type, not the
        // received one.
        if (!noCheck && jo.has("_t") && jo.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        // isNull is true for a missing key or JSON null, so these three stay null instead of
        // becoming 0 or false.
        endTime = jo.isNull("endTime") ? null : jo.optInt("endTime");
        freePurchase = jo.isNull("freePurchase") ? null : jo.optBoolean("freePurchase");
        ok = jo.isNull("ok") ? null : jo.optBoolean("ok");
        // No null guard here: optInt gives 0 for a missing or null key, so 0 and absent look
        // alike.
        paymentId = jo.optInt("paymentId");
        // An absent or null key leaves the field untouched.
        if (jo.has("paymentMethod") && !jo.isNull("paymentMethod"))
            paymentMethod = jo.optString("paymentMethod", null);
        if (jo.has("url") && !jo.isNull("url"))
            url = jo.optString("url", null);
    }

    public static PurchaseTimeExtensionRe cast(JSONObject jo) throws Exception {
        if ((jo != null) && jo.has("_t")) {
            if (jo.optInt("_t") != 1235) {
                return null;
            } else {
                return new PurchaseTimeExtensionRe(jo);
            }
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);

        jo.put("endTime", endTime);
        jo.put("freePurchase", freePurchase);
        jo.put("ok", ok);
        jo.put("paymentId", paymentId);
        jo.put("paymentMethod", paymentMethod);
        jo.put("url", url);
        return jo;
    }

}
