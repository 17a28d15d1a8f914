/*
 * Flat holder for one ranking row, filled through its setters and read through its getters.
 * difference and highestRank have setters only, so they are reachable only through the public
 * fields.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * One player's ranking entry. All values are text, as received.
 */
public class RankindData {

    /**
     * Ranks, ratings and averages are strings, so comparing them as text orders "10" before "9";
     * they must be converted before any sorting or arithmetic.
     */
    public String id, name, country, currentRank, currentRating, matchTypeId, avg, difference,
            trend, highestRank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    public String getMatchTypeId() {
        return matchTypeId;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public void setHighestRank(String highestRank) {
        this.highestRank = highestRank;
    }
}
