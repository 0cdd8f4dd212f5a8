/*
 * Holds a result record with two error texts, an error number and an optional crazywolf Task, read
 * from and written to JSON. init checks "_t" against _T (1045) before reading, cast builds an
 * instance only when "_t" is 1045, and toJSON writes the four keys back with the task's own JSON
 * nested inside. equals and hashCode ignore noCheck.
 */
package com.privevan.api.crazywolf.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRe extends ApiStruct {
  public String error;
  public Task task;
  public String uploadError;
  public Integer uploadErrorNr;
  
  public boolean noCheck = false;

  public UploadRe() {
    _T = 1045;
    _CL = "CrazyWolf__UploadRe";
  }
  public UploadRe(JSONObject json) throws Exception {
    _T = 1045;
    _CL = "CrazyWolf__UploadRe";
    
    this.init(json);
  }
  public UploadRe(JSONObject json, boolean noCheck) throws Exception {
    _T = 1045;
    _CL = "CrazyWolf__UploadRe";
    this.noCheck = noCheck;
    this.init(json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UploadRe)) return false;
    UploadRe uploadRe = (UploadRe) o;
    return Objects.equals(error, uploadRe.error) &&
        Objects.equals(task, uploadRe.task) &&
        Objects.equals(uploadError, uploadRe.uploadError) &&
        Objects.equals(uploadErrorNr, uploadRe.uploadErrorNr);
  }

  @Override
  public int hashCode() {
    return Objects.hash(error, task, uploadError, uploadErrorNr);
  }

  public void init(JSONObject json) throws Exception {
    if (json == null) return;

    if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
      throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
    }
    
    if (json.has("error") && !json.isNull("error")) { this.error = json.optString("error", null); };
    // The nested task goes through its own "_t" check; if that throws, init stops here with error
    // already set and with uploadError and uploadErrorNr still unset.
    if (json.has("task") && !json.isNull("task")) { this.task = new Task(json.optJSONObject("task")); };
    if (json.has("uploadError") && !json.isNull("uploadError")) { this.uploadError = json.optString("uploadError", null); };
    // An absent key or JSON null gives null rather than 0, so a missing uploadErrorNr can still be
    // told apart from an uploadErrorNr of 0.
    this.uploadErrorNr = json.isNull("uploadErrorNr") ? null : json.optInt("uploadErrorNr");
  }
  public static UploadRe cast(JSONObject json) throws Exception {
    if (json == null || !json.has("_t")) return null;

    if (json.optInt("_t") != 1045) return null;

    return new UploadRe(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    json.put("error", this.error);
    // put with null drops the key, so a missing task is left out of the output instead of being
    // written as JSON null.
    if (this.task == null) {
      json.put("task", this.task);
    } else {
      json.put("task", this.task.toJSON());
    }
    json.put("uploadError", this.uploadError);
    json.put("uploadErrorNr", this.uploadErrorNr);

    return json;
  }
}
