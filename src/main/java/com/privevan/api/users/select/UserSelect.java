/*
 * Builds a field selection for type code 1000 ("Users__User"). The constructor lists fourteen
 * selectable names in the inherited structFields. Each name then has a fluent pair: the
 * no-argument form calls the boolean form with true, and the boolean form adds the name to, or
 * removes it from, the inherited _fields. Every method returns this, so a request can be assembled
 * as one chain, e.g. new UserSelect().id().name().email(false).
 */
package com.privevan.api.users.select;

import com.privevan.api.ApiSelect;

public class UserSelect extends ApiSelect {

    public UserSelect() {
        super();
        this._T = 1000;
        this._CL = "Users__User";
        // The names here and the literals in the methods below are separate strings, so renaming
        // one without the other leaves a method that edits a name not listed here.
        structFields.add("email");
        structFields.add("extra");
        structFields.add("hasImage");
        structFields.add("hints");
        structFields.add("id");
        structFields.add("image");
        structFields.add("isAdmin");
        structFields.add("isEmailValidated");
        structFields.add("isTempUser");
        structFields.add("language");
        structFields.add("name");
        structFields.add("registrationDate");
        structFields.add("stats");
        structFields.add("surname");
    }

    public UserSelect email(){
        return email(true);
    }
    /**
     * With inc true the name joins _fields, and with false it leaves. Both return this, so the
     * toggle can sit mid-chain, e.g. id().email(false).name().
     */
    public UserSelect email(boolean inc){
        if(inc) _fields.add("email");
        else _fields.remove("email");
        return this;
    }
    public UserSelect extra(){
        return extra(true);
    }
    public UserSelect extra(boolean inc){
        if(inc) _fields.add("extra");
        else _fields.remove("extra");
        return this;
    }
    public UserSelect hasImage(){
        return hasImage(true);
    }
    public UserSelect hasImage(boolean inc){
        if(inc) _fields.add("hasImage");
        else _fields.remove("hasImage");
        return this;
    }
    public UserSelect hints(){
        return hints(true);
    }
    public UserSelect hints(boolean inc){
        if(inc) _fields.add("hints");
        else _fields.remove("hints");
        return this;
    }
    /**
     * id() is shorthand for id(true), as is every no-argument method in this class.
     */
    public UserSelect id(){
        return id(true);
    }
    public UserSelect id(boolean inc){
        if(inc) _fields.add("id");
        else _fields.remove("id");
        return this;
    }
    public UserSelect image(){
        return image(true);
    }
    public UserSelect image(boolean inc){
        if(inc) _fields.add("image");
        else _fields.remove("image");
        return this;
    }
    public UserSelect isAdmin(){
        return isAdmin(true);
    }
    public UserSelect isAdmin(boolean inc){
        if(inc) _fields.add("isAdmin");
        else _fields.remove("isAdmin");
        return this;
    }
    public UserSelect isEmailValidated(){
        return isEmailValidated(true);
    }
    public UserSelect isEmailValidated(boolean inc){
        if(inc) _fields.add("isEmailValidated");
        else _fields.remove("isEmailValidated");
        return this;
    }
    public UserSelect isTempUser(){
        return isTempUser(true);
    }
    public UserSelect isTempUser(boolean inc){
        if(inc) _fields.add("isTempUser");
        else _fields.remove("isTempUser");
        return this;
    }
    public UserSelect language(){
        return language(true);
    }
    public UserSelect language(boolean inc){
        if(inc) _fields.add("language");
        else _fields.remove("language");
        return this;
    }
    public UserSelect name(){
        return name(true);
    }
    public UserSelect name(boolean inc){
        if(inc) _fields.add("name");
        else _fields.remove("name");
        return this;
    }
    public UserSelect registrationDate(){
        return registrationDate(true);
    }
    public UserSelect registrationDate(boolean inc){
        if(inc) _fields.add("registrationDate");
        else _fields.remove("registrationDate");
        return this;
    }
    public UserSelect stats(){
        return stats(true);
    }
    public UserSelect stats(boolean inc){
        if(inc) _fields.add("stats");
        else _fields.remove("stats");
        return this;
    }
    public UserSelect surname(){
        return surname(true);
    }
    public UserSelect surname(boolean inc){
        if(inc) _fields.add("surname");
        else _fields.remove("surname");
        return this;
    }

    @Override
    public UserSelect all() {
        super.all();
        return this;
    }

    @Override
    public UserSelect all(boolean inc) {
        super.all(inc);
        return this;
    }
}
