package com.pritatix.personalitydevelopment.models;

/** The signed-in user as signIn answers it (stored by Constants.setUserData). */
public class UserData {
    private int id;
    private String authentication_token;
    private String first_name;

    public int getId() {
        return id;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public String getFirst_name() {
        return first_name;
    }
}
