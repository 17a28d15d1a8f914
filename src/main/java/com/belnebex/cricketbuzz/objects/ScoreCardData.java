/*
 * Holds one innings of a scorecard: team name, score and innings id, a list of Child records, and
 * an ExtraData for the extras. Each Child groups lists of batting, bowling, wicket and power-play
 * rows. It also holds one working instance of each row type, which its create methods replace with
 * an empty object for a caller to fill. Child and the four row classes are non-static inner
 * classes, so they need an enclosing ScoreCardData, while ExtraData is static and can be made on
 * its own. Nothing here adds a working object to a list; callers build the lists and hand them
 * over through the setters.
 */
package com.belnebex.cricketbuzz.objects;

import java.util.ArrayList;

public class ScoreCardData {

    public String TeamName, score, inningsId;
    /**
     * Working Child, replaced by a new empty one on each createChildObject call.
     */
    public Child child;
    /**
     * Package-private, so code outside this package reaches it only through getChildArrayList and
     * setChildArrayList; the setter keeps the caller's list object, not a copy.
     */
    ArrayList<ScoreCardData.Child> childArrayList;
    /**
     * Only set through setExtraData or direct assignment, since nothing here creates it; it stays
     * null until then.
     */
    public ExtraData extraData;

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public String getTeamName() {

        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getInningsId() {
        return inningsId;
    }

    public void setInningsId(String inningsId) {
        this.inningsId = inningsId;
    }

    public ArrayList<Child> getChildArrayList() {
        return childArrayList;
    }

    public void setChildArrayList(ArrayList<Child> childArrayList) {
        this.childArrayList = childArrayList;
    }

    public void createChildObject() {
        child = new Child();
    }

    /**
     * Inner class, so it needs an enclosing ScoreCardData: build it with createChildObject or
     * outerInstance.new Child().
     */
    public class Child {
        /**
         * Each working field shares its name with its class; after new, Java reads the name as the
         * type, so createBatsObject and the other create methods still build the nested class.
         */
        public bastmanData bastmanData;
        public bowlerData bowlerData;
        public wicketData wicketData;
        public powerPlayData powerPlayData;

        /**
         * The four lists are package-private, unlike the working fields, so outside callers use
         * the matching getters and setters.
         */
        ArrayList<bowlerData> bowlerDataArrayList;
        ArrayList<wicketData> wicketDataArrayList;
        ArrayList<powerPlayData> powerPlayDataArrayList;
        ArrayList<bastmanData> bastmanDataArrayList;


        /**
         * The new row's enclosing instance is the ScoreCardData that owns this Child, because
         * bastmanData is an inner class of ScoreCardData, not of Child; the same holds for the
         * other three create methods.
         */
        public void createBatsObject() {
            bastmanData = new bastmanData();
        }

        public void createBowlsObject() {
            bowlerData = new bowlerData();
        }

        public void createWicketObject() {
            wicketData = new wicketData();
        }

        public void createPwerplayObject() {
            powerPlayData = new powerPlayData();
        }

        public ArrayList<bastmanData> getBastmanDataArrayList() {
            return bastmanDataArrayList;
        }

        public void setBastmanDataArrayList(ArrayList<bastmanData> bastmanDataArrayList) {
            this.bastmanDataArrayList = bastmanDataArrayList;
        }

        public ArrayList<bowlerData> getBowlerDataArrayList() {
            return bowlerDataArrayList;
        }

        public void setBowlerDataArrayList(ArrayList<bowlerData> bowlerDataArrayList) {
            this.bowlerDataArrayList = bowlerDataArrayList;
        }

        public ArrayList<wicketData> getWicketDataArrayList() {
            return wicketDataArrayList;
        }

        public void setWicketDataArrayList(ArrayList<wicketData> wicketDataArrayList) {
            this.wicketDataArrayList = wicketDataArrayList;
        }

        public ArrayList<powerPlayData> getPowerPlayDataArrayList() {
            return powerPlayDataArrayList;
        }

        public void setPowerPlayDataArrayList(ArrayList<powerPlayData> powerPlayDataArrayList) {
            this.powerPlayDataArrayList = powerPlayDataArrayList;
        }
    }


    public class bastmanData {
        /**
         * Runs, balls, fours, sixes and strikeRate are text, so totals across batters need parsing
         * first.
         */
        public String batName, outDesc, runs, balls, fours, sixes, strikeRate, batId;

        public String getBatName() {
            return batName;
        }

        public void setBatName(String batName) {
            this.batName = batName;
        }

        public String getOutDesc() {
            return outDesc;
        }

        public void setOutDesc(String outDesc) {
            this.outDesc = outDesc;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getBalls() {
            return balls;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }

        public String getFours() {
            return fours;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public String getSixes() {
            return sixes;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }

        public String getStrikeRate() {
            return strikeRate;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        public String getBatId() {
            return batId;
        }

        public void setBatId(String batId) {
            this.batId = batId;
        }
    }

    public class bowlerData {
        /**
         * All seven figures are strings, stored as given with no parsing or range check.
         */
        public String bowlName, overs, maidens, runs, wickets, economy, bowlerId;

        public String getBowlName() {
            return bowlName;
        }

        public void setBowlName(String bowlName) {
            this.bowlName = bowlName;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getMaidens() {
            return maidens;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getWickets() {
            return wickets;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public String getEconomy() {
            return economy;
        }

        public void setEconomy(String economy) {
            this.economy = economy;
        }

        public String getBowlerId() {
            return bowlerId;
        }

        public void setBowlerId(String bowlerId) {
            this.bowlerId = bowlerId;
        }
    }

    /**
     * Carries batId and batName alongside wktNbr, wktOver and wktRuns, all strings set as given.
     */
    public class wicketData {
        public String batName, wktNbr, wktOver, wktRuns, batId;

        public String getBatId() {
            return batId;
        }

        public void setBatId(String batId) {
            this.batId = batId;
        }

        public String getBatName() {
            return batName;
        }

        public void setBatName(String batName) {
            this.batName = batName;
        }

        public String getWktNbr() {
            return wktNbr;
        }

        public void setWktNbr(String wktNbr) {
            this.wktNbr = wktNbr;
        }

        public String getWktOver() {
            return wktOver;
        }

        public void setWktOver(String wktOver) {
            this.wktOver = wktOver;
        }

        public String getWktRuns() {
            return wktRuns;
        }

        public void setWktRuns(String wktRuns) {
            this.wktRuns = wktRuns;
        }
    }

    /**
     * ppOversFrom and ppOversTo are separate strings, so nothing here checks that the start comes
     * before the end.
     */
    public class powerPlayData {
        public String ppId, ppOversFrom, ppOversTo, ppType, runsScored;

        public String getPpId() {
            return ppId;
        }

        public void setPpId(String ppId) {
            this.ppId = ppId;
        }

        public String getPpOversFrom() {
            return ppOversFrom;
        }

        public void setPpOversFrom(String ppOversFrom) {
            this.ppOversFrom = ppOversFrom;
        }

        public String getPpOversTo() {
            return ppOversTo;
        }

        public void setPpOversTo(String ppOversTo) {
            this.ppOversTo = ppOversTo;
        }

        public String getPpType() {
            return ppType;
        }

        public void setPpType(String ppType) {
            this.ppType = ppType;
        }

        public String getRunsScored() {
            return runsScored;
        }

        public void setRunsScored(String runsScored) {
            this.runsScored = runsScored;
        }
    }


    /**
     * Static nested class, so it needs no enclosing ScoreCardData and can be created anywhere with
     * its constructor.
     */
    public static class ExtraData {
        public String total, byes, legByes, wides, noBalls, penalty;

        /**
         * The only constructor, taking all six values in the order total, byes, leg byes, wides,
         * no balls, penalty. For example, new ExtraData("12", "1", "2", "6", "3", "0") gives total
         * "12", byes "1", legByes "2", wides "6", noBalls "3" and penalty "0". Passing two
         * arguments swapped stores them in the wrong fields without any error.
         */
        public ExtraData(String total, String byes, String legBye, String wideBall, String noBall, String panelty) {
            this.total = total;
            this.byes = byes;
            this.legByes = legBye;
            // Parameter names differ from the field names, so this mapping is the place to check
            // when the argument order is changed.
            this.wides = wideBall;
            this.noBalls = noBall;
            this.penalty = panelty;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public void setNoBalls(String noBalls) {
            this.noBalls = noBalls;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getByes() {
            return byes;
        }

        public void setByes(String byes) {
            this.byes = byes;
        }

        public String getPenalty() {
            return penalty;
        }

        public void setPenalty(String penalty) {
            this.penalty = penalty;
        }

        public String getWides() {
            return wides;
        }

        public void setWides(String wides) {
            this.wides = wides;
        }

        public String getLegByes() {
            return legByes;
        }

        public void setLegByes(String legByes) {
            this.legByes = legByes;
        }
    }
}
