/*
 * Holds one day of progress as Gson reads it. status and completed_date are kept as raw strings
 * and are not parsed here.
 */
package com.pritatix.personalitydevelopment.models;

import com.google.gson.annotations.SerializedName;

/** One day of getProgress's "days" array. */
public class ProgressDayModel {
    private String status;
    @SerializedName("is_milestone")
    private boolean milestone;
    private String title;
    @SerializedName("completed_date")
    private String completedDate;

    public String getStatus() {
        return status;
    }

    public boolean isMilestone() {
        return milestone;
    }

    public String getTitle() {
        return title;
    }

    public String getCompletedDate() {
        return completedDate;
    }
}
