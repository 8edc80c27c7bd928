/*
 * Checks adding, opening and removing bookmarks through the bookmark dialog, and that bookmarks
 * survive both Exit and a process killed after Home. The dialog title is the page's book and
 * chapter, or "Bookmarks" when no chapter is open. On a chapter page the first row toggles between
 * "Bookmark this page." and "Remove this page."
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class BookmarkTest extends AppDriver {
    ListView bookmarkList(String expectedTitle) {
        View dialog = bookmarkDialog();
        assertEquals(expectedTitle, ((TextView) dialog.findViewById(R.id.dialogText4Title)).getText().toString().trim());
        return dialog.findViewById(R.id.listView4Title);
    }

    void bookmarkThisPage(String url) {
        open(url);
        // Simple pages show the Macedonian name, so Genesis 1 is titled "Битие 1".
        ListView list = bookmarkList(url.contains("BBE") ? "John 3" : "Битие 1");
        assertEquals("Bookmark this page.", rows(list).get(0));
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void bookmarksAreAddedOpenedAndRemoved() {
        assertEquals(Arrays.asList("Nothing in Bookmarks"), rows(bookmarkList("Bookmarks")));
        bookmarkThisPage(SIMPLE + "Simple-Genesis-1.html");
        bookmarkThisPage(BBE + "BBE-John-3.html");

        open(SIMPLE + "Simple-Genesis-1.html");
        ListView list = bookmarkList("Битие 1");
        // Saved rows are numbered from 1 and marked (N) for Simple pages and (E) for BBE pages.
        // Below the toggle row, position 2 is therefore the second bookmark.
        assertEquals(Arrays.asList("Remove this page.", "1.  (N)  Genesis 1", "2.  (E)  John 3"), rows(list));
        list.performItemClick(null, 2, 2);
        assertEquals(BBE + "BBE-John-3.html", loadedUrl());

        // Row 0 on a bookmarked page removes it, leaving only John 3.
        bookmarkList("Битие 1").performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Bookmark this page.", "1.  (E)  John 3"), rows(bookmarkList("Битие 1")));
    }

    @Test
    public void exitWritesBookmarksThatTheNextStartReads() throws Exception {
        bookmarkThisPage(BBE + "BBE-John-3.html");
        open("file:///android_asset/Bible/Bible4Simple.html");
        exitAndRestart();
        assertEquals(Arrays.asList("1.  (E)  John 3"), rows(bookmarkList("Bookmarks")));
    }

    @Test
    public void bookmarksOutliveAProcessKilledAfterHome() throws Exception {
        bookmarkThisPage(SIMPLE + "Simple-Genesis-1.html");
        open("file:///android_asset/Bible/Bible4Simple.html");
        homeThenKillAndRestart();
        assertEquals(Arrays.asList("1.  (N)  Genesis 1"), rows(bookmarkList("Bookmarks")));
    }
}
