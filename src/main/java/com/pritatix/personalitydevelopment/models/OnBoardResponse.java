/*
 * Groups the three onboarding choice lists that Gson fills from the goals, interests and
 * concentrates keys; the outer class only namespaces OnBoardData.
 */
package com.pritatix.personalitydevelopment.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The onboarding choices answered by getPreference and submitPreference. */
public class OnBoardResponse {

    public static class OnBoardData {
        @SerializedName("goals")
        private List<GoalData> goalsDataList = new ArrayList<>();
        @SerializedName("interests")
        private List<InterestData> interestDataList = new ArrayList<>();
        @SerializedName("concentrates")
        private List<ConcentrateData> concentratesDataList = new ArrayList<>();

        public List<GoalData> getGoalsDataList() {
            return goalsDataList;
        }

        public List<InterestData> getInterestDataList() {
            return interestDataList;
        }

        public List<ConcentrateData> getConcentratesDataList() {
            return concentratesDataList;
        }
    }
}
