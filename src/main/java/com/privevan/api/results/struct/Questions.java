/*
 * Reads a points total and a list of ItemQuestion entries from a JSON object and writes them back
 * out with toJSON. Each constructor sets _T and _CL first, and the JSON constructors then call
 * init, which compares the "_t" key with _T unless noCheck is set. cast is the lenient entry
 * point: it returns null rather than throwing when "_t" is absent or different.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.objects.struct.ItemQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questions extends ApiStruct {

    public List<ItemQuestion> questions = new ArrayList<>();
    public Integer points;

    /**
     * Must be set before init runs, which is why the two-argument constructor assigns it before
     * calling init; when true, a mismatched "_t" is read instead of rejected.
     */
    public boolean noCheck = false;

    public Questions() {
        _T = 1081;
        _CL = "Results__Questions";
    }

    public Questions(JSONObject response) throws Exception {
        _T = 1081;
        _CL = "Results__Questions";
        init(response);
    }

    public Questions(JSONObject response, boolean noCheck) throws Exception {
        _T = 1081;
        _CL = "Results__Questions";
        this.noCheck = noCheck;
        init(response);
    }

    /**
     * Only points and the question list are compared, and hashCode uses the same two fields;
     * noCheck plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Questions)) return false;
        Questions questions1 = (Questions) o;
        return Objects.equals(points, questions1.points) &&
                Objects.equals(questions, questions1.questions);
    }

    @Override
    public int hashCode() {

        return Objects.hash(points, questions);
    }

    /**
     * A missing "_t" passes the check, and only a present, different code throws. optInt gives 0
     * for an absent "points", so {"_t":1081} yields points 0 and no questions. Items are appended,
     * so a second init on the same instance adds to the existing list.
     */
    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        this.points = response.optInt("points");
        if (response.has("questions") && !response.isNull("questions")) {
            JSONArray array = response.optJSONArray("questions");
            for (int i = 0; i < array.length(); i++) {
                questions.add(new ItemQuestion(array.optJSONObject(i)));
            }
        }
    }

    public static Questions cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Questions result = null;
        if (response.optInt("_t") == 1081) {
            result = new Questions(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        result.put("points", points);
        JSONArray array = new JSONArray();
        for (ItemQuestion v : questions) {
            array.put(v.toJSON());
        }
        result.put("questions", array);
        return result;
    }
}
