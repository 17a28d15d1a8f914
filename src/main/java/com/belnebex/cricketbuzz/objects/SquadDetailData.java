/*
 * Holds one row of the squad list, either a player or a section header, told apart by isHeader.
 * Every value is a string, flags included.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * One squad row. isHeader is "" for a player row; header rows carry their title there
 * instead. The quotes screen reuses name for the quote and role for its context.
 */
public class SquadDetailData {

    /**
     * isCaptain and isKeeper are strings, so a check on them compares text rather than testing a
     * boolean.
     */
    public String id, name, role, isCaptain, isKeeper, isHeader;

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public String getIsKeeper() {
        return isKeeper;
    }

    public void setIsKeeper(String isKeeper) {
        this.isKeeper = isKeeper;
    }

    public String getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }
}
