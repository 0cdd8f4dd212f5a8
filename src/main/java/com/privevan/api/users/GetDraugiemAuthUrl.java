/*
 * Builds a request with no parameters. Its body is the base object plus _t, and the reply is
 * parsed into a DraugiemAuthUrl.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.DraugiemAuthUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDraugiemAuthUrl extends ApiMethod<DraugiemAuthUrl> {
    public GetDraugiemAuthUrl() {
        _T = 1059;
        _CL = "Users__GetDraugiemAuthUrl";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<DraugiemAuthUrl> onSuccessListener) {
        // The listener is typed to DraugiemAuthUrl, matching the object _re builds.
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // Parsing is delegated wholly to the DraugiemAuthUrl constructor, and any exception it
        // throws leaves _re.
        re = new DraugiemAuthUrl(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // Nothing beyond _t is added, so two instances give equal JSON whenever the base object
        // matches.
        json.put("_t", _T);
        return json;
    }
}
