/*
 * Holds one player's id, names and role. Equality and hashing rest on id alone, so two Players
 * with the same id but different names count as one in lists, sets and maps.
 */
package com.belnebex.cricketbuzz.objects;

import java.io.Serializable;

/**
 * One player of a match. Serializable, as player lists travel in Bundles.
 */
public class Player implements Serializable {

    public String id, fName, name, role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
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

    /**
     * Players are equal when their ids are, so a Player holding only an id finds the full entry
     * through contains and indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Player.
        if (o == null || getClass() != o.getClass()) return false;
        Player player = (Player) o;
        // Two Players whose ids are both null are equal; a null id never equals a non-null one.
        return id != null ? id.equals(player.id) : player.id == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id != null ? id.hashCode() : 0;
    }
}
