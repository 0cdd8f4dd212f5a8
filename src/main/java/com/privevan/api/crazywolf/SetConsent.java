/*
 * Describes a request that sends the consent flag together with _T (1233) under "_t"; _re reads
 * the reply as a Status stored in re.
 */
package com.privevan.api.crazywolf;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class SetConsent extends ApiMethod<Status> {
  public Boolean consent;

  public SetConsent() {
    _T = 1233;
    _CL = "CrazyWolf__SetConsent";
  }

  @Override
  public void setOnSuccessListener(OnSuccessListener<Status> listener) {
    successListener = listener;
  }

  @Override
  public void _re(JSONObject json) throws Exception {
    re = new Status(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    // JSONObject.put drops a null consent, so in that case the request has no "consent" key at
    // all.
    json.put("consent", this.consent);

    return json;
  }
}
