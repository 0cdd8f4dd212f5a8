/*
 * Request for the feedback tied to one objectId. toJSON adds "_t" and "objectId" to the base JSON,
 * and _re parses the reply into a PlayerFeedback stored in re.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.PlayerFeedback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayerFeedback extends ApiMethod<PlayerFeedback> {

    /**
     * Boxed so it can be left unset. org.json's put removes the key when the value is null, so an
     * unset objectId is simply not sent.
     */
    public Integer objectId;

    public GetPlayerFeedback() {
        _T = 1217;
        _CL = "Objects__GetPlayerFeedback";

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
        json.put("objectId", objectId);

        return json;
    }
}
