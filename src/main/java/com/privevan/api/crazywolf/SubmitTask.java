/*
 * Describes a request that sends taskId and tmpId together with _T (1044) under "_t"; _re reads
 * the reply as a crazywolf Task stored in re, throwing if the reply's "_t" is present and is not
 * 1041.
 */
package com.privevan.api.crazywolf;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.crazywolf.struct.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitTask extends ApiMethod<Task> {
  public Integer taskId;
  public Integer tmpId;

  public SubmitTask() {
    _T = 1044;
    _CL = "CrazyWolf__SubmitTask";
  }

  @Override
  public void setOnSuccessListener(OnSuccessListener<Task> listener) {
    successListener = listener;
  }

  @Override
  public void _re(JSONObject json) throws Exception {
    re = new Task(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    // Null ids are left out of the request, because JSONObject.put removes a key when it is given
    // null.
    json.put("taskId", this.taskId);
    json.put("tmpId", this.tmpId);

    return json;
  }
}
