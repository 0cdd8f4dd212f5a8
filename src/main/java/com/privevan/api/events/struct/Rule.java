package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One rule entry, made of a type string, free-form data and numbered images.
 */
public class Rule extends ApiStruct {
    
    /**
     * These are the known values of type. Type has source retention, so nothing checks type at
     * runtime, and any string is stored.
     */
    public final static String TYPE_START = "start";
    public final static String TYPE_FINISH = "finish";
    public final static String TYPE_QUESTION = "question";
    public final static String TYPE_PHOTO = "photo";
    public final static String TYPE_CODER = "coder";
    public final static String TYPE_BRAINTEASER = "brainteaser";
    public final static String TYPE_DETECTIVE = "detective";
    public final static String TYPE_TRACKER = "tracker";
    public final static String TYPE_PACMAN = "pacman";
    public final static String TYPE_GOLDDIGGER = "golddigger";
    public final static String TYPE_RADIO = "radio";
    public final static String TYPE_CRAZYWOLF = "crazywolf";
    public final static String TYPE_TREASURE = "treasure";
    public final static String TYPE_HOTCOLD = "hotcold";
    public final static String TYPE_HOW_TO_PLAY = "how_to_play";
    public final static String TYPE_HELP_ON_ROAD = "help_on_road";
    public final static String TYPE_PRIVACY_POLICY = "privacy_policy";
    public final static String TYPE_RULES = "rules";
    public final static String TYPE_PRIZES = "prizes";
    
    /**
     * Допустимые значения поля "type"
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
    
    public String data;
    /**
     * The map starts empty and init adds to it without clearing it, so a second init merges
     * entries. A later duplicate key replaces the earlier one.
     */
    public Map<Integer, Image> images = new HashMap<>();
    public String type;
    
    /** Флаг, при включении которого не проверяется тип объекта при парсинге */
    public boolean noCheck = false;
    
    {
        _T = 1095;
        _CL = "Events__Rule";
    }
    
    public Rule() {
        super();
    }
    
    /**
     * Создание объекта с выполнением проверки типа
     *
     * @param obj JSON с данными объекта
     * @throws Exception
     */
    public Rule(JSONObject obj) throws Exception {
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
    public Rule(JSONObject obj, boolean noCheck) throws Exception {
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
        if (!(obj instanceof Rule)) return false;
        Rule other = (Rule) obj;
        
        if (!Objects.equals(this.data, other.data)) return false;
        if (!Objects.equals(this.images, other.images)) return false;
        if (!Objects.equals(this.type, other.type)) return false;
        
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
                this.data,
                this.images,
                this.type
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
        
        if (obj.has("data") && !obj.isNull("data")) data = obj.optString("data", null);
        if (obj.has("images") && !obj.isNull("images")) {
            Object objList = obj.opt("images");
            // Images arrive either as an object keyed by numbers or as an array. Object keys go
            // through Integer.parseInt, so a non-numeric key throws NumberFormatException and
            // aborts init.
            if (objList instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) objList;
                Iterator<String> iterator = jsonObject.keys();
                
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each image uses its own checking constructor, and noCheck is not passed down
                    // to it.
                    images.put(Integer.parseInt(key), new Image(jsonObject.optJSONObject(key)));
                }
            } else if (objList instanceof JSONArray) {
                // The array position becomes the key, so [a, b] gives {0: a, 1: b}. Any other JSON
                // type is ignored.
                JSONArray jsonArray = (JSONArray) objList;
                
                for (int i = 0; i < jsonArray.length(); i++) {
                    images.put(i, new Image(jsonArray.optJSONObject(i)));
                }
            }
        }
        if (obj.has("type") && !obj.isNull("type")) type = obj.optString("type", null);
    }
    
    /**
     * Преобразование типа данных
     *
     * @param obj JSON с данными объекта
     * @return Преобразованный объект
     * @throws Exception
     */
    public static Rule cast(JSONObject obj) throws Exception {
        if (obj == null || !obj.has("_t")) return null;
        if (obj.optInt("_t") != 1095) return null;
        return new Rule(obj);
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
        
        // A null data or type drops its key from the output.
        obj.put("data", this.data);
        
        // Images are always written as an object with string keys, so array input comes back as
        // {"0": ..., "1": ...}. Every value in images must be non-null, or toJSON throws.
        JSONObject imagesJSON = new JSONObject();
        for (Map.Entry<Integer, Image> entry : this.images.entrySet()) {
            imagesJSON.put(entry.getKey().toString(), entry.getValue().toJSON());
        }
        obj.put("images", imagesJSON);
        
        obj.put("type", this.type);
        
        return obj;
    }
    
}
