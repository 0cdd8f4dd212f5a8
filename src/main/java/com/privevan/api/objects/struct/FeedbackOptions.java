/*
 * Struct holding a list of FeedbackOption choices. init checks the "_t" tag and then builds one
 * FeedbackOption per element of the "options" array. toJSON writes the list back as an array of
 * their JSON forms. cast builds an instance only for a matching tag, and equals compares the lists
 * element by element.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackOptions extends ApiStruct{
    public boolean noCheck = false;


    /**
     * Never null after construction. init appends to it without clearing, so calling init twice on
     * one instance duplicates the entries.
     */
    public List<FeedbackOption> options = new ArrayList<FeedbackOption>();

    public FeedbackOptions() {
        _T = 1214;
        _CL = "Objects__FeedbackOptions";

    }

    public FeedbackOptions(JSONObject jsonObject) throws Exception {
        _T = 1214;
        _CL = "Objects__FeedbackOptions";

        init(jsonObject);
    }

    public FeedbackOptions(JSONObject jsonObject, boolean noCheck) throws Exception {
        _T = 1214;
        _CL = "Objects__FeedbackOptions";

        this.noCheck = noCheck;

        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedbackOptions)) return false;
        FeedbackOptions that = (FeedbackOptions) o;
        // List equality depends on order, so the same options in a different order are not equal.
        return java.util.Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(options);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        // Throws when "_t" is present and differs, unless noCheck is set. noCheck is not passed on
        // to the nested options, which each check their own tag and can still throw.
        if (!noCheck && json.has("_t"))
            if (json.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        if (json.has("options") && !json.isNull("options")) {
            JSONArray json_options = json.optJSONArray("options");
            for (int i = 0; i < json_options.length(); i++) {
                // optJSONObject returns null for an element that is not an object.
                // FeedbackOption.init returns early on null, so such an element becomes an option
                // with null caption and null id.
                options.add(new FeedbackOption(json_options.optJSONObject(i)));
            }
        }
    }

    public static FeedbackOptions cast(JSONObject jsonObject) throws Exception {
        FeedbackOptions result = null;
        if (jsonObject != null && jsonObject.has("_t")) {
            // Example: {"_t":1214,"options":[...]} yields an instance. A different tag yields null
            // instead of the exception the constructor would throw.
            if (jsonObject.optInt("_t") != 1214) return null;
            result = new FeedbackOptions(jsonObject);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        {
            JSONArray json_options = new JSONArray();
            // Each element's own toJSON supplies its "_t", caption and id. An empty list is
            // written as an empty array, not omitted.
            for (FeedbackOption option : this.options) {
                json_options.put(option.toJSON());
            }
            json.put("options", json_options);
        }

        return json;
    }
}
