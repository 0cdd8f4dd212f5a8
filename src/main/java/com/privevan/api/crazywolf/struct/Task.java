/*
 * Holds one crazywolf task record with its points, status, type, text and attached images and
 * videos, read from and written back to JSON. init compares "_t" with _T (1041) and then reads
 * each key, and cast builds an instance only when "_t" is 1041. Nested Image and Video values are
 * built by their own constructors and serialized through their own toJSON. The STATUS_ and TYPE_
 * constants are plain ints, and equals and hashCode cover the twelve data fields but not noCheck.
 */
package com.privevan.api.crazywolf.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;
import com.privevan.api.privevan.struct.Video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Task extends ApiStruct {
  public Boolean completed;
  public String declineReason;
  public Integer id;
  public Image image;
  public Integer order;
  public Integer points;
  @Status
  public Integer status;
  public Image taskImage;
  public Video taskVideo;
  public String text;
  public Integer type;
  public Video video;
  
  public static final int STATUS_SUBMITTED = 0;
  public static final int STATUS_ACCEPTED = 1;
  public static final int STATUS_DECLINED = 2;

  /**
   * Source-only marker: the compiler discards it, so it cannot be read by reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Status {
  }

  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_VIDEO = 2;

  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {
  }
  
  /**
   * When true, init skips the "_t" comparison; only the two-argument constructor sets it.
   */
  public boolean noCheck = false;

  public Task() {
    _T = 1041;
    _CL = "CrazyWolf__Task";
  }
  public Task(JSONObject json) throws Exception {
    _T = 1041;
    _CL = "CrazyWolf__Task";
    
    this.init(json);
  }
  public Task(JSONObject json, boolean noCheck) throws Exception {
    _T = 1041;
    _CL = "CrazyWolf__Task";
    this.noCheck = noCheck;
    this.init(json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Task)) return false;
    Task task = (Task) o;
    return Objects.equals(completed, task.completed) &&
        Objects.equals(declineReason, task.declineReason) &&
        Objects.equals(id, task.id) &&
        Objects.equals(image, task.image) &&
        Objects.equals(order, task.order) &&
        Objects.equals(points, task.points) &&
        Objects.equals(status, task.status) &&
        Objects.equals(taskImage, task.taskImage) &&
        Objects.equals(taskVideo, task.taskVideo) &&
        Objects.equals(text, task.text) &&
        Objects.equals(type, task.type) &&
        Objects.equals(video, task.video);
  }

  @Override
  public int hashCode() {
    return Objects.hash(completed, declineReason, id, image, order, points, status, taskImage, taskVideo, text, type, video);
  }

  public void init(JSONObject json) throws Exception {
    if (json == null) return;

    if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
      throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
    }
    
    // completed and status are read through isNull, so an absent key gives null, whereas id,
    // order, points and type use optInt and become 0; for example {} yields status null but type
    // 0.
    this.completed = json.isNull("completed") ? null : json.optBoolean("completed");
    if (json.has("declineReason") && !json.isNull("declineReason")) { this.declineReason = json.optString("declineReason", null); };
    this.id = json.optInt("id");
    // If "image" exists but is not an object, optJSONObject returns null and the Image constructor
    // receives null; taskImage, taskVideo and video are read the same way.
    if (json.has("image") && !json.isNull("image")) { this.image = new Image(json.optJSONObject("image")); };
    this.order = json.optInt("order");
    this.points = json.optInt("points");
    this.status = json.isNull("status") ? null : json.optInt("status");
    if (json.has("taskImage") && !json.isNull("taskImage")) { this.taskImage = new Image(json.optJSONObject("taskImage")); };
    if (json.has("taskVideo") && !json.isNull("taskVideo")) { this.taskVideo = new Video(json.optJSONObject("taskVideo")); };
    if (json.has("text") && !json.isNull("text")) { this.text = json.optString("text", null); };
    this.type = json.optInt("type");
    if (json.has("video") && !json.isNull("video")) { this.video = new Video(json.optJSONObject("video")); };
  }
  public static Task cast(JSONObject json) throws Exception {
    if (json == null || !json.has("_t")) return null;

    if (json.optInt("_t") != 1041) return null;

    return new Task(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    json.put("completed", this.completed);
    json.put("declineReason", this.declineReason);
    json.put("id", this.id);
    // Each media field is written through its own toJSON when it is set; a null value goes to put,
    // which drops the key.
    if (this.image == null) {
      json.put("image", this.image);
    } else {
      json.put("image", this.image.toJSON());
    }
    json.put("order", this.order);
    json.put("points", this.points);
    // A null status is left out of the output, while id and type read from a JSON that lacked them
    // were set to 0 and are written back as 0.
    json.put("status", this.status);
    if (this.taskImage == null) {
      json.put("taskImage", this.taskImage);
    } else {
      json.put("taskImage", this.taskImage.toJSON());
    }
    if (this.taskVideo == null) {
      json.put("taskVideo", this.taskVideo);
    } else {
      json.put("taskVideo", this.taskVideo.toJSON());
    }
    json.put("text", this.text);
    json.put("type", this.type);
    if (this.video == null) {
      json.put("video", this.video);
    } else {
      json.put("video", this.video.toJSON());
    }

    return json;
  }
}
