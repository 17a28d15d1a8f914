package com.belnebex.cricketbuzz.objects;

/**
 * One player search result: the same id, full name, team name and team id as a browse row.
 */
public class SerarchPlayerData extends BrowsePlayerData {
}
