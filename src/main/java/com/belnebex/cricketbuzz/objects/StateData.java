/*
 * Pairs a category title with the value to request for it; both are plain strings reached through
 * the accessors.
 */
package com.belnebex.cricketbuzz.objects;

import java.io.Serializable;

/**
 * One stats category: header is its title and value the type sent back to the server.
 * Serializable, as the list travels in a Bundle.
 */
public class StateData implements Serializable {

    public String value, header;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
