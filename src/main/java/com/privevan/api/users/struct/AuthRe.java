/*
 * Holds an authentication result of type code 1055: an API key, a nested User and a wasTempUser
 * flag. A JSONObject is read by init, reached either through a constructor or through cast, and
 * toJSON writes the same fields back with "_t". equals and hashCode compare only the three data
 * fields.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRe extends ApiStruct {
    /**
     * Unlike the constructors, cast requires a "_t" key. {"apiKey":"k"} gives null here but is
     * accepted by new AuthRe(...).
     */
    public static AuthRe cast(JSONObject jsonObject) throws Exception {
        if(jsonObject == null) return null;
        if(jsonObject.has("_t")){
            if(jsonObject.optInt("_t") != 1055) return null;
            return new AuthRe(jsonObject);
        }
        return null;
    }

    public String apiKey;
    public User user;
    public Boolean wasTempUser;

    public AuthRe() {
        _T = 1055;
        _CL = "Users__AuthRe";
    }

    public AuthRe(JSONObject source) throws Exception {
        _T = 1055;
        _CL = "Users__AuthRe";
        this.init(source);
    }

    /**
     * When true, init skips the "_t" comparison. The two-argument constructor sets it before
     * calling init, so the skip takes effect.
     */
    public boolean noCheck = false;
    public AuthRe(JSONObject source, boolean checkedType) throws Exception {
        _T = 1055;
        _CL = "Users__AuthRe";
        this.noCheck = checkedType;
        this.init(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthRe)) return false;
        AuthRe updated = (AuthRe) o;
                return  Objects.equals(this.apiKey, updated.apiKey) &&
                Objects.equals(this.user, updated.user) &&
                Objects.equals(this.wasTempUser, updated.wasTempUser) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.apiKey, this.user, this.wasTempUser);
    }

    public void init(JSONObject source) throws Exception {
        if(source == null) return;
        // The check runs only when "_t" is present, so a source without it is read as this type.
        // The message reports this class's own code, not the received one.
        if(!noCheck && source.has("_t") && source.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        if(source.has("apiKey") && !source.isNull("apiKey")){
            this.apiKey = source.optString("apiKey",null);
        }
                
        if(source.has("user") && !source.isNull("user")){
            // optJSONObject yields null when "user" holds a non-object value, and that null is
            // what the User constructor then receives.
            this.user = new User(source.optJSONObject("user"));
        }
        // isNull is true for a missing key or a JSON null, and both give null. Otherwise
        // optBoolean gives true or false, also accepting the strings "true" and "false".
        this.wasTempUser = source.isNull("wasTempUser") ? null : source.optBoolean("wasTempUser");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        result.put("apiKey", this.apiKey);
        if(this.user == null){
            // org.json's put removes the key for a null value, so a missing user is left out of
            // the output rather than written as null.
            result.put("user", this.user);          
        }else{
            result.put("user", this.user.toJSON());          
        }
        result.put("wasTempUser", this.wasTempUser);

        return result;
    }
}
