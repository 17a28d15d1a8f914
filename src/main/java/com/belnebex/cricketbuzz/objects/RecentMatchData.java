/*
 * Adds a data_path field and its accessors to everything inherited from FeaturedMatchData; all
 * other fields of a recent-match row come from that superclass.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * One row of the recent match list: type 1 is a match, type 2 the extra row. Same feed shape as
 * FeaturedMatchData, but the path is data_path and the header's timeDiff stays unset. A match
 * without a miniscore gets one whose batteamid is "n".
 */
public class RecentMatchData extends FeaturedMatchData {

    public String data_path;

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }
}
