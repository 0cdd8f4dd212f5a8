/*
 * Struct for one feedback choice, a caption with an integer id, read from and written to JSON. The
 * constructors set _T and _CL and then call init, which checks the "_t" tag and copies the fields.
 * cast returns an instance only when the tag matches, and toJSON reverses init. equals and
 * hashCode compare only caption and id.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackOption extends ApiStruct{
    /**
     * When true, init skips the "_t" check. The two-argument constructor sets it before calling
     * init, because init reads it.
     */
    public boolean noCheck = false;


    public String caption;
    public Integer id;

    public FeedbackOption() {
        _T = 1213;
        _CL = "Objects__FeedbackOption";

    }

    public FeedbackOption(JSONObject jsonObject) throws Exception {
        _T = 1213;
        _CL = "Objects__FeedbackOption";

        init(jsonObject);
    }

    public FeedbackOption(JSONObject jsonObject, boolean noCheck) throws Exception {
        _T = 1213;
        _CL = "Objects__FeedbackOption";

        this.noCheck = noCheck;

        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedbackOption)) return false;
        FeedbackOption that = (FeedbackOption) o;
        return java.util.Objects.equals(caption, that.caption) &&
                java.util.Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {

        return java.util.Objects.hash(caption, id);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        // Throws only when "_t" is present and differs. A JSON object with no "_t" key passes
        // unchecked.
        if (!noCheck && json.has("_t"))
            if (json.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        // Caption stays null when the key is missing or holds JSON null.
        if (json.has("caption") && !json.isNull("caption"))
            caption = json.optString("caption", null);
        // optInt yields 0 for a missing or non-numeric id, so id is never null after a non-null
        // init, unlike caption.
        id = json.optInt("id");
    }

    public static FeedbackOption cast(JSONObject jsonObject) throws Exception {
        FeedbackOption result = null;
        // Examples: {"_t":1213} gives an instance, and {"_t":5} gives null without throwing. An
        // object with no "_t" key also gives null, even though the constructor would accept it.
        if (jsonObject != null && jsonObject.has("_t")) {
            if (jsonObject.optInt("_t") != 1213) return null;
            result = new FeedbackOption(jsonObject);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("caption", caption);
        json.put("id", id);

        return json;
    }
}
