/*
 * Builds a field selection for type code 1101 ("Users__MyData"). The constructor registers two
 * selectable names, and each fluent method adds or removes its name in the inherited _fields, then
 * returns this so calls can be chained.
 */
package com.privevan.api.users.select;

import com.privevan.api.ApiSelect;

public class MyDataSelect extends ApiSelect {

    public MyDataSelect() {
        super();
        this._T = 1101;
        this._CL = "Users__MyData";
        structFields.add("team");
        structFields.add("user");
    }

    public MyDataSelect team(){
        return team(true);
    }
    public MyDataSelect team(boolean inc){
        if(inc) _fields.add("team");
        else _fields.remove("team");
        return this;
    }
    public MyDataSelect user(){
        return user(true);
    }
    public MyDataSelect user(boolean inc){
        if(inc) _fields.add("user");
        else _fields.remove("user");
        return this;
    }

    @Override
    public MyDataSelect all() {
        super.all();
        return this;
    }

    @Override
    public MyDataSelect all(boolean inc) {
        super.all(inc);
        return this;
    }
}
