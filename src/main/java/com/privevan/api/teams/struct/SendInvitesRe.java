/*
 * Converts a JSON object with an errors map and an ok flag into fields, and back again. Every
 * constructor creates an empty errors map. init fills it from either a JSON object, key by key, or
 * a JSON array, index by index. init also rejects a differing _t unless noCheck is set, and cast
 * returns null for a missing or other _t. toJSON always writes errors as a JSON object.
 */
package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInvitesRe extends ApiStruct {
    public boolean noCheck = false;

    public Map<String, String> errors;
    public Boolean ok;


    public SendInvitesRe() {
        super();
        this._T  = 1189;
		this._CL = "Teams__SendInvitesRe";
		
        // Creating the map here lets init and toJSON use errors without checking it for null.
        this.errors = new HashMap<String, String>();
    }

    public SendInvitesRe(JSONObject jsonObject) throws Exception {
        this();
        this.init(jsonObject);
    }

    public SendInvitesRe(JSONObject jsonObject, boolean noCheck) throws Exception {
        this();
        this.noCheck = noCheck;
        this.init(jsonObject);
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendInvitesRe)) return false;
        SendInvitesRe sendInvitesRe = (SendInvitesRe) o;
        return Objects.equals(errors, sendInvitesRe.errors) &&
                Objects.equals(ok, sendInvitesRe.ok);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errors, ok);
    }


    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;

        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw  new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

	    // The map is not cleared first, so a second init call merges new entries into the earlier
	    // ones, overwriting any key that repeats.
	    if (jsonObject.has("errors") && !jsonObject.isNull("errors")) {
            Object obj = jsonObject.opt("errors");
            if (obj instanceof JSONObject) {
                JSONObject tmpJsonObject = (JSONObject) obj;
	
                Iterator<String> iter =  tmpJsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // A JSON null value is stored as null, and a non-string value is stored as its
                    // string form.
                    this.errors.put(key, tmpJsonObject.optString(key, null));
                }
            } else if (obj instanceof JSONArray) {
                JSONArray tmpJsonArray = (JSONArray) obj;

                for (int i = 0; i < tmpJsonArray.length(); i++) {
                    // An array is keyed by position, so ["a","b"] becomes {"0":"a","1":"b"}, and
                    // toJSON later writes it back as an object, not an array.
                    this.errors.put(String.valueOf(i), tmpJsonArray.optString(i, null));
                }
            }
        }

	    this.ok = jsonObject.isNull("ok") ? null : jsonObject.optBoolean("ok");

    }

    public static SendInvitesRe cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1189) return null;
        return new SendInvitesRe(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("_t", this._T);

        JSONObject tmpJSONObject = new JSONObject();
        for (Map.Entry<String, String> entry : this.errors.entrySet())
            tmpJSONObject.put(entry.getKey(), entry.getValue());
        jsonObject.put("errors", tmpJSONObject);
	
        jsonObject.put("ok", this.ok);

        return jsonObject;
    }
}
