/*
 * Wraps one MatchesList whose seriesName labels a section; matchesList starts null, so
 * setMatchesList must run before setSeriesName is called on it.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * Parent entry of a match section: holds the name shown above the section's matches.
 */
public class MatchesData {

    public MatchesList matchesList;

    /**
     * No-argument form: creates a fresh MatchesList rather than setting one.
     */
    public void setMatchesList() {
        matchesList = new MatchesList();
    }

    public class MatchesList {
        public String seriesName;

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
