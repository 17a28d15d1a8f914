/*
 * Holds the shared string constants for a cricket app. These are the endpoint addresses for the
 * remote match, series, news, stats, team, schedule and ranking feeds, a preferences file name, a
 * set of key names and one email check. Most endpoints are prefixes that callers finish by
 * appending ids, path segments or query values. Every field except BASE_URL and SHARED_PREFS is
 * public static but not final, so any class can reassign it at runtime.
 */
package com.belnebex.cricketbuzz.utils;

import android.util.Patterns;

public class Constant {
    /**
     * The fields below that use the same host spell out the full address instead of building it
     * from this constant, so changing BASE_URL does not change them.
     */
    public static final String BASE_URL = "https://api2.cricbuzz.com/";

    /**
     * The PrefUtils in this package uses the default shared preferences, not a file with this
     * name.
     */
    public static final String SHARED_PREFS = "cricketPreference";

    /**
     * HOMEAPI already carries its query parameters, so it is used as a complete address and not
     * extended.
     */
    public static String HOMEAPI = "http://mapps2.cricbuzz.com/cbzandroid/2.0/homescreen.php?deviceapi=22&appver=3.2.5&country=INDIA";
    public static String UPCOMING_MATCH = "https://api2.cricbuzz.com/a/matches/v1/upcoming";
    public static String LIVE_MATCH = "http://mapps.cricbuzz.com/cbzios/match/livematches";
    public static String RECENT_MATCH = "http://mapps.cricbuzz.com/cbzandroid/2.0/archivematches.json";
    /**
     * MATCH_SERIES, SQUAD, SQUAD_DETAIL and VENUE hold the same prefix. Only the id and path a
     * caller appends decide which resource is fetched, and editing one field leaves the others
     * unchanged.
     */
    public static String MATCH_SERIES = "https://api2.cricbuzz.com/a/series/v1/";
    public static String POINT_TABLE = "https://api2.cricbuzz.com/a/stats/v1/series/";
    public static String SQUAD = "https://api2.cricbuzz.com/a/series/v1/";
    public static String SQUAD_DETAIL = "https://api2.cricbuzz.com/a/series/v1/";
    public static String STATS = "https://api2.cricbuzz.com/a/stats/v1/series/";
    public static String VENUE = "https://api2.cricbuzz.com/a/series/v1/";
    public static String NEWS = "https://api2.cricbuzz.com/a/news/v1/series/";
    /**
     * The trailing slash means callers append a news id directly, with no separator of their own.
     */
    public static String NEWS_DETAIL = "https://api2.cricbuzz.com/a/news/v1/detail/";
    public static String BATTING = "https://api2.cricbuzz.com/a/stats/v1/player/";
    public static String NEWS_SCHEDULE = "https://api2.cricbuzz.com/a/news/v1/series/";
    public static String NEWS_DETAIL_SCHEDULE = "https://api2.cricbuzz.com/a/news/v1/detail/";
    public static String NEWS_PLAYER = "https://api2.cricbuzz.com/a/news/v1/player/";
    public static String NEWS_DETAIL_PLAYER = "https://api2.cricbuzz.com/a/news/v1/detail/";
    public static String CAREER = "https://api2.cricbuzz.com/a/stats/v1/player/";
    public static String STAT_DETAIL = "https://api2.cricbuzz.com/a/stats/v1/series/";
    /**
     * The four BROWSE_ fields differ only in their last segment, which picks the category:
     * International, league, Domestic or women. The TEAM_ and SCHEDULE_ groups below use the same
     * four categories.
     */
    public static String BROWSE_SERIES = "https://api2.cricbuzz.com/a/series/v1/International";
    public static String BROWSE_LEAGUE = "https://api2.cricbuzz.com/a/series/v1/league";
    public static String BROWSE_DOMESTIC = "https://api2.cricbuzz.com/a/series/v1/Domestic";
    public static String BROWSE_WOMEN = "https://api2.cricbuzz.com/a/series/v1/women";
    public static String NEWS_CATEGORIES = "https://api2.cricbuzz.com/a/news/v1/cat";
    public static String NEWS_TOPICS = "https://api2.cricbuzz.com/a/news/v1/topics";
    public static String LIVE_COMMENTRY = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String PLAYER_SCHEDULE = "https://api2.cricbuzz.com/a/teams/v1/";
    public static String PLAYERS = "https://api2.cricbuzz.com/a/teams/v1/";
    public static String PLAYER_STATS = "https://api2.cricbuzz.com/a/stats/v1/team/";
    public static String QUOTE = "http://m.cricbuzz.com/cricbuzz-android/quotes";
    public static String TEAM_SERIES = "https://api2.cricbuzz.com/a/teams/v1/International";
    public static String TEAM_LEAGUE = "https://api2.cricbuzz.com/a/teams/v1/league";
    public static String TEAM_DOMESTIC = "https://api2.cricbuzz.com/a/teams/v1/Domestic";
    public static String TEAM_WOMEN = "https://api2.cricbuzz.com/a/teams/v1/women";
    public static String SCHEDULE_SERIES = "https://api2.cricbuzz.com/a/schedule/v1/International";
    public static String SCHEDULE_LEAGUE = "https://api2.cricbuzz.com/a/schedule/v1/league";
    public static String SCHEDULE_DOMESTIC = "https://api2.cricbuzz.com/a/schedule/v1/Domestic";
    public static String SCHEDULE_WOMEN = "https://api2.cricbuzz.com/a/schedule/v1/women";
    public static String BROWSE_PLAYER = "https://api2.cricbuzz.com/a/stats/v1/player/trending";
    /**
     * The value ends with the plrN= query key, so the search text is appended as that key's value.
     */
    public static String SEARCH_PLAYER = "https://api2.cricbuzz.com/a/stats/v1/player/search?plrN=";
    /**
     * Each ranking field ends with formatType=, so the match format value must be appended before
     * the request is made.
     */
    public static String BAST_MAN = "https://api2.cricbuzz.com/a/stats/v1/rankings/batsmen?formatType=";
    public static String BOWLER = "https://api2.cricbuzz.com/a/stats/v1/rankings/bowlers?formatType=";
    public static String ALL_ROUNDERES = "https://api2.cricbuzz.com/a/stats/v1/rankings/allrounders?formatType=";
    public static String TEAMS = "https://api2.cricbuzz.com/a/stats/v1/rankings/teams?formatType=";
    public static String BROWSE_RECORD = "http://m.cricbuzz.com/cbzandroid/top-stats";
    public static String RECORD_FILTER = "http://m.cricbuzz.com/cbzandroid/topStatistics/";
    /**
     * LIVE_MATCH_INFO, INFO_TEAM_DETAIL, INFO_HIGHLIGHTS, INFO_OVERS and LIVE_COMMENTRY share one
     * prefix. They are told apart only by the match id and sub-path appended by the caller.
     */
    public static String LIVE_MATCH_INFO = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String INFO_TEAM_DETAIL = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String INFO_HIGHLIGHTS = "https://api2.cricbuzz.com/a/mcenter/v1/";
    public static String INFO_OVERS = "https://api2.cricbuzz.com/a/mcenter/v1/";




    /**
     * These are key names, not URLs. Their text is what gets stored or passed, so changing a
     * string stops values saved under the old text from being read back.
     */
    public static String MATCH_ID= "match_id";
    public static String SERIES_ID = "series_id";
    public static String TIMESTAMP = "timestamp";
    public static String DATA_REFRESH = "data_refresh";
    public static String ALLOW_NOTIFICATION = "allow_notification";
    public static String ALLOW_SOUND = "allow_sound";
    public static String ALLOW_VIBRATION = "allow_vibration";

    /**
     * Delegates to Android's Patterns.EMAIL_ADDRESS and uses matches(), so the whole string must
     * be an address, not just contain one.
     */
    public static boolean isValidEmailAddress(String emailAddress) {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }
}
