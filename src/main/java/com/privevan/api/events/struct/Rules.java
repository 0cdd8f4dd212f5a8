package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map of Rule entries keyed by string, parsed from either a JSON object or an array.
 */
public class Rules extends ApiStruct {
    
    /**
     * Keys are the JSON object keys or, for array input, the index as a string ("0", "1", ...).
     * The map starts empty and init never clears it, so repeated init merges.
     */
    public Map<String, Rule> rules = new HashMap<>();
    
    /** Флаг, при включении которого не проверяется тип объекта при парсинге */
    public boolean noCheck = false;
    
    {
        _T = 1096;
        _CL = "Events__Rules";
    }
    
    public Rules() {
        super();
    }
    
    /**
     * Создание объекта с выполнением проверки типа
     *
     * @param obj JSON с данными объекта
     * @throws Exception
     */
    public Rules(JSONObject obj) throws Exception {
        super();
        init(obj);
    }
    
    /**
     * Создание объекта с отключением проверки типа
     *
     * @param obj     JSON с данными объекта
     * @param noCheck Отключение проверки типа объекта
     * @throws Exception
     */
    public Rules(JSONObject obj, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        
        init(obj);
    }
    
    /**
     * Сравнение с другим объектом
     *
     * @param obj Другой объект
     * @return <code>true</code> в случае если объекты одинаковы (<code>false</code> в противном случае)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Rules)) return false;
        Rules other = (Rules) obj;
        
        if (!Objects.equals(this.rules, other.rules)) return false;
        
        return true;
    }
    
    /**
     * Расчитать хеш код объекта
     *
     * @return хеш код объекта
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                this.rules
        );
    }
    
    /**
     * Инициализация объекта из JSON
     *
     * @param obj JSON с данными объекта
     * @throws Exception
     */
    public void init(JSONObject obj) throws Exception {
        if (obj == null) return;
        
        if (!noCheck && obj.has("_t") && obj.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        
        if (obj.has("rules") && !obj.isNull("rules")) {
            Object objList = obj.opt("rules");
            // A value that is neither an object nor an array is ignored without error.
            if (objList instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) objList;
                Iterator<String> iterator = jsonObject.keys();
                
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each entry goes through the checking Rule constructor, and noCheck here does
                    // not apply to it. A mismatched "_t" inside an entry therefore throws.
                    rules.put(key, new Rule(jsonObject.optJSONObject(key)));
                }
            } else if (objList instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) objList;
                
                for (int i = 0; i < jsonArray.length(); i++) {
                    rules.put(String.valueOf(i), new Rule(jsonArray.optJSONObject(i)));
                }
            }
        }
    }
    
    /**
     * Преобразование типа данных
     *
     * @param obj JSON с данными объекта
     * @return Преобразованный объект
     * @throws Exception
     */
    public static Rules cast(JSONObject obj) throws Exception {
        if (obj == null || !obj.has("_t")) return null;
        // cast requires "_t" equal to 1096 and returns null otherwise.
        if (obj.optInt("_t") != 1096) return null;
        return new Rules(obj);
    }
    
    /**
     * Преобразование объекта в JSON
     *
     * @return JSON с данными объекта
     * @throws JSONException
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = super.toJSON();
        obj.put("_t", _T);
        
        JSONObject rulesJSON = new JSONObject();
        // The output is always an object, so array input comes back keyed by index strings. A null
        // Rule value in the map makes toJSON throw.
        for (Map.Entry<String, Rule> entry : this.rules.entrySet()) {
            rulesJSON.put(entry.getKey(), entry.getValue().toJSON());
        }
        obj.put("rules", rulesJSON);
        
        return obj;
    }
    
}
