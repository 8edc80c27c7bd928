/*
 * Drives the two search screens. One is a per-book search opened from the custom dialog of the
 * WebView's context menu; the other searches the whole Bible and is opened from the bookmark
 * dialog. Each test runs queries, compares the listed rows, then clicks a row and checks which
 * chapter the main activity loaded.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppDriver {
    ListView results(Activity search) {
        return search.findViewById(R.id.searchList);
    }

    @Test
    public void searchInThisBookFindsVersesAndOpensTheirChapter() {
        open(BBE + "BBE-Genesis-1.html");
        activity.openContextMenu(Main_Activity.browser);
        Main_Activity.dialogCustomized.findViewById(R.id.search).performClick();
        // The progress bar is expected to be at 100 as soon as the click returns.
        assertEquals(100, activity.progressBar4Search.getProgress());
        Search_Activity search = started(Search_Activity.class);

        // An empty query lists nothing, and the toast quotes the empty query.
        search(search, "");
        assertEquals("Nothing found for \"\".", ShadowToast.getTextOfLatestToast());
        search(search, "Heaven");
        assertEquals(Arrays.asList("Genesis 1:1 At the first God made the heaven and the earth.",
                "Genesis 2:1 And the heaven and the earth and all things in them were complete."), rows(results(search)));
        // Position 1 is the Genesis 2:1 hit, so chapter 2 loads and the search activity finishes.
        results(search).performItemClick(null, 1, 1);
        assertEquals(BBE + "BBE-Genesis-2.html", loadedUrl());
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchAllFindsAWordInTheBibleTextAndOpensItsSimpleChapter() {
        bookmarkDialog().findViewById(R.id.search4Title).performClick();
        Search_All search = started(Search_All.class);
        // The lower-case query matches the capitalised name in the verse, and the hit opens the
        // Simple chapter rather than a BBE one.
        search(search, "никодим");
        assertEquals(Arrays.asList("John 3:1 Меѓу фарисеите имаше еден човек по име Никодим, началник јудејски."),
                rows(results(search)));
        results(search).performItemClick(null, 0, 0);
        assertEquals(SIMPLE + "Simple-John-3.html", loadedUrl());
    }
}
