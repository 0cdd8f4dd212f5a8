/*
 * Request method that sends a code together with a task id and produces a Task as its result.
 * toJSON builds the request body from type code 1277 plus "code" and "taskId". _re turns the
 * response object into a Task stored in re, the result type that the listener set through
 * setOnSuccessListener accepts.
 */
package com.privevan.api.golddigger;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.golddigger.struct.Task;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class EnterCode extends ApiMethod<Task> {
    public String code;
    public Integer taskId;

    public EnterCode() {
        this._T = 1277;
        this._CL = "GoldDigger__EnterCode";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Task> listener) {
        this.successListener = listener;
    }

    @SuppressWarnings("unused")
    @Override
    public void _re(JSONObject responseObj) throws Exception {
        this.re = new Task(responseObj);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", this._T);

        // A null code or taskId is dropped from the body by put rather than sent as JSON null.
        jObj.put("code", this.code);
        jObj.put("taskId", this.taskId);

        return jObj;
    }

}
