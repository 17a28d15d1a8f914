/*
 * Holds one team's ranking entry: id, name, current rank, rating and points, matchTypeId, matches
 * and lastUpdatedOn, all as strings with a getter and setter each and nothing parsed or checked.
 */
package com.belnebex.cricketbuzz.objects;

public class RankingTeamData {


    /**
     * Rank, rating, points and matches are text, so comparing teams by them as numbers needs
     * parsing, since string order puts "10" before "9".
     */
    public String id, name, currentRank, currentRating, matchTypeId, matches, lastUpdatedOn, currentPoints;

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

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, each in single quotes; an unset field
        // prints as 'null', because string concatenation turns a null reference into that text.
        return "RankingTeamData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", currentRank='" + currentRank + '\'' +
                ", currentRating='" + currentRating + '\'' +
                ", matchTypeId='" + matchTypeId + '\'' +
                ", matches='" + matches + '\'' +
                ", lastUpdatedOn='" + lastUpdatedOn + '\'' +
                ", currentPoints='" + currentPoints + '\'' +
                '}';
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

}
