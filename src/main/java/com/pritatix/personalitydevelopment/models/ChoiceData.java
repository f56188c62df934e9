package com.pritatix.personalitydevelopment.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One onboarding choice as the server sends it; is_select marks the user's current choice. */
public class ChoiceData implements Serializable {
    private int id;
    private String name;
    @SerializedName("is_select")
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
