/*
 * Holds the highlight commentary of one innings, split into wickets, fours, sixes and other
 * events. Each category has a list and one working instance of its own inner class. createWicket,
 * createFours, createSixes and createOthers replace that working instance with an empty one, which
 * a caller then fills through its setters. None of these methods adds the working instance to its
 * list, so a caller must do that and store the list with the matching setter. All values are kept
 * as strings exactly as given.
 */
package com.belnebex.cricketbuzz.objects;

import java.util.ArrayList;

public class HighlightData {
    public ArrayList<Wickets> wicketsArrayList;
    /**
     * Working wicket entry, overwritten by each createWicket call, so an entry not yet put in a
     * list is lost once the next one is created.
     */
    public Wickets wickets;


    public ArrayList<Fours> foursArrayList;
    public Fours fours;

    public ArrayList<Sixes> sixesArrayList;
    public Sixes sixes;

    public ArrayList<Others> othersArrayList;
    public Others others;

    public String Innings;

    public ArrayList<Wickets> getWicketsArrayList() {
        return wicketsArrayList;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up here; the same
     * holds for the other three list setters.
     */
    public void setWicketsArrayList(ArrayList<Wickets> wicketsArrayList) {
        this.wicketsArrayList = wicketsArrayList;
    }

    public ArrayList<Fours> getFoursArrayList() {
        return foursArrayList;
    }

    public void setFoursArrayList(ArrayList<Fours> foursArrayList) {
        this.foursArrayList = foursArrayList;
    }

    public ArrayList<Sixes> getSixesArrayList() {
        return sixesArrayList;
    }

    public void setSixesArrayList(ArrayList<Sixes> sixesArrayList) {
        this.sixesArrayList = sixesArrayList;
    }

    public ArrayList<Others> getOthersArrayList() {
        return othersArrayList;
    }

    public void setOthersArrayList(ArrayList<Others> othersArrayList) {
        this.othersArrayList = othersArrayList;
    }

    public void createWicket() {
        wickets = new Wickets();
    }

    public void createFours() {
        fours = new Fours();
    }

    public void createSixes() {
        sixes = new Sixes();
    }

    public void createOthers() {
        others = new Others();
    }

    public String getInnings() {
        return Innings;
    }

    public void setInnings(String innings) {
        Innings = innings;
    }


    /**
     * Non-static inner class, so each instance needs an enclosing HighlightData; outside this
     * class it is built with createWicket or outerInstance.new Wickets().
     */
    public class Wickets {
        public String header, ballno, commtxt;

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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }


    /**
     * Same three string fields and accessors as Wickets, Sixes and Others; the four classes share
     * no supertype, so code handling entries must treat each type separately.
     */
    public class Fours {
        public String header, ballno, commtxt;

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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    public class Sixes {
        public String header, ballno, commtxt;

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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    public class Others {
        public String header, ballno, commtxt;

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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
}
