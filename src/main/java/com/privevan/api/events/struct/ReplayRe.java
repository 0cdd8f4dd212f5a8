package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs an event with a team, tagged 1244 in JSON.
 */
public class ReplayRe extends ApiStruct {
    
    public Event event;
    public Team team;
    
    /** Флаг, при включении которого не проверяется тип объекта при парсинге */
    public boolean noCheck = false;
    
    {
        // toJSON writes this as "_t" and init compares it. cast uses 1244 as a literal, so the two
        // must stay equal.
        _T = 1244;
        _CL = "Events__ReplayRe";
    }
    
    public ReplayRe() {
        super();
    }
    
    /**
     * Создание объекта с выполнением проверки типа
     *
     * @param obj JSON с данными объекта
     * @throws Exception
     */
    public ReplayRe(JSONObject obj) throws Exception {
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
    public ReplayRe(JSONObject obj, boolean noCheck) throws Exception {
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
        if (!(obj instanceof ReplayRe)) return false;
        ReplayRe other = (ReplayRe) obj;
        
        if (!Objects.equals(this.event, other.event)) return false;
        if (!Objects.equals(this.team, other.team)) return false;
        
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
                this.event,
                this.team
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
        
        // Untagged JSON passes. Tagged JSON must match unless noCheck is set. The message shows
        // the expected tag, not the received one.
        if (!noCheck && obj.has("_t") && obj.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        
        // Absent or JSON-null keys leave the field unchanged. noCheck is not handed down to the
        // nested constructors.
        if (obj.has("event") && !obj.isNull("event")) event = new Event(obj.optJSONObject("event"));
        if (obj.has("team") && !obj.isNull("team")) team = new Team(obj.optJSONObject("team"));
    }
    
    /**
     * Преобразование типа данных
     *
     * @param obj JSON с данными объекта
     * @return Преобразованный объект
     * @throws Exception
     */
    public static ReplayRe cast(JSONObject obj) throws Exception {
        // Returns null, not an exception, when the tag is missing or different.
        if (obj == null || !obj.has("_t")) return null;
        if (obj.optInt("_t") != 1244) return null;
        return new ReplayRe(obj);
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
        
        // A null field is omitted from the output because org.json removes keys put with null.
        if (this.event == null) {
            obj.put("event", this.event);
        } else {
            obj.put("event", this.event.toJSON());
        }
        
        if (this.team == null) {
            obj.put("team", this.team);
        } else {
            obj.put("team", this.team.toJSON());
        }
        
        return obj;
    }
    
}
