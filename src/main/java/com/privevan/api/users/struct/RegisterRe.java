/*
 * Holds a registration result under type code 1183: an API key, field error strings keyed by name
 * or position, and the new User. init checks any "_t" against 1183 unless noCheck is set, then
 * reads the three keys in order, skipping each one that is absent or null. toJSON writes them
 * back, always including an errors object. cast only builds an instance when "_t" is present and
 * equal to 1183.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRe extends ApiStruct {
    public static RegisterRe cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1183) return null;
            return new RegisterRe(jsonObject);
        }
        return null;
    }

    public String apiKey;
    /**
     * Initialised empty and only ever added to, so errors is never null. Repeated init calls
     * accumulate entries, with later keys overwriting earlier ones.
     */
    public Map<String, String> errors = new HashMap<>();
    public User user;

    public RegisterRe() {
        _T = 1183;
        _CL = "Users__RegisterRe";
    }

    public RegisterRe(JSONObject source) throws Exception {
        _T = 1183;
        _CL = "Users__RegisterRe";
        this.init(source);
    }

    /**
     * Must be true before init runs to bypass the type check, which is why the constructor sets it
     * first.
     */
    public boolean noCheck = false;
    public RegisterRe(JSONObject source, boolean checkedType) throws Exception {
        _T = 1183;
        _CL = "Users__RegisterRe";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegisterRe)) return false;
        RegisterRe updated = (RegisterRe) o;
                return  Objects.equals(this.apiKey, updated.apiKey) &&
                Objects.equals(this.errors, updated.errors) &&
                Objects.equals(this.user, updated.user) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.apiKey, this.errors, this.user);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        if(source.has("apiKey") && !source.isNull("apiKey")){
            // optString with a null default yields text for any non-null value, so a number such
            // as 42 becomes "42".
            this.apiKey = source.optString("apiKey",null);
        }
                
        if(source.has("errors") && !source.isNull("errors")){
            Object preMap;
            preMap = source.opt("errors");
            // The object form keeps its own keys, e.g. {"email":"taken"} becomes an entry from
            // email to taken.
            if(preMap instanceof JSONObject){
                JSONObject ptm = (JSONObject) preMap; 
                for(Iterator<String> iter = ptm.keys(); iter.hasNext();) {
                    String k = iter.next();
                    String value;
                    value = ptm.optString(k, null);
                    this.errors.put(k, value);
                }
            }else if(preMap instanceof JSONArray){
                // The array form keys entries by index as text, so ["taken"] gives {"0":"taken"}.
                // Any other kind of value is ignored.
                JSONArray ptm = (JSONArray) preMap; 
                for(int i=0;i < ptm.length();i++){
                    String k = String.valueOf(i);
                    String value;
                    value = ptm.optString(i, null);
                    this.errors.put(k, value);
                }
            }
        }
                
        if(source.has("user") && !source.isNull("user")){
            this.user = new User(source.optJSONObject("user"));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        result.put("apiKey", this.apiKey);
        // Map values that are null are dropped here, because org.json removes a key put with null.
        JSONObject jstants_errors = new JSONObject();
        for(Map.Entry<String, String> entr: this.errors.entrySet()){
            String k = entr.getKey();
            String value = entr.getValue();
            jstants_errors.put(k, value);
        }
        result.put("errors", jstants_errors);
        if(this.user == null){
            // A null user is omitted from the output instead of being serialized.
            result.put("user", this.user);          
        }else{
            result.put("user", this.user.toJSON());          
        }

        return result;
    }
}
