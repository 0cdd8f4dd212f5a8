/*
 * Wraps a list of crazywolf Task records. init checks "_t" against _T (1042) and appends a Task
 * for each element of the "tasks" array; toJSON always writes "tasks", as an empty array when the
 * list is empty.
 */
package com.privevan.api.crazywolf.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tasks extends ApiStruct {
  public List<Task> tasks;
  
  public boolean noCheck = false;

  public Tasks() {
    this.tasks = new ArrayList<>();
    _T = 1042;
    _CL = "CrazyWolf__Tasks";
  }
  public Tasks(JSONObject json) throws Exception {
    this.tasks = new ArrayList<>();
    
    _T = 1042;
    _CL = "CrazyWolf__Tasks";
    this.init(json);
  }
  public Tasks(JSONObject json, boolean noCheck) throws Exception {
    this.tasks = new ArrayList<>();
    
    _T = 1042;
    _CL = "CrazyWolf__Tasks";
    this.noCheck = noCheck;
    this.init(json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Tasks)) return false;
    Tasks tasks1 = (Tasks) o;
    return Objects.equals(tasks, tasks1.tasks);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tasks);
  }

  public void init(JSONObject json) throws Exception {
    if (json == null) return;

    if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
      throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
    }
    
    // An absent or null "tasks" key leaves the list as it was; because init appends without
    // clearing, a second call adds the same elements again.
    if (json.has("tasks") && !json.isNull("tasks")) {
      JSONArray object = json.optJSONArray("tasks");

      for (int i = 0; i < object.length(); i++) {
        // Elements are parsed with the one-argument constructor, so each is checked against 1041
        // even when this object's noCheck is true; a non-object element becomes a Task with all
        // fields null.
        this.tasks.add(new Task(object.optJSONObject(i)));
      }
    }
  }
  public static Tasks cast(JSONObject json) throws Exception {
    if (json == null || !json.has("_t")) return null;

    if (json.optInt("_t") != 1042) return null;

    return new Tasks(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    JSONArray _tasks = new JSONArray(); 
    for (Task item : this.tasks) {
      _tasks.put(item.toJSON());
    }
    json.put("tasks", _tasks);

    return json;
  }
}
