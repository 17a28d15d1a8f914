/*
 * Plain holder for one batter's partnership figures: fours, balls faced, sixes, runs, sName,
 * batsmanId and sr, all kept as strings with a getter and setter each and no parsing or checking.
 */
package com.belnebex.cricketbuzz.objects;

public class PartnershipData {

    public String fours, ballsFaced, sixes, runs, sName, batsmanId, sr;

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public void setBallsFaced(String ballsFaced) {
        this.ballsFaced = ballsFaced;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    /**
     * Accessor names follow the field name, so callers use getsName and setsName.
     */
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getBatsmanId() {
        return batsmanId;
    }

    public void setBatsmanId(String batsmanId) {
        this.batsmanId = batsmanId;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

}
