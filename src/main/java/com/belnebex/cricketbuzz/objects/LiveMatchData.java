/*
 * Holds one parsed live-match row as an object tree: the outer object carries the row kind, ids,
 * series name and data path, and instances of its inner classes hold the header, the batting and
 * bowling sides with their innings, and the two teams. Inner objects come only from the create
 * calls, because the inner classes are non-static and need an enclosing LiveMatchData; a
 * BatBowTeam likewise builds its innings through creatInning. Nothing here creates
 * inningsArrayList, so it stays null until setInningsArrayList supplies a list.
 */
package com.belnebex.cricketbuzz.objects;

import java.util.ArrayList;

/**
 * One row of the live match list: type 1 is a match, type 2 the ad row. batTeam and bow_team are
 * set to null when the feed has no batting or bowling side; header and the teams stay null when
 * absent.
 */
public class LiveMatchData {

    /**
     * Kept as a plain int; any value is stored without a check.
     */
    public int type;
    /**
     * All kept as the strings received, with nothing here checking or parsing them, so a missing
     * value is simply null.
     */
    public String match_id, series_id, series_name, data_path;

    /**
     * Working objects. Each create call replaces its field with a fresh object rather than clearing
     * it; the parser fills it and hands it back through the matching setter.
     */
    public Header header;
    /**
     * One type serves both sides, and the accessors follow the field names as getBatTeam and
     * getBow_team.
     */
    public BatBowTeam batTeam, bow_team;
    public Team team1Object, team2Object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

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

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public BatBowTeam getBatTeam() {
        return batTeam;
    }

    public void setBatTeam(BatBowTeam batTeam) {
        this.batTeam = batTeam;
    }

    public BatBowTeam getBow_team() {
        return bow_team;
    }

    public void setBow_team(BatBowTeam bow_team) {
        this.bow_team = bow_team;
    }

    public Team getTeam1Object() {
        return team1Object;
    }

    public void setTeam1Object(Team team1Object) {
        this.team1Object = team1Object;
    }

    public Team getTeam2Object() {
        return team2Object;
    }

    public void setTeam2Object(Team team2Object) {
        this.team2Object = team2Object;
    }

    /**
     * Each call drops the header held before, including one given to setHeader, so any fields set
     * on the old header are lost.
     */
    public void createHeader() {
        header = new Header();
    }

    public void createbatTeam() {
        batTeam = new BatBowTeam();
    }

    /**
     * Same BatBowTeam type as the batting side; only the field tells them apart.
     */
    public void createbowTeam() {
        bow_team = new BatBowTeam();
    }

    public void createTeam1() {
        team1Object = new Team();
    }

    public void createTeam2() {
        team2Object = new Team();
    }

    /**
     * Inner, not static, so each is built through a LiveMatchData, as the create calls do.
     */
    public class Header {
        /**
         * end_time, dn, state_title and toss have setters but no getters, so they are read through
         * the public fields.
         */
        public String start_time, end_time, state, dn, match_desc, state_title, type, toss,
                status;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public void setMatch_desc(String match_desc) {
            this.match_desc = match_desc;
        }

        public void setState_title(String state_title) {
            this.state_title = state_title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setToss(String toss) {
            this.toss = toss;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The batting or the bowling side: its team id and its innings in feed order.
     */
    public class BatBowTeam {
        public String id;
        /**
         * Working innings, replaced by creatInning. The field shares its name with the innings
         * class; Java keeps field and type names apart.
         */
        public innings innings;
        /**
         * Package-private, so outside this package it is reached only through getInningsArrayList
         * and setInningsArrayList.
         */
        ArrayList<LiveMatchData.innings> inningsArrayList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ArrayList<LiveMatchData.innings> getInningsArrayList() {
            return inningsArrayList;
        }

        public void setInningsArrayList(ArrayList<LiveMatchData.innings> inningsArrayList) {
            this.inningsArrayList = inningsArrayList;
        }

        /**
         * Replaces only the working innings; innings already added to a list are separate objects
         * and keep their values.
         */
        public void creatInning() {
            innings = new LiveMatchData.innings();
        }
    }

    /**
     * One innings of a side. Lower-case name, as the parsers refer to LiveMatchData.innings.
     */
    public class innings {
        /**
         * Score, wickets and overs stay text, such as "143", "2" and "27.4", where 27.4 means 27
         * overs and 4 balls, so overs must not be handled as a decimal number.
         */
        public String id, score, wkts, overs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWkts() {
            return wkts;
        }

        public void setWkts(String wkts) {
            this.wkts = wkts;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }
    }

    /**
     * One of the two playing teams; flag has a setter but no getter, and the short name sName is
     * reached through getsName and setsName.
     */
    public class Team {
        public String id, name, sName, flag;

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

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
