/*
 * Request that submits an answer to a case. toJSON writes _t, answer and caseId onto the base
 * body, and _re parses the reply as a Case into re, for a listener typed on Case.
 */
package com.privevan.api.detective;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.detective.struct.Case;

import org.json.JSONException;
import org.json.JSONObject;

public class Solve extends ApiMethod<Case> {
    public String answer; // Попытка угадать
    public Integer caseId; // Идентификатор дела

    /**
     *  Попытаться решить дело
     */
    public Solve() {
        this._T = 1167;
        this._CL = "Detective__Solve";
    }

    /**
     * Обработчик успешного вызова метода
     * @param listener
     */
    @Override
    public void setOnSuccessListener(OnSuccessListener<Case> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject pResponse) throws Exception {
        this.re = new Case(pResponse);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // Both fields go through the Object overload of put, so a null answer or caseId leaves
        // that key out of the request rather than writing JSON null.
        result.put("answer", this.answer);
        result.put("caseId", this.caseId);
        return result;
    }
}
