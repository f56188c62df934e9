/*
 * Carries the onboarding answers as a Gson-serialized body: the three choice lists go out as
 * arrays of ids under their field names. There are no getters, and the constructor sets each field
 * once.
 */
package com.pritatix.personalitydevelopment.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** JSON body of submitPreference. */
public class SubmitPreferenceRequest {
    private List<Integer> concentrates;
    private List<Integer> goals;
    private List<Integer> interests;
    /**
     * Sent under the key guest_id, and daily_time under daily_time.
     */
    @SerializedName("guest_id")
    private String guestId;
    @SerializedName("daily_time")
    private int dailyTime;

    public SubmitPreferenceRequest(List<Integer> concentrates, List<Integer> goals, List<Integer> interests,
                                   String guestId, int dailyTime) {
        this.concentrates = concentrates;
        this.goals = goals;
        this.interests = interests;
        this.guestId = guestId;
        this.dailyTime = dailyTime;
    }
}
