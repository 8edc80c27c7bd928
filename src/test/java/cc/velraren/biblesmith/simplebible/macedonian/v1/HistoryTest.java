/*
 * Exercises the chapter history screen through the main activity: each save opens a page and
 * selects options item 40, then the history list is opened from a dialog button. The test checks
 * the listed rows and that clicking a row loads its chapter. It also checks that the saved entries
 * survive a normal exit and a killed process.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class HistoryTest extends AppDriver {
    /**
     * Item 40 is looked up in a menu that the activity fills itself, so a fresh RoboMenu is
     * created before each selection.
     */
    void saveInHistory(String url) {
        open(url);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(40));
    }

    BibleHistory history() {
        clickDialogButton(R.id.button1);
        return started(BibleHistory.class);
    }

    @Test
    public void savedChaptersAreListedOpenedAndKeptAcrossExitAndAKilledProcess() throws Exception {
        saveInHistory(SIMPLE + "Simple-Genesis-1.html");
        saveInHistory(BBE + "BBE-John-3.html");
        // Saving the same page a second time must not add a row; the assertion below expects only
        // two names.
        saveInHistory(BBE + "BBE-John-3.html");
        BibleHistory history = history();
        assertEquals(Arrays.asList("Simple Genesis 1", "BBE John 3"), rows(history.getListView()));
        // Position 1 is the second row, BBE John 3, so the loaded URL must be the second saved
        // page.
        history.getListView().performItemClick(null, 1, 1);
        assertEquals(BBE + "BBE-John-3.html", loadedUrl());
        assertTrue(history.isFinishing());

        exitAndRestart();
        assertEquals(Arrays.asList("Simple Genesis 1", "BBE John 3"), rows(history().getListView()));

        saveInHistory(SIMPLE + "Simple-Genesis-2.html");
        homeThenKillAndRestart();
        // The entry saved after the first restart is appended last, after the two entries kept
        // from before.
        assertEquals(Arrays.asList("Simple Genesis 1", "BBE John 3", "Simple Genesis 2"), rows(history().getListView()));
    }
}
