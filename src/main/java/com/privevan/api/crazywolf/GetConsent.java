/*
 * Describes a request whose JSON carries _T (1232) under "_t" on top of what super.toJSON adds;
 * _re parses the reply into a Consent stored in re, throwing if the reply's "_t" is present and is
 * not 1231.
 */
package com.privevan.api.crazywolf;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.crazywolf.struct.Consent;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConsent extends ApiMethod<Consent> {
  public GetConsent() {
    _T = 1232;
    _CL = "CrazyWolf__GetConsent";
  }

  @Override
  public void setOnSuccessListener(OnSuccessListener<Consent> listener) {
    successListener = listener;
  }

  @Override
  public void _re(JSONObject json) throws Exception {
    re = new Consent(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);

    return json;
  }
}
