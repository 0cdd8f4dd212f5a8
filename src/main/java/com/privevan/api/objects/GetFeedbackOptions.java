/*
 * Request with no parameters whose reply is parsed into FeedbackOptions. The constructor fixes _T
 * and _CL, toJSON writes _T under "_t", and _re turns a reply object into the re field.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.FeedbackOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedbackOptions extends ApiMethod<FeedbackOptions> {
    public GetFeedbackOptions() {
        _T = 1215;
        _CL = "Objects__GetFeedbackOptions";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<FeedbackOptions> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        // Builds the result through the FeedbackOptions constructor, which throws if the reply
        // carries a different "_t" tag. See FeedbackOptions.init.
        re = new FeedbackOptions(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);

        return json;
    }
}
