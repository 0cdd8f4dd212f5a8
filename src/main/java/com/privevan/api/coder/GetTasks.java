/*
 * Describes a request whose JSON carries _T (1100) under "_t"; _re parses the reply JSON into a
 * coder Tasks stored in re, and setOnSuccessListener replaces any earlier listener in
 * successListener.
 */
package com.privevan.api.coder;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.coder.struct.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTasks extends ApiMethod<Tasks> {
  public GetTasks() {
    _T = 1100;
    _CL = "Coder__GetTasks";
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
