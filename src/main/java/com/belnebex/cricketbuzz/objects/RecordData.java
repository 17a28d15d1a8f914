/*
 * Flat holder for one record row. Every value, counts included, is a string, and img has a setter
 * but no getter, so it is read through the public field.
 */
package com.belnebex.cricketbuzz.objects;

import java.io.Serializable;

/**
 * One player's record row. For bowling records the same fields hold the bowling figures.
 * Serializable, as the list travels in fragment arguments.
 */
public class RecordData implements Serializable {

    /**
     * innings here is a count held as text, unrelated to the LiveMatchData.innings class.
     */
    public String id, img, name, matches, innings, runs, avg, hundreds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getHundreds() {
        return hundreds;
    }

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }
}
