/*
 * Holds thirteen integer counters (brainteaser, clues, participants, teams and so on) and converts
 * them to and from JSON. Each constructor stamps the type code 1152 and the class label. The
 * parsing constructors then call init, which checks the "_t" tag and copies every counter. cast
 * builds a Stats only when the tag matches. toJSON writes the tag and the counters back under the
 * same keys, so a parsed object round-trips.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Stats extends ApiStruct {
    /**
     * When true, init skips the "_t" check, so an object tagged for another type still parses. It
     * must be set before init runs, which is why the third constructor assigns it first.
     */
    public boolean noCheck = false;
    /**
     * The counters are null on a no-arg Stats but never null after init, because optInt yields 0
     * for a missing or non-numeric key.
     */
    public Integer brainteaser;
    public Integer clues;
    public Integer coder;
    public Integer crazywolf;
    public Integer hotcold;
    public Integer imagematch;
    public Integer pacman;
    public Integer pacmanDiamonds;
    public Integer participants;
    public Integer question;
    public Integer tasks;
    public Integer teams;
    public Integer treasure;

    @SuppressWarnings("WeakerAccess")
    public Stats() {
        // 1152 is the code compared with "_t" in init and hard-coded again in cast, so every
        // occurrence must agree.
        this._T = 1152;
        this._CL = "Events__Stats";
    }

    public Stats(JSONObject src) throws Exception {
        this._T = 1152;
        this._CL = "Events__Stats";
        this.init(src);
    }

    public Stats(JSONObject src, boolean _noCheck) throws Exception {
        this._T = 1152;
        this._CL = "Events__Stats";
        this.noCheck = _noCheck;
        this.init(src);
    }

    /**
     * Compares only the thirteen counters and ignores noCheck, _T and _CL. Because init turns a
     * missing key into 0, a source without "clues" equals one with "clues": 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Stats)) return false;
        Stats stats = (Stats) o;
        if (!Objects.equals(this.brainteaser, stats.brainteaser)) return false;
        if (!Objects.equals(this.clues, stats.clues)) return false;
        if (!Objects.equals(this.coder, stats.coder)) return false;
        if (!Objects.equals(this.crazywolf, stats.crazywolf)) return false;
        if (!Objects.equals(this.hotcold, stats.hotcold)) return false;
        if (!Objects.equals(this.imagematch, stats.imagematch)) return false;
        if (!Objects.equals(this.pacman, stats.pacman)) return false;
        if (!Objects.equals(this.pacmanDiamonds, stats.pacmanDiamonds)) return false;
        if (!Objects.equals(this.participants, stats.participants)) return false;
        if (!Objects.equals(this.question, stats.question)) return false;
        if (!Objects.equals(this.tasks, stats.tasks)) return false;
        if (!Objects.equals(this.teams, stats.teams)) return false;
        return Objects.equals(this.treasure, stats.treasure);
    }

    /**
     * Hashes exactly the fields equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.brainteaser, this.clues, this.coder, this.crazywolf, this.hotcold, this.imagematch, this.pacman, this.pacmanDiamonds, this.participants, this.question, this.tasks, this.teams, this.treasure);
    }

    /**
     * A null source leaves the object untouched. The check throws only when noCheck is false and
     * "_t" is present and different, so a source lacking "_t" parses without complaint.
     */
    public void init(JSONObject src) throws Exception {
        if (src == null) return;

        if (!this.noCheck && src.has("_t") && src.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }

        this.brainteaser = src.optInt("brainteaser");
        this.clues = src.optInt("clues");
        this.coder = src.optInt("coder");
        this.crazywolf = src.optInt("crazywolf");
        this.hotcold = src.optInt("hotcold");
        this.imagematch = src.optInt("imagematch");
        this.pacman = src.optInt("pacman");
        this.pacmanDiamonds = src.optInt("pacmanDiamonds");
        this.participants = src.optInt("participants");
        this.question = src.optInt("question");
        this.tasks = src.optInt("tasks");
        this.teams = src.optInt("teams");
        this.treasure = src.optInt("treasure");
    }

    /**
     * Stricter than the constructor: it returns null for a null source, for one without "_t", and
     * for a wrong tag. For example, {"_t": 1170} gives null here, while the constructor would
     * throw.
     */
    public static Stats cast(JSONObject src) throws Exception {
        if (src == null) {
            return null;
        }
        if (src.has("_t")) {
            if (src.optInt("_t") != 1152) {
                return null;
            }
            return new Stats(src);
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", _T);

        jObj.put("brainteaser", this.brainteaser);
        jObj.put("clues", this.clues);
        jObj.put("coder", this.coder);
        jObj.put("crazywolf", this.crazywolf);
        jObj.put("hotcold", this.hotcold);
        jObj.put("imagematch", this.imagematch);
        jObj.put("pacman", this.pacman);
        jObj.put("pacmanDiamonds", this.pacmanDiamonds);
        jObj.put("participants", this.participants);
        jObj.put("question", this.question);
        jObj.put("tasks", this.tasks);
        jObj.put("teams", this.teams);
        jObj.put("treasure", this.treasure);

        return jObj;
    }

}
