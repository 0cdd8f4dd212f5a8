/*
 * Describes a request whose JSON carries _T (1145) under "_t"; _re parses the reply into a
 * crazywolf Tasks stored in re, throwing if the reply's "_t" is present and is not 1042.
 */
package com.privevan.api.crazywolf;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.crazywolf.struct.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompleted extends ApiMethod<Tasks> {
  public GetCompleted() {
    _T = 1145;
    _CL = "CrazyWolf__GetCompleted";
  }

  @Override
  public void setOnSuccessListener(OnSuccessListener<Tasks> listener) {
    successListener = listener;
  }

  @Override
  public void _re(JSONObject json) throws Exception {
    re = new Tasks(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);

    return json;
  }
}
