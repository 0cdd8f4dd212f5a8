/*
 * Wraps the list of cases that GetCases returns. init checks _t the same way Case does, then
 * decodes each element of cases into a Case. toJSON writes them back as an array of each Case's
 * own toJSON, and equals and hashCode depend on the list alone.
 */
package com.privevan.api.detective.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cases extends ApiStruct {

    /**
     * Disables the _t check in init for this object only; nested Case objects are still built with
     * the checking constructor.
     */
    public boolean noCheck = false;
    public List<Case> cases = new ArrayList<Case>(); // Список дел

    /**
     *  Структура Cases
     */
    public Cases() {
        this._T = 1173;
        this._CL = "Detective__Cases";
    }

    public Cases(JSONObject pResponse) throws Exception {
        this._T = 1173;
        this._CL = "Detective__Cases";
        init(pResponse);
    } 

    public Cases(JSONObject pResponse, boolean pNoCheck) throws Exception {
        this._T = 1173;
        this._CL = "Detective__Cases";
        this.noCheck = pNoCheck;
        init(pResponse);
    }

    @Override  
    public boolean equals(Object pSource) {

        if (this == pSource) {
            return true;
        } else if (!(pSource instanceof Cases)) {
            return false;
        } else {
            Cases source = (Cases)pSource;
            return !Objects.equals(this.cases, source.cases) ? false
            : true;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.cases);
    }

    public void init(JSONObject pResponse) throws Exception {
        if (pResponse == null) return;
        if (!this.noCheck && pResponse.has("_t") && pResponse.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        if (pResponse.has("cases") && !pResponse.isNull("cases")) {
            JSONArray arr = pResponse.optJSONArray("cases");
            for (int i = 0; i < arr.length(); i++) {
                // Each element is parsed by the checking Case constructor, so one element whose _t
                // differs from the Case type code aborts the whole list with an exception, even
                // when noCheck is set here.
                this.cases.add(new Case(arr.optJSONObject(i)));
            }
        }
    }

    public static Cases cast(JSONObject pResponse) throws Exception {
        Cases result = null;
        // Returns null rather than throwing when the type does not match, when _t is absent, or
        // when the input is null.
        if (pResponse != null && pResponse.has("_t") && pResponse.optInt("_t") == 1173) {
            result = new Cases(pResponse);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        {
            JSONArray arr = new JSONArray();
            for (Case arrItem : this.cases)
                arr.put(arrItem.toJSON());
            // cases is always written, as an empty array when the list is empty.
            result.put("cases", arr);
        }
        return result;
    }
}
