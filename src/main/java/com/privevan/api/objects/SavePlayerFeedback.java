/*
 * Request that sends one player's feedback on an object and receives the stored PlayerFeedback.
 * Callers fill the public fields before calling toJSON. toJSON writes each field under its own
 * key, nests both coordinate structs through their own toJSON, and copies options into a JSON
 * array. _re parses the reply into re. The three string constants and the Feedback annotation sit
 * beside the fields, but the serialization code does not use them.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.PlayerFeedback;
import com.privevan.api.privevan.struct.Coordinates;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavePlayerFeedback extends ApiMethod<PlayerFeedback> {

    public Coordinates coordinates;
    public Coordinates exifCoordinates;
    /**
     * Starts empty instead of null so toJSON can iterate it without a check. An empty list is
     * still sent, as an empty array.
     */
    public List<Integer> options = new ArrayList<Integer>();

    public String comment;
    public String feedback;
    public Integer objectId;
    public Integer tmpId;

    public SavePlayerFeedback() {
        _T = 1218;
        _CL = "Objects__SavePlayerFeedback";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<PlayerFeedback> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        re = new PlayerFeedback(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);
        json.put("comment", comment);
        // The null branch calls put with null, which under org.json drops the key. A missing
        // location is therefore omitted rather than sent as null.
        if (coordinates == null)
            json.put("coordinates", coordinates);
        else
            json.put("coordinates", coordinates.toJSON());
        // Same rule as coordinates: the nested toJSON is called only when the value is set,
        // because calling it on null would throw.
        if (exifCoordinates == null)
            json.put("exifCoordinates", exifCoordinates);
        else
            json.put("exifCoordinates", exifCoordinates.toJSON());
        json.put("feedback", feedback);
        json.put("objectId", objectId);
        JSONArray optionsJSON = new JSONArray();
        for(Integer elem : options) {
            optionsJSON.put(elem);
        }
        json.put("options", optionsJSON);
        json.put("tmpId", tmpId);

        return json;
    }

    public final static String FEEDBACK_NEGATIVE = "negative";
    public final static String FEEDBACK_POSITIVE = "positive";
    public final static String FEEDBACK_NEUTRAL = "neutral";

    /**
     * With SOURCE retention the compiler discards this annotation, so it has no effect in class
     * files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feedback {}
}
