/*
 * Pairs a Team and a User under type code 1101, the same code and name that MyDataSelect uses.
 * init builds each nested object from its own JSON object when the key is present and non-null.
 * toJSON writes each back through its own toJSON, leaving out whichever is null. cast returns null
 * unless "_t" is present and equals 1101.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MyData extends ApiStruct {
    public static MyData cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1101) return null;
            return new MyData(jsonObject);
        }
        return null;
    }

    public Team team;
    public User user;

    public MyData() {
        _T = 1101;
        _CL = "Users__MyData";
    }

    public MyData(JSONObject source) throws Exception {
        _T = 1101;
        _CL = "Users__MyData";
        this.init(source);
    }

    /**
     * When true, init's type check is skipped; the two-argument constructor assigns it before init
     * for that reason.
     */
    public boolean noCheck = false;
    public MyData(JSONObject source, boolean checkedType) throws Exception {
        _T = 1101;
        _CL = "Users__MyData";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyData)) return false;
        MyData updated = (MyData) o;
                // Equality rests on the equals of Team and User, with two nulls counting as equal.
                return  Objects.equals(this.team, updated.team) &&
                Objects.equals(this.user, updated.user) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.team, this.user);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // Absent or null keys leave the field as it was, so a fresh object keeps a null team and
        // user.
        if(source.has("team") && !source.isNull("team")){
            // A non-object "team" value reaches the Team constructor as null, since optJSONObject
            // gives null for it.
            this.team = new Team(source.optJSONObject("team"));
        }
                
        if(source.has("user") && !source.isNull("user")){
            this.user = new User(source.optJSONObject("user"));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // A null nested object cannot call toJSON, hence the branch. put with null then removes
        // "team" from the result.
        if(this.team == null){
            result.put("team", this.team);          
        }else{
            result.put("team", this.team.toJSON());          
        }
        if(this.user == null){
            result.put("user", this.user);          
        }else{
            result.put("user", this.user.toJSON());          
        }

        return result;
    }
}
