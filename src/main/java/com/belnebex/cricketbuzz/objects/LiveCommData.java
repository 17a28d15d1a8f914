/*
 * Carries one commentary entry as public string fields with getters and setters, tagged by an int
 * type that decides which fields mean anything. The over-summary fields group the score, wickets,
 * over number and summary with batting and bowling figures. Numbers are kept as the feed's
 * strings, so any arithmetic needs parsing first, and an unset field is null.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * One commentary row. type 0 is the partnership header, 1 plain text, 2 an over summary and 3 a
 * ball with its number. Only type 2 carries the score, over and player fields; the rest stay null.
 */
public class LiveCommData {

    /**
     * Defaults to 0, the partnership-header type, when never set.
     */
    public int type;
    /**
     * All strings, null until set. For example, a score of "145" must go through Integer.parseInt
     * before numeric use, and a null there would throw.
     */
    public String event, ballno, commtxt, score, wkts, o_no, o_summary, runs,
            bat_s_name, bat_s_runs, bat_s_balls, bat_ns_name, bat_ns_runs, bat_ns_balls, bowl_name, bowl_overs,
            bowl_maidens, bowl_runs, bowl_wickets;

    public int getType() {
        return type;
    }

    /**
     * No range check, so any int is stored, including values outside 0 to 3.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Meaningful for ball rows; other rows return whatever was set, usually null.
     */
    public String getBallno() {
        return ballno;
    }

    public void setBallno(String ballno) {
        this.ballno = ballno;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }

    /**
     * Read together with wkts and o_no to show the over summary's standing score.
     */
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

    public String getO_no() {
        return o_no;
    }

    public void setO_no(String o_no) {
        this.o_no = o_no;
    }

    /**
     * Holds the summary text as received; nothing here splits it into balls.
     */
    public String getO_summary() {
        return o_summary;
    }

    public void setO_summary(String o_summary) {
        this.o_summary = o_summary;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBat_s_name() {
        return bat_s_name;
    }

    public void setBat_s_name(String bat_s_name) {
        this.bat_s_name = bat_s_name;
    }

    /**
     * Runs and balls are separate strings, so a strike rate needs both parsed first.
     */
    public String getBat_s_runs() {
        return bat_s_runs;
    }

    public void setBat_s_runs(String bat_s_runs) {
        this.bat_s_runs = bat_s_runs;
    }

    public String getBat_s_balls() {
        return bat_s_balls;
    }

    public void setBat_s_balls(String bat_s_balls) {
        this.bat_s_balls = bat_s_balls;
    }

    public String getBat_ns_name() {
        return bat_ns_name;
    }

    public void setBat_ns_name(String bat_ns_name) {
        this.bat_ns_name = bat_ns_name;
    }

    public String getBat_ns_runs() {
        return bat_ns_runs;
    }

    public void setBat_ns_runs(String bat_ns_runs) {
        this.bat_ns_runs = bat_ns_runs;
    }

    public String getBat_ns_balls() {
        return bat_ns_balls;
    }

    public void setBat_ns_balls(String bat_ns_balls) {
        this.bat_ns_balls = bat_ns_balls;
    }

    public String getBowl_name() {
        return bowl_name;
    }

    public void setBowl_name(String bowl_name) {
        this.bowl_name = bowl_name;
    }

    public String getBowl_overs() {
        return bowl_overs;
    }

    public void setBowl_overs(String bowl_overs) {
        this.bowl_overs = bowl_overs;
    }

    public String getBowl_maidens() {
        return bowl_maidens;
    }

    public void setBowl_maidens(String bowl_maidens) {
        this.bowl_maidens = bowl_maidens;
    }

    public String getBowl_runs() {
        return bowl_runs;
    }

    public void setBowl_runs(String bowl_runs) {
        this.bowl_runs = bowl_runs;
    }

    /**
     * The bowler's figures arrive as four separate strings that callers assemble for display.
     */
    public String getBowl_wickets() {
        return bowl_wickets;
    }

    public void setBowl_wickets(String bowl_wickets) {
        this.bowl_wickets = bowl_wickets;
    }
}
