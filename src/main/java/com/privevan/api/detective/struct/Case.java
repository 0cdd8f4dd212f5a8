/*
 * Holds one detective case decoded from JSON. Each constructor sets the type code, may switch off
 * the type check through noCheck, then runs init, which fills the fields and builds a nested Clue
 * for each element of clues. toJSON writes the same keys back, nesting each clue's own toJSON.
 * cast builds a Case only when _t is present and matches, and equals and hashCode cover the twelve
 * data fields but not noCheck.
 */
package com.privevan.api.detective.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Case extends ApiStruct {

    public String answer; // Предположительный ответ на вопрос
    public Boolean answerAccepted; // Признак принятия ответа на вопрос
    public Boolean canAnswer; // Признак возможности ответить на вопрос
    /**
     * Starts empty and init only appends, so calling init twice on one object doubles the clue
     * list.
     */
    public List<Clue> clues = new ArrayList<Clue>(); // Список улик
    public String correctAnswer; // Верный ответ на вопрос
    public Integer id; // Идентификатор дела
    public Boolean isAnswered; // Признак выполнения дела
    public Integer minClues; // Минимально кол-во собранных улик для ответа
    public Integer points; // Выигрыш очков за верный ответ
    public String question; // Вопрос (цель)
    public Integer submissionCount;
    public Integer submissions; // Кол-во попыток отправки ответа
    /**
     * When true, init skips the _t check; the flag takes no part in equals, hashCode or toJSON.
     */
    public boolean noCheck = false;

    /**
     *  Кейс (дело)
     */
    public Case() {
        this._T = 1161;
        this._CL = "Detective__Case";
    }

    public Case(JSONObject pResponse) throws Exception {
        this._T = 1161;
        this._CL = "Detective__Case";
        init(pResponse);
    } 

    /**
     * Passing true lets a JSON object whose _t names another type fill this Case without an
     * exception.
     */
    public Case(JSONObject pResponse, boolean pNoCheck) throws Exception {
        this._T = 1161;
        this._CL = "Detective__Case";
        this.noCheck = pNoCheck;
        init(pResponse);
    }

    @Override  
    public boolean equals(Object pSource) {

        if (this == pSource) {
            return true;
        } else if (!(pSource instanceof Case)) {
            return false;
        } else {
            Case source = (Case)pSource;
            return !Objects.equals(this.answer, source.answer) ? false
            : !Objects.equals(this.answerAccepted, source.answerAccepted) ? false
            : !Objects.equals(this.canAnswer, source.canAnswer) ? false
            : !Objects.equals(this.clues, source.clues) ? false
            : !Objects.equals(this.correctAnswer, source.correctAnswer) ? false
            : !Objects.equals(this.id, source.id) ? false
            : !Objects.equals(this.isAnswered, source.isAnswered) ? false
            : !Objects.equals(this.minClues, source.minClues) ? false
            : !Objects.equals(this.points, source.points) ? false
            : !Objects.equals(this.question, source.question) ? false
            : !Objects.equals(this.submissionCount, source.submissionCount) ? false
            : !Objects.equals(this.submissions, source.submissions) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.answer, this.answerAccepted, this.canAnswer, this.clues, this.correctAnswer, this.id, this.isAnswered, this.minClues, this.points, this.question, this.submissionCount, this.submissions);
    }

    /**
     * Null input leaves every field at its default. The check throws only when _t is present and
     * differs, so an object without _t is accepted, while a _t that cannot be read as a number
     * reads as 0 and fails.
     */
    public void init(JSONObject pResponse) throws Exception {
        if (pResponse == null) return;
        if (!this.noCheck && pResponse.has("_t") && pResponse.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        if (pResponse.has("answer") && !pResponse.isNull("answer"))
            this.answer = pResponse.optString("answer", null);
        // isNull is true for a missing key as well as for JSON null, so absent flags stay null; a
        // value that cannot be read as a boolean gives false.
        this.answerAccepted = !pResponse.isNull("answerAccepted") ? pResponse.optBoolean("answerAccepted") : null;
        this.canAnswer = !pResponse.isNull("canAnswer") ? pResponse.optBoolean("canAnswer") : null;
        if (pResponse.has("clues") && !pResponse.isNull("clues")) {
            JSONArray arr = pResponse.optJSONArray("clues");
            for (int i = 0; i < arr.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and Clue.init
                // returns early on null, so such an element becomes an empty Clue rather than an
                // error.
                this.clues.add(new Clue(arr.optJSONObject(i)));
            }
        }
        if (pResponse.has("correctAnswer") && !pResponse.isNull("correctAnswer"))
            this.correctAnswer = pResponse.optString("correctAnswer", null);
        // Numeric fields have no null branch, so a missing or unreadable value becomes 0:
        // {"minClues":3} gives minClues 3, while id, points and both submission counts become 0.
        this.id = pResponse.optInt("id");
        this.isAnswered = !pResponse.isNull("isAnswered") ? pResponse.optBoolean("isAnswered") : null;
        this.minClues = pResponse.optInt("minClues");
        this.points = pResponse.optInt("points");
        if (pResponse.has("question") && !pResponse.isNull("question"))
            this.question = pResponse.optString("question", null);
        this.submissionCount = pResponse.optInt("submissionCount");
        this.submissions = pResponse.optInt("submissions");
    }

    public static Case cast(JSONObject pResponse) throws Exception {
        Case result = null;
        // Unlike the constructors, this returns null instead of throwing on a wrong _t, and also
        // returns null when _t is missing or the input is null.
        if (pResponse != null && pResponse.has("_t") && pResponse.optInt("_t") == 1161) {
            result = new Case(pResponse);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        result.put("answer", this.answer);
        result.put("answerAccepted", this.answerAccepted);
        result.put("canAnswer", this.canAnswer);
        {
            // clues is always written, as an empty array when there are none, while null scalar
            // fields are dropped by put.
            JSONArray arr = new JSONArray();
            for (Clue arrItem : this.clues)
                arr.put(arrItem.toJSON());
            result.put("clues", arr);
        }
        result.put("correctAnswer", this.correctAnswer);
        result.put("id", this.id);
        result.put("isAnswered", this.isAnswered);
        result.put("minClues", this.minClues);
        result.put("points", this.points);
        result.put("question", this.question);
        result.put("submissionCount", this.submissionCount);
        result.put("submissions", this.submissions);
        return result;
    }
}
