/*
 * Models a series points table in three nested levels: the series id and name, a list of groups,
 * and within each group a list of team_details rows carrying the table figures as strings. Both
 * nested classes are non-static inner classes of PointsTableData. Their instances come from
 * setgroupObject, which fills groupsObject, from the no-argument groups.setTeamObject, which fills
 * teamObject, or from an explicit outer.new expression. Those working objects are only replaced
 * and are never put in a list here, so a builder fills one, adds it to its own list and passes the
 * list to setGroups or setTeam_details.
 */
package com.belnebex.cricketbuzz.objects;

import java.util.ArrayList;

public class PointsTableData {


    public String series_id, series_name;


    /**
     * Working group, replaced by a new empty one on each setgroupObject call.
     */
    public groups groupsObject;
    /**
     * Package-private unlike the other fields, so code outside this package reaches the list only
     * through getGroups and setGroups; the field shares its name with the groups class, which Java
     * keeps in a separate namespace.
     */
    ArrayList<PointsTableData.groups> groups;

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public ArrayList<PointsTableData.groups> getGroups() {
        return groups;
    }

    /**
     * Keeps the caller's list object, not a copy.
     */
    public void setGroups(ArrayList<PointsTableData.groups> groups) {
        this.groups = groups;
    }

    public PointsTableData.groups getGroupsObject() {
        return groupsObject;
    }

    public void setGroupsObject(PointsTableData.groups groupsObject) {
        this.groupsObject = groupsObject;
    }

    /**
     * Discards any previous groupsObject; the new group's enclosing instance is this
     * PointsTableData.
     */
    public void setgroupObject() {
        groupsObject = new PointsTableData.groups();
    }


    public class groups {

        public String group_name, no_of_qual;

        public team_details teamObject;
        /**
         * Package-private, like the outer groups list, so outside callers use getTeam_details and
         * setTeam_details.
         */
        ArrayList<PointsTableData.team_details> team_details;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getNo_of_qual() {
            return no_of_qual;
        }

        public void setNo_of_qual(String no_of_qual) {
            this.no_of_qual = no_of_qual;
        }

        public PointsTableData.team_details getTeamObject() {
            return teamObject;
        }

        public void setTeamObject(PointsTableData.team_details teamObject) {
            this.teamObject = teamObject;
        }

        public ArrayList<PointsTableData.team_details> getTeam_details() {
            return team_details;
        }

        public void setTeam_details(ArrayList<PointsTableData.team_details> team_details) {
            this.team_details = team_details;
        }


        /**
         * Overload of setTeamObject that makes an empty row instead of taking one; because
         * team_details is an inner class of PointsTableData rather than of groups, the new row's
         * enclosing instance is the PointsTableData that owns this group.
         */
        public void setTeamObject() {
            teamObject = new PointsTableData.team_details();

        }
    }

    public class team_details {

        /**
         * Every figure, including net_runrate, total_points and quotient, is stored as text, so
         * sorting or arithmetic on the table needs parsing first, and an unset field stays null.
         */
        public String team_name, team_id, matches_played, matches_won, matches_lost, matches_tied, matches_nr,
                matches_drawn, net_runrate, total_points, quotient, for_runs, for_wkts_lost, for_overs, against_runs,
                against_wkts_taken, against_overs,team_short_name;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_short_name() {
            return team_short_name;
        }

        public void setTeam_short_name(String team_short_name) {
            this.team_short_name = team_short_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getMatches_played() {
            return matches_played;
        }

        public void setMatches_played(String matches_played) {
            this.matches_played = matches_played;
        }

        public String getMatches_won() {
            return matches_won;
        }

        public void setMatches_won(String matches_won) {
            this.matches_won = matches_won;
        }

        public String getMatches_lost() {
            return matches_lost;
        }

        public void setMatches_lost(String matches_lost) {
            this.matches_lost = matches_lost;
        }

        public String getMatches_tied() {
            return matches_tied;
        }

        public void setMatches_tied(String matches_tied) {
            this.matches_tied = matches_tied;
        }

        public String getMatches_nr() {
            return matches_nr;
        }

        public void setMatches_nr(String matches_nr) {
            this.matches_nr = matches_nr;
        }

        public String getMatches_drawn() {
            return matches_drawn;
        }

        public void setMatches_drawn(String matches_drawn) {
            this.matches_drawn = matches_drawn;
        }

        public String getNet_runrate() {
            return net_runrate;
        }

        public void setNet_runrate(String net_runrate) {
            this.net_runrate = net_runrate;
        }

        public String getTotal_points() {
            return total_points;
        }

        public void setTotal_points(String total_points) {
            this.total_points = total_points;
        }

        public String getQuotient() {
            return quotient;
        }

        public void setQuotient(String quotient) {
            this.quotient = quotient;
        }

        public String getFor_runs() {
            return for_runs;
        }

        public void setFor_runs(String for_runs) {
            this.for_runs = for_runs;
        }

        public String getFor_overs() {
            return for_overs;
        }

        public void setFor_overs(String for_overs) {
            this.for_overs = for_overs;
        }

        public String getFor_wkts_lost() {
            return for_wkts_lost;
        }

        public void setFor_wkts_lost(String for_wkts_lost) {
            this.for_wkts_lost = for_wkts_lost;
        }

        public String getAgainst_runs() {
            return against_runs;
        }

        public void setAgainst_runs(String against_runs) {
            this.against_runs = against_runs;
        }

        public String getAgainst_overs() {
            return against_overs;
        }

        public void setAgainst_overs(String against_overs) {
            this.against_overs = against_overs;
        }

        public String getAgainst_wkts_taken() {
            return against_wkts_taken;
        }

        public void setAgainst_wkts_taken(String against_wkts_taken) {
            this.against_wkts_taken = against_wkts_taken;
        }
    }
}
