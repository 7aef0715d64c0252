/*
 * Checks what FirebaseEventsHandler passes to analytics, read back from the log lines under the
 * FirebaseAnalytics tag. Each event line holds the name and its parameters with keys in sorted
 * order, followed by the current screen and the user id. Init must come first: it logs the user,
 * and calls made before it leave no line at all, not even later. Level and spend events change
 * their name or level type according to a numeric flag argument.
 */
package com.lanvavan.FirebaseEvents;

import static org.junit.Assert.assertEquals;

import com.lanvavan.LaunchedApp;

import java.util.List;

import org.junit.Test;

public class FirebaseEventsHandlerTest extends LaunchedApp {

    private static List<String> events() {
        return logs("FirebaseAnalytics");
    }

    /** Events after Init's user line, without the screen and user that each one carries. */
    private static List<String> named() {
        // The regex cuts from the first " screen=" to the end of the line.
        return events().stream().skip(1).map(line -> line.replaceAll(" screen=.*", "")).toList();
    }

    private static FirebaseEventsHandler initialized() {
        FirebaseEventsHandler events = new FirebaseEventsHandler();
        // user-1 becomes the user id attached to every later event.
        events.Init("user-1");
        return events;
    }

    @Test
    public void eventsReachAnalyticsWithTheUserAndScreen() {
        FirebaseEventsHandler events = initialized();
        events.LogScreenName("menu");
        events.LogBeforeLogin("google", "wifi");
        events.LogLoginSuccess("google");
        events.LogLoginFailed("facebook");
        events.LogLoginChanged("guest", "g1", "google", "u9");
        events.LogTutorialBegin();
        events.LogTutorialEnd();
        events.LogEventOneParam("hint_used", "level3", 2);
        events.LogEventTwoParam("piece_moved", "a", "b", 3, 4);
        idle();
        // Once LogScreenName has run, every event carries that screen and the Init user.
        String tail = " screen=menu user=user-1";
        // The screen line also names the activity class, Main, besides the given screen.
        assertEquals(List.of("user user-1", "screen menu Main user=user-1",
                "event login_start {internet=wifi, method=google}" + tail,
                "event login_success {method=google}" + tail,
                "event login_failed {method=facebook}" + tail,
                "event login_changed {logincurr=google, logincurrid=u9, loginprev=guest, loginprevid=g1}" + tail,
                "event tutorial_begin {}" + tail,
                "event tutorial_complete {}" + tail,
                "event hint_used {parameter1=level3, parameter2=2}" + tail,
                "event piece_moved {parameter1=a, parameter2=b, parameter3=3, parameter4=4}" + tail), events());
    }

    @Test
    public void aDailyPuzzleRenamesTheLevelEvents() {
        FirebaseEventsHandler events = initialized();
        events.LogLevelBegin("12", 0);
        events.LogLevelEnd("12", 0);
        // A flag of 0 gives the level_ names, and the flags tried here, 1 for the start and 2 for
        // the end, both give the dailypuzzle_ names; success is YES either way.
        events.LogLevelBegin("d5", 1);
        events.LogLevelEnd("d5", 2);
        assertEquals(List.of("event level_start {level_name=12}", "event level_end {level_name=12, success=YES}",
                "event dailypuzzle_start {level_name=d5}", "event dailypuzzle_end {level_name=d5, success=YES}"),
                named());
    }

    /** A normal level's spend is typed normal_level in the pair test below. */
    @Test
    public void spendingInADailyPuzzleNamesItsLevelType() {
        // Arguments are name, method, count, level and flag: count 1, level 2, and the final 1
        // selects daily_puzzle.
        initialized().LogSpendIAP("hints", "shop", 1, 2, 1);
        assertEquals("event spend_virtual_currency_2 {count=1, level=2, leveltype=daily_puzzle, method=shop, name=hints}",
                named().get(0));
    }

    @Test
    public void earningAndSpendingEachLogTwoEvents() {
        FirebaseEventsHandler events = initialized();
        // Each call logs the game's own _2 event first and then the standard virtual currency
        // event, with the count as its value. The earn's last argument appears in neither event.
        events.LogEarnedIAP("coins", "daily_bonus", 50, 0);
        events.LogSpendIAP("coins", "shop", 20, 4, 0);
        assertEquals(List.of("event earn_virtual_currency_2 {count=50, method=daily_bonus, name=coins}",
                "event earn_virtual_currency {value=50, virtual_currency_name=coins}",
                "event spend_virtual_currency_2 {count=20, level=4, leveltype=normal_level, method=shop, name=coins}",
                "event spend_virtual_currency {value=20, virtual_currency_name=coins}"),
                named());
    }

    @Test
    public void eventsBeforeInitAreDropped() {
        FirebaseEventsHandler events = new FirebaseEventsHandler();
        events.LogScreenName("menu");
        events.LogLevelBegin("1", 0);
        events.LogTutorialBegin();
        idle();
        // Even after idle nothing appears, so the early calls were dropped rather than queued.
        assertEquals(List.of(), events());
        events.Init("user-2");
        events.LogTutorialBegin();
        // Two lines: Init's user line and the one tutorial event, so Init does not replay the
        // three earlier calls.
        assertEquals(2, events().size());
    }
}
