/*
 * Holds one home-list row as flat match fields plus three inner objects: the match header, the
 * miniscore and two teams. The inner classes are non-static, so a caller obtains them through this
 * instance's create methods. Every class here is Serializable, so a whole list can travel in a
 * Bundle. All values except the row type are strings, and nothing here checks or converts them.
 */
package com.belnebex.cricketbuzz.objects;

import java.io.Serializable;

/**
 * One row of the home match list. Type 1 is a match; types 0 and 2 mark the extra rows the list
 * adds and carry nothing else. header, miniscoreObject and the teams stay null when the feed
 * leaves them out. No parser sets isTournament or status, so both read null.
 */
public class FeaturedMatchData implements Serializable {

    /**
     * An unset row reads as 0, one of the extra-row types, never as a match.
     */
    public int type;
    /**
     * Ids, names and the data path stay as the feed's strings; isTournament and status have
     * getters only.
     */
    public String matchId, seriesId, seriesName, dataPath, isTournament, status;

    /**
     * Working objects. Each create call replaces its field with a fresh object rather than
     * clearing it; the parser fills it and hands it back through the matching setter.
     */
    public Header header;
    /**
     * Null until CreateMiniscore or setMiniscoreObject runs, so callers must check it before
     * reading scores.
     */
    public Miniscore miniscoreObject;
    /**
     * team1Object and team2Object are separate Team instances, so filling one never touches the
     * other.
     */
    public Team team1Object, team2Object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getIsTournament() {
        return isTournament;
    }

    public String getStatus() {
        return status;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Miniscore getMiniscoreObject() {
        return miniscoreObject;
    }

    public void setMiniscoreObject(Miniscore miniscoreObject) {
        this.miniscoreObject = miniscoreObject;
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
     * Replaces any header already present. A caller still holding the old one keeps it, and it no
     * longer belongs to this row.
     */
    public void createHeader() {
        header = new Header();
    }

    /**
     * Like createHeader, it discards the previous miniscore rather than clearing it.
     */
    public void CreateMiniscore() {
        miniscoreObject = new Miniscore();
    }

    public void createTeam1() {
        team1Object = new Team();
    }

    public void createTeam2() {
        team2Object = new Team();
    }

    /**
     * Inner, not static, so each is built through a FeaturedMatchData. They are Serializable too:
     * the list goes into a Bundle with putSerializable, and writing an inner object also writes
     * its enclosing FeaturedMatchData.
     */
    public class Header implements Serializable {
        /**
         * All header values are raw strings. Only start_time, timeDiff, type, mchDesc, mchState
         * and status have getters; the rest are reached through the public fields.
         */
        public String start_time, end_time, timeDiff, startdt, stTme, stTmeGMT, mnum, type,
                mchDesc, mchState, TW, decisn, grnd, vzone, vcity, vcountry,
                status, addnStatus, MOM, NoOfIngs;

        /**
         * Returns the string as stored; nothing here parses it as a time.
         */
        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTimeDiff() {
            return timeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            this.timeDiff = timeDiff;
        }

        public void setStartdt(String startdt) {
            this.startdt = startdt;
        }

        public void setStTme(String stTme) {
            this.stTme = stTme;
        }

        public void setStTmeGMT(String stTmeGMT) {
            this.stTmeGMT = stTmeGMT;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        /**
         * A String, separate from the outer row's int type, so the two never share values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMchDesc() {
            return mchDesc;
        }

        public void setMchDesc(String mchDesc) {
            this.mchDesc = mchDesc;
        }

        public String getMchState() {
            return mchState;
        }

        public void setMchState(String mchState) {
            this.mchState = mchState;
        }

        public void setTW(String TW) {
            this.TW = TW;
        }

        public void setDecisn(String decisn) {
            this.decisn = decisn;
        }

        public void setGrnd(String grnd) {
            this.grnd = grnd;
        }

        public void setVzone(String vzone) {
            this.vzone = vzone;
        }

        public void setVcity(String vcity) {
            this.vcity = vcity;
        }

        public void setVcountry(String vcountry) {
            this.vcountry = vcountry;
        }

        /**
         * Distinct from the outer FeaturedMatchData.status field, which no parser sets.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAddnStatus(String addnStatus) {
            this.addnStatus = addnStatus;
        }

        public void setMOM(String MOM) {
            this.MOM = MOM;
        }

        public void setNoOfIngs(String NoOfIngs) {
            this.NoOfIngs = NoOfIngs;
        }
    }

    /**
     * One per row. Its batteamid and bowlteamid are plain strings, and nothing here ties them to
     * team1Object or team2Object.
     */
    public class Miniscore implements Serializable {
        /**
         * Scores, overs and rates are kept as received. Getters exist only for batteamid,
         * batteamscore, bowlteamscore, overs and bowlteamovers.
         */
        public String batteamid, batteamscore, bowlteamid, bowlteamscore, overs, bowlteamovers, rrr, crr,
                cprtshp, prevOvers, lWkt, oversleft;

        /**
         * Returns null until set, so a caller calling equals on it directly must make sure it was
         * set first.
         */
        public String getBatteamid() {
            return batteamid;
        }

        public void setBatteamid(String batteamid) {
            this.batteamid = batteamid;
        }

        public String getBatteamscore() {
            return batteamscore;
        }

        public void setBatteamscore(String batteamscore) {
            this.batteamscore = batteamscore;
        }

        public void setBowlteamid(String bowlteamid) {
            this.bowlteamid = bowlteamid;
        }

        public String getBowlteamscore() {
            return bowlteamscore;
        }

        public void setBowlteamscore(String bowlteamscore) {
            this.bowlteamscore = bowlteamscore;
        }

        /**
         * The overs stay a string; for example, "12.3" needs parsing before any arithmetic.
         */
        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getBowlteamovers() {
            return bowlteamovers;
        }

        public void setBowlteamovers(String bowlteamovers) {
            this.bowlteamovers = bowlteamovers;
        }

        public void setRrr(String rrr) {
            this.rrr = rrr;
        }

        public void setCrr(String crr) {
            this.crr = crr;
        }

        public void setCprtshp(String cprtshp) {
            this.cprtshp = cprtshp;
        }

        public void setPrevOvers(String prevOvers) {
            this.prevOvers = prevOvers;
        }

        public void setlWkt(String lWkt) {
            this.lWkt = lWkt;
        }

        public void setOversleft(String oversleft) {
            this.oversleft = oversleft;
        }
    }

    /**
     * Both teams share this type; which side a Team is comes only from the field that holds it.
     */
    public class Team implements Serializable {
        /**
         * All five values are raw strings. flag has a setter only, so it is read through the
         * public field.
         */
        public String id, name, fName, sName, flag;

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

        public String getfName() {
            return fName;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }

        /**
         * Returns the stored short name unchanged, or null if the parser never set it.
         */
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
