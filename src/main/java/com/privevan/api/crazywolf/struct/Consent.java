/*
 * Holds a consent record made of a flag, an image, a text and a title, read from and written to
 * JSON. init checks "_t" against _T (1231) before it reads the fields, cast returns an instance
 * only when "_t" is 1231, and toJSON writes the same four keys. equals and hashCode use the four
 * data fields and ignore noCheck.
 */
package com.privevan.api.crazywolf.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Pic;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Consent extends ApiStruct {
  public Boolean consent;
  public Pic image;
  public String text;
  public String title;
  
  public boolean noCheck = false;

  public Consent() {
    _T = 1231;
    _CL = "CrazyWolf__Consent";
  }
  public Consent(JSONObject json) throws Exception {
    _T = 1231;
    _CL = "CrazyWolf__Consent";
    
    this.init(json);
  }
  public Consent(JSONObject json, boolean noCheck) throws Exception {
    _T = 1231;
    _CL = "CrazyWolf__Consent";
    this.noCheck = noCheck;
    this.init(json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Consent)) return false;
    Consent consent1 = (Consent) o;
    return Objects.equals(consent, consent1.consent) &&
        Objects.equals(image, consent1.image) &&
        Objects.equals(text, consent1.text) &&
        Objects.equals(title, consent1.title);
  }

  @Override
  public int hashCode() {
    return Objects.hash(consent, image, text, title);
  }

  public void init(JSONObject json) throws Exception {
    if (json == null) return;

    if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
      throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
    }
    
    // consent is null when the key is absent or holds JSON null, so unlike a field read with
    // optInt it keeps the difference between unset and false.
    this.consent = json.isNull("consent") ? null : json.optBoolean("consent");
    // The nested image is built by Pic's own constructor; if "image" is present but is not an
    // object, optJSONObject returns null and that constructor receives null.
    if (json.has("image") && !json.isNull("image")) { this.image = new Pic(json.optJSONObject("image")); };
    if (json.has("text") && !json.isNull("text")) { this.text = json.optString("text", null); };
    if (json.has("title") && !json.isNull("title")) { this.title = json.optString("title", null); };
  }
  public static Consent cast(JSONObject json) throws Exception {
    if (json == null || !json.has("_t")) return null;

    if (json.optInt("_t") != 1231) return null;

    return new Consent(json);
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = super.toJSON();
    json.put("_t", _T);
    json.put("consent", this.consent);
    // A null image is passed to put, which drops the key; otherwise the image's own JSON is nested
    // under "image".
    if (this.image == null) {
      json.put("image", this.image);
    } else {
      json.put("image", this.image.toJSON());
    }
    json.put("text", this.text);
    json.put("title", this.title);

    return json;
  }
}
