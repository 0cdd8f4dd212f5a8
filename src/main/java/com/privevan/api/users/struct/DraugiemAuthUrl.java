/*
 * Carries a single url string under type code 1058, read from JSON by init and written back by
 * toJSON. cast returns null for a null object, a missing "_t" or a "_t" other than 1058, and
 * otherwise builds the object through the checking constructor.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DraugiemAuthUrl extends ApiStruct {
    public static DraugiemAuthUrl cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1058) return null;
            return new DraugiemAuthUrl(jsonObject);
        }
        return null;
    }

    public String url;

    public DraugiemAuthUrl() {
        _T = 1058;
        _CL = "Users__DraugiemAuthUrl";
    }

    public DraugiemAuthUrl(JSONObject source) throws Exception {
        _T = 1058;
        _CL = "Users__DraugiemAuthUrl";
        this.init(source);
    }

    /**
     * Set from the checkedType argument before init runs; true skips the type comparison.
     */
    public boolean noCheck = false;
    public DraugiemAuthUrl(JSONObject source, boolean checkedType) throws Exception {
        _T = 1058;
        _CL = "Users__DraugiemAuthUrl";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DraugiemAuthUrl)) return false;
        DraugiemAuthUrl updated = (DraugiemAuthUrl) o;
                return  Objects.equals(this.url, updated.url) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.url);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        if(source.has("url") && !source.isNull("url")){
            // An absent or JSON-null url leaves the field untouched, so a value from an earlier
            // init survives.
            this.url = source.optString("url",null);
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // A null url makes org.json's put remove the key, so it is absent from the output.
        result.put("url", this.url);

        return result;
    }
}
