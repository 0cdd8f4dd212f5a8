package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pin counters for an event, read and written as plain JSON integers.
 */
public class PinCount extends ApiStruct {
    
    public Integer available;
    public Integer eventId;
    public Integer used;
    
    /** Флаг, при включении которого не проверяется тип объекта при парсинге */
    public boolean noCheck = false;
    
    {
        _T = 1124;
        _CL = "Events__PinCount";
    }
    
    public PinCount() {
        super();
    }
    
    /**
     * Создание объекта с выполнением проверки типа
     *
     * @param obj JSON с данными объекта
     * @throws Exception
     */
    public PinCount(JSONObject obj) throws Exception {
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
    public PinCount(JSONObject obj, boolean noCheck) throws Exception {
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
        if (!(obj instanceof PinCount)) return false;
        PinCount other = (PinCount) obj;
        
        if (!Objects.equals(this.available, other.available)) return false;
        if (!Objects.equals(this.eventId, other.eventId)) return false;
        if (!Objects.equals(this.used, other.used)) return false;
        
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
                this.available,
                this.eventId,
                this.used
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
        
        // The tag is checked only when "_t" is present and noCheck is off.
        if (!noCheck && obj.has("_t") && obj.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        
        // optInt yields 0 for a missing, null or non-numeric value. After init these fields are
        // therefore never null, and an absent count looks the same as 0. Only the no-arg
        // constructor, or init(null) on a fresh object, leaves them null.
        this.available = obj.optInt("available");
        this.eventId = obj.optInt("eventId");
        this.used = obj.optInt("used");
    }
    
    /**
     * Преобразование типа данных
     *
     * @param obj JSON с данными объекта
     * @return Преобразованный объект
     * @throws Exception
     */
    public static PinCount cast(JSONObject obj) throws Exception {
        if (obj == null || !obj.has("_t")) return null;
        if (obj.optInt("_t") != 1124) return null;
        return new PinCount(obj);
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
        
        // A null count drops its key from the output, since org.json removes keys put with null.
        obj.put("available", this.available);
        obj.put("eventId", this.eventId);
        obj.put("used", this.used);
        
        return obj;
    }
    
}
