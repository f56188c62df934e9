/*
 * Holds one challenge as Gson reads it from JSON. Snake_case keys map to fields through
 * @SerializedName, and the other keys map by field name. There are no setters, so every value
 * comes from the parsed response, and a key the JSON lacks leaves its field at the Java default of
 * 0, false or null.
 */
package com.pritatix.personalitydevelopment.models;

import com.google.gson.annotations.SerializedName;

/** A challenge as getChallengeDetail and getChallenges send it. */
public class ChallengeModel {
    private int id;
    private String title;
    private String category;
    private String description;
    @SerializedName("enrolled_count")
    private int enrolledCount;
    @SerializedName("cover_color")
    private String coverColor;
    /**
     * The is_premium key lands in premium and is read through isPremium.
     */
    @SerializedName("is_premium")
    private boolean premium;
    @SerializedName("day1_preview")
    private Day1Preview day1Preview;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * Null when the response has no day1_preview object, so callers check it before reading the
     * card.
     */
    public Day1Preview getDay1Preview() {
        return day1Preview;
    }

    /** Day 1's card, which a guest may read before signing in. */
    public static class Day1Preview {
        private String insight;
        @SerializedName("why_it_works")
        private String whyItWorks;
        private String action;
        /**
         * A whole number; when read_time is absent it reads as 0.
         */
        @SerializedName("read_time")
        private int readTime;
        private String difficulty;

        public String getInsight() {
            return insight;
        }

        public String getWhyItWorks() {
            return whyItWorks;
        }

        public String getAction() {
            return action;
        }

        public int getReadTime() {
            return readTime;
        }

        public String getDifficulty() {
            return difficulty;
        }
    }
}
