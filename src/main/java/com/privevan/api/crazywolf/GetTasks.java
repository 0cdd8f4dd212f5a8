/*
 * Describes a request that sends _T (1043) under "_t"; _re turns the reply into a crazywolf Tasks
 * in re whose elements are crazywolf Task records, and setOnSuccessListener replaces any earlier
 * listener.
 */
package com.privevan.api.crazywolf;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.crazywolf.struct.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTasks extends ApiMethod<Tasks> {
  public GetTasks() {
    _T = 1043;
    _CL = "CrazyWolf__GetTasks";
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
