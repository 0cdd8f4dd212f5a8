/*
 * Request that reports feedback on one object, covering location, a difficulty value and signal
 * details, and expects a Status back. toJSON copies each public field under the key of the same
 * name and nests coordinates through Coordinates.toJSON. _re parses the reply into re.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFeedback extends ApiMethod<Status> {

    /**
     * Any field left null is absent from the request, because org.json's put removes the key
     * rather than storing null.
     */
    public Coordinates coordinates;
    public Boolean isBadSignal;

    public String comment;
    public Integer difficulty;
    public Integer objectId;
    public String operatorName;
    public Integer picTmpId;
    public Integer signalStrength;

    public SubmitFeedback() {
        _T = 1114;
        _CL = "Objects__SubmitFeedback";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        re = new Status(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);
        json.put("comment", comment);
        // Coordinates are converted only when present, since calling toJSON on null would throw a
        // NullPointerException.
        if (coordinates == null)
            json.put("coordinates", coordinates);
        else
            json.put("coordinates", coordinates.toJSON());
        json.put("difficulty", difficulty);
        json.put("isBadSignal", isBadSignal);
        json.put("objectId", objectId);
        json.put("operatorName", operatorName);
        json.put("picTmpId", picTmpId);
        json.put("signalStrength", signalStrength);

        return json;
    }
}
