/*
 * Carries the same four score values as MoveRank, with identical accessors, but does not implement
 * Serializable, so it cannot go into a Bundle as a Serializable extra.
 */
package com.zaldevex.movehelper.model;

/**
 * 积分排名
 */
public class MoveScore {
    private double averageScore;
    private int scoreRanking;
    private int serviceTimes;
    private int totalScore;

    public double getAverageScore() {
        return averageScore;
    }

    public int getScoreRanking() {
        return scoreRanking;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public void setScoreRanking(int scoreRanking) {
        this.scoreRanking = scoreRanking;
    }

    public void setServiceTimes(int serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
