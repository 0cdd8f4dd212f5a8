/*
 * Holds an integer liveAt and a string youtubeId read from JSON, and writes them back under the
 * same keys. init checks "_t" before reading, and toJSON writes "_t" from _T.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Livestream extends ApiStruct {
    public boolean noCheck = false;

    public Integer liveAt; //< When the live broadcast starts
    public String youtubeId; //< YouTube ID of the live broadcast




    public Livestream(){
        _T = 1127;
        _CL = "Events__Livestream";
    }

    public Livestream(JSONObject data) throws Exception {
        _T = 1127;
        _CL = "Events__Livestream";
        init(data);
    }

    public Livestream(JSONObject data, boolean noCheck) throws Exception {
        _T = 1127;
        _CL = "Events__Livestream";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Livestream)) return false;
        Livestream imp = (Livestream) o;

        return (Objects.equals(liveAt    , imp.liveAt    ) &&
                Objects.equals(youtubeId , imp.youtubeId ));
    }

    @Override
    public int hashCode() {
        return Objects.hash(liveAt, youtubeId);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // liveAt becomes 0 when its key is missing or null, while youtubeId is set only when its
        // key holds a non-null value.
        liveAt = data.optInt("liveAt");
        // optString turns a non-string value into its text, so {"youtubeId":42} stores "42".
        if (data.has("youtubeId") && !data.isNull("youtubeId"))
            youtubeId = data.optString("youtubeId", null);
    }

    public static Livestream cast(JSONObject data) throws Exception {
        Livestream conv = null;
        if (data != null && data.has("_t")) {
            // Only a "_t" of 1127 builds a Livestream; a body without "_t" also returns null.
            if (data.optInt("_t") != 1127) return null;
            conv = new Livestream(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        // put leaves a null youtubeId out of the output, while liveAt is present after any init
        // from a non-null object.
        data.put("liveAt", liveAt);
        data.put("youtubeId", youtubeId);

        return data;
    }
}
