/*
 * Holds the outcome of a profile edit under type code 1185: an emailChanged flag, a map of error
 * strings by key and the updated User. init accepts "errors" either as a JSON object, copied key
 * for key, or as a JSON array, keyed by index. toJSON always writes the errors back as an object.
 * cast and the constructors feed init, and equals and hashCode use the three data fields only.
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

public class EditProfileRe extends ApiStruct {
    public static EditProfileRe cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1185) return null;
            return new EditProfileRe(jsonObject);
        }
        return null;
    }

    public Boolean emailChanged;
    /**
     * Created empty and never replaced, so errors is non-null and init only adds to it. A second
     * init merges keys rather than starting fresh.
     */
    public Map<String, String> errors = new HashMap<>();
    public User user;

    public EditProfileRe() {
        _T = 1185;
        _CL = "Users__EditProfileRe";
    }

    public EditProfileRe(JSONObject source) throws Exception {
        _T = 1185;
        _CL = "Users__EditProfileRe";
        this.init(source);
    }

    public boolean noCheck = false;
    public EditProfileRe(JSONObject source, boolean checkedType) throws Exception {
        _T = 1185;
        _CL = "Users__EditProfileRe";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditProfileRe)) return false;
        EditProfileRe updated = (EditProfileRe) o;
                return  Objects.equals(this.emailChanged, updated.emailChanged) &&
                Objects.equals(this.errors, updated.errors) &&
                Objects.equals(this.user, updated.user) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.emailChanged, this.errors, this.user);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // A missing or null emailChanged gives null, while a present value that is not a boolean
        // gives false.
        this.emailChanged = source.isNull("emailChanged") ? null : source.optBoolean("emailChanged");
        if(source.has("errors") && !source.isNull("errors")){
            Object preMap;
            // An "errors" value that is neither an object nor an array, such as a plain string,
            // adds nothing.
            preMap = source.opt("errors");
            if(preMap instanceof JSONObject){
                JSONObject ptm = (JSONObject) preMap; 
                for(Iterator<String> iter = ptm.keys(); iter.hasNext();) {
                    String k = iter.next();
                    String value;
                    // optString returns null for a JSON null entry and the value's text for
                    // non-string ones, e.g. 5 becomes "5".
                    value = ptm.optString(k, null);
                    this.errors.put(k, value);
                }
            }else if(preMap instanceof JSONArray){
                JSONArray ptm = (JSONArray) preMap; 
                for(int i=0;i < ptm.length();i++){
                    // Array positions become keys: ["Bad email","Too short"] yields {"0":"Bad
                    // email","1":"Too short"}.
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
        result.put("emailChanged", this.emailChanged);
        // Written even when empty, so the output always has an "errors" object. Entries with a
        // null value vanish, because put with null removes the key.
        JSONObject jstants_errors = new JSONObject();
        for(Map.Entry<String, String> entr: this.errors.entrySet()){
            String k = entr.getKey();
            String value = entr.getValue();
            jstants_errors.put(k, value);
        }
        result.put("errors", jstants_errors);
        if(this.user == null){
            // A null user is dropped by put rather than stored as JSON null.
            result.put("user", this.user);          
        }else{
            result.put("user", this.user.toJSON());          
        }

        return result;
    }
}
