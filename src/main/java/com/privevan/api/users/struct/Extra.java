/*
 * Wraps one optional isTester flag under type code 1234, read by init and written by toJSON. cast
 * returns null unless the object carries a "_t" equal to 1234.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Extra extends ApiStruct {
    public static Extra cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1234) return null;
            return new Extra(jsonObject);
        }
        return null;
    }

    public Boolean isTester;

    public Extra() {
        _T = 1234;
        _CL = "Users__Extra";
    }

    public Extra(JSONObject source) throws Exception {
        _T = 1234;
        _CL = "Users__Extra";
        this.init(source);
    }

    /**
     * Copied from checkedType in the two-argument constructor before init runs, so a mismatched
     * "_t" is ignored when it is true.
     */
    public boolean noCheck = false;
    public Extra(JSONObject source, boolean checkedType) throws Exception {
        _T = 1234;
        _CL = "Users__Extra";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Extra)) return false;
        Extra updated = (Extra) o;
                return  Objects.equals(this.isTester, updated.isTester) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.isTester);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        // Only a present, differing "_t" fails; with no "_t" at all, the source is taken as this
        // type.
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // A missing key or JSON null gives null. A present value that is neither a boolean nor the
        // string "true" or "false" gives false.
        this.isTester = source.isNull("isTester") ? null : source.optBoolean("isTester");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // A null isTester is left out, since org.json's put removes a key given null.
        result.put("isTester", this.isTester);

        return result;
    }
}
