/*
 * Checks the chapter dialog shown on a long press of the browser, and the verse panel opened from
 * the bookmark dialog. openContextMenu stands for the long press, and the dialog is found through
 * Main_Activity.dialogCustomized. On a page that is not a chapter no dialog is made and a toast is
 * shown instead.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChapterDialogTest extends AppDriver {
    View chapterDialog() {
        activity.openContextMenu(Main_Activity.browser);
        return Main_Activity.dialogCustomized.getWindow().getDecorView();
    }

    @Test
    public void longPressShowsTheBooksChaptersAndOpensOne() {
        open(SIMPLE + "Simple-Genesis-1.html");
        View dialog = chapterDialog();
        assertEquals("Битие 1", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString().trim());
        GridView grid = dialog.findViewById(R.id.gridView);
        // Genesis has 50 chapters in BibleBooks, so the grid has 50 cells, and position 2 is
        // chapter 3.
        assertEquals(50, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals(SIMPLE + "Simple-Genesis-3.html", loadedUrl());
        assertFalse(Main_Activity.dialogCustomized.isShowing());

        open(BBE + "BBE-John-3.html");
        dialog = chapterDialog();
        assertEquals("John 3", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString().trim());
        // John has 21 chapters in BibleBooks.
        assertEquals(21, ((GridView) dialog.findViewById(R.id.gridView)).getAdapter().getCount());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(Main_Activity.dialogCustomized.isShowing());

        open("file:///android_asset/Bible/Bible4Simple.html");
        // Setting the field to null first proves that no dialog is built for a page that is not a
        // chapter.
        Main_Activity.dialogCustomized = null;
        activity.openContextMenu(Main_Activity.browser);
        assertEquals(null, Main_Activity.dialogCustomized);
        assertEquals(ReadingTest.ONLY_CHAPTERS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nowShowsVersesWithMacedonianNamesAndATapPicksNewOnes() {
        clickDialogButton(R.id.button2);
        TextView today = activity.findViewById(R.id.todayTextView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.todayLayout).getVisibility());
        // The text holds two verses, each a text line followed by a reference line with a
        // Macedonian book name, separated by a blank line.
        String verse = "[^\\n]+\\n(Битие|Јован) \\d+:\\d+\\n\\n[^\\n]+\\n(Битие|Јован) \\d+:\\d+";
        assertTrue(today.getText().toString(), today.getText().toString().matches(verse));
        // a tap picks two verses again
        today.setText("");
        today.performClick();
        // Idling 200 ms runs whatever the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(today.isClickable());
        assertTrue(today.getText().toString(), today.getText().toString().matches(verse));
    }
}
