/*
 * Holds only a title string, set at construction; the field is public, so it can be reassigned.
 */
package com.belnebex.cricketbuzz.utils;

/**
 * A section title, such as a date.
 */
public class Parent {

    public String name;

    public Parent(String name) {
        this.name = name;
    }
}
