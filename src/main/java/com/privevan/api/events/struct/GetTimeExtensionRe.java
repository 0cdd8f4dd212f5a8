/*
 * Carries two integers, price and time, read from JSON and written back under the same keys.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeExtensionRe extends ApiStruct {
    public boolean noCheck = false;

    /**
     * Though declared as Integer, both stay null only until init runs with a non-null object.
     */
    public Integer price; //< Price of the time extension
    public Integer time; //< Time of the time extension




    public GetTimeExtensionRe(){
        _T = 1237;
        _CL = "Events__GetTimeExtensionRe";
    }

    public GetTimeExtensionRe(JSONObject data) throws Exception {
        _T = 1237;
        _CL = "Events__GetTimeExtensionRe";
        init(data);
    }

    public GetTimeExtensionRe(JSONObject data, boolean noCheck) throws Exception {
        _T = 1237;
        _CL = "Events__GetTimeExtensionRe";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTimeExtensionRe)) return false;
        GetTimeExtensionRe imp = (GetTimeExtensionRe) o;

        return (Objects.equals(price , imp.price ) &&
                Objects.equals(time  , imp.time  ));
    }

    @Override
    public int hashCode() {
        return Objects.hash(price, time);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        // With noCheck false, a "_t" of 1237 or no "_t" at all passes; a non-numeric "_t" reads as
        // 0 and throws.
        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // optInt returns 0 for a missing or unreadable key, so {"time":30} gives price 0 and time
        // 30 rather than a null price.
        price = data.optInt("price");
        time = data.optInt("time");
    }

    public static GetTimeExtensionRe cast(JSONObject data) throws Exception {
        GetTimeExtensionRe conv = null;
        if (data != null && data.has("_t")) {
            if (data.optInt("_t") != 1237) return null;
            conv = new GetTimeExtensionRe(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        // After init both fields hold numbers, so both keys appear; on a default-constructed
        // object they are null and put leaves them out.
        data.put("price", price);
        data.put("time", time);

        return data;
    }
}
