/*
 * Holds one task record that is read from JSON and written back to JSON. init compares "_t" with
 * _T (1098) and then fills the fields, cast builds an instance only when "_t" reads as 1098, and
 * toJSON writes the same keys back. Integer fields become 0 when their key is absent, while
 * isCompleted and the string and location fields stay null. equals and hashCode cover the ten data
 * fields but not noCheck.
 */
package com.privevan.api.coder.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Task extends ApiStruct {
  public Integer id;
  public String infoText;
  public String infoTitle;
  public Boolean isCompleted;
  public Coordinates location;
  public Integer maxPoints;
  public Integer minPoints;
  public Integer points;
  public String qrData;
  public String title;
  
  /**
   * When true, init skips the "_t" comparison; only the two-argument constructor sets it before
   * init runs.
   */
  public boolean noCheck = false;

  public Task() {
    _T = 1098;
    _CL = "Coder__Task";
  }
  public Task(JSONObject json) throws Exception {
    _T = 1098;
    _CL = "Coder__Task";
    
    this.init(json);
  }
  public Task(JSONObject json, boolean noCheck) throws Exception {
    _T = 1098;
    _CL = "Coder__Task";
    this.noCheck = noCheck;
    this.init(json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Task)) return false;
    Task task = (Task) o;
    return Objects.equals(id, task.id) &&
        Objects.equals(infoText, task.infoText) &&
        Objects.equals(infoTitle, task.infoTitle) &&
        Objects.equals(isCompleted, task.isCompleted) &&
        Objects.equals(location, task.location) &&
        Objects.equals(maxPoints, task.maxPoints) &&
        Objects.equals(minPoints, task.minPoints) &&
        Objects.equals(points, task.points) &&
        Objects.equals(qrData, task.qrData) &&
        Objects.equals(title, task.title);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, infoText, infoTitle, isCompleted, location, maxPoints, minPoints, points, qrData, title);
  }

  public void init(JSONObject json) throws Exception {
    if (json == null) return;

    // Throws only when "_t" is present and differs from _T, so a JSON with no "_t" key is
    // accepted; optInt turns a non-numeric "_t" into 0, which then fails the comparison.
    if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
      throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
    }
    
    // optInt yields 0 for a missing or non-numeric key, so {} gives id 0 rather than null; the
    // same holds for maxPoints, minPoints and points.
    this.id = json.optInt("id");
    if (json.has("infoText") && !json.isNull("infoText")) { this.infoText = json.optString("infoText", null); };
    if (json.has("infoTitle") && !json.isNull("infoTitle")) { this.infoTitle = json.optString("infoTitle", null); };
    // isNull is also true for an absent key, so isCompleted stays null unless a value is present.
    this.isCompleted = json.isNull("isCompleted") ? null : json.optBoolean("isCompleted");
    if (json.has("location") && !json.isNull("location")) { this.location = new Coordinates(json.optJSONObject("location")); };
    this.maxPoints = json.optInt("maxPoints");
    this.minPoints = json.optInt("minPoints");
    this.points = json.optInt("points");
    if (json.has("qrData") && !json.isNull("qrData")) { this.qrData = json.optString("qrData", null); };
    if (json.has("title") && !json.isNull("title")) { this.title = json.optString("title", null); };
  }
  public static Task cast(JSONObject json) throws Exception {
    // Returns null rather than throwing for null input, a missing "_t", or any other "_t" value.
    if (json == null || !json.has("_t")) return null;

    if (json.optInt("_t") != 1098) return null;

    return new Task(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    json.put("id", this.id);
    json.put("infoText", this.infoText);
    json.put("infoTitle", this.infoTitle);
    json.put("isCompleted", this.isCompleted);
    // JSONObject.put with a null value removes the key, so a null location, like any other null
    // field here, is left out of the output.
    if (this.location == null) {
      json.put("location", this.location);
    } else {
      json.put("location", this.location.toJSON());
    }
    json.put("maxPoints", this.maxPoints);
    json.put("minPoints", this.minPoints);
    json.put("points", this.points);
    json.put("qrData", this.qrData);
    json.put("title", this.title);

    return json;
  }
}
