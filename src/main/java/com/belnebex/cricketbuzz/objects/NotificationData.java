/*
 * Carries the details of one match notification as strings plus an int id, with accessors and a
 * field-by-field toString. Equality and hashing are keyed on match id, series id and start stamp.
 * Fields outside that key, such as the names, url, original_Stamp and notifyId, do not affect
 * equality, so two notifications differing only there count as the same.
 */
package com.belnebex.cricketbuzz.objects;

public class NotificationData {
    public String MatchId, match_name, teamaName, teambName, seriesName, seriesId, starttm_stamp, original_Stamp,url;
    /**
     * Left at 0 until setNotifyId is called.
     */
    public int notifyId;

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public String getTeamaName() {
        return teamaName;
    }

    public void setTeamaName(String teamaName) {
        this.teamaName = teamaName;
    }

    public String getTeambName() {
        return teambName;
    }

    public void setTeambName(String teambName) {
        this.teambName = teambName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getStarttm_stamp() {
        return starttm_stamp;
    }

    public void setStarttm_stamp(String starttm_stamp) {
        this.starttm_stamp = starttm_stamp;
    }

    @Override
    public String toString() {
        return "NotificationData{" +
                "MatchId='" + MatchId + '\'' +
                ", match_name='" + match_name + '\'' +
                ", teamaName='" + teamaName + '\'' +
                ", teambName='" + teambName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", starttm_stamp='" + starttm_stamp + '\'' +
                ", original_Stamp='" + original_Stamp + '\'' +
                ", notifyId=" + notifyId +
                ", url='" + url + '\'' +
                '}';
    }

    public String getOriginal_Stamp() {
        return original_Stamp;
    }

    public void setOriginal_Stamp(String original_Stamp) {
        this.original_Stamp = original_Stamp;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object object) {

        // Stays false unless every check below passes, so null, another type or an empty match id
        // all yield false.
        boolean sameSame = false;

        if (object != null && object instanceof NotificationData) {
            // An empty match id makes the object equal to nothing, not even itself; this
            // instance's match id, series id and start stamp are dereferenced, so they must be
            // non-null before comparing.
            if (!getMatchId().equals("")) {

                if (getMatchId().equals(((NotificationData) object).getMatchId())
                        && getSeriesId().equals(((NotificationData) object).getSeriesId())
                   ) {
                    // Example: MatchId "101", seriesId "7" and the same starttm_stamp on both
                    // sides give true even if notifyId is 1 on one and 2 on the other; a different
                    // starttm_stamp gives false.
                    sameSame = getStarttm_stamp().equals(((NotificationData) object).getStarttm_stamp());

                }
            }
        }

        return sameSame;
    }

    /** Built from the same three fields as equals, so equal notifications hash alike. */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(MatchId, seriesId, starttm_stamp);
    }
}
