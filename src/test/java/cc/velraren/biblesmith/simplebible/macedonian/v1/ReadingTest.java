/*
 * Checks the main reading activity: the start page and its hidden panels, and the image buttons
 * that load asset pages. It also checks the static page name read by reflection, the
 * WebViewClient's handling of links and load errors, the see-also translation switch, and back
 * navigation. Each test drives the activity prepared by AppDriver and asserts on the last loaded
 * URL or the latest toast.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Menu;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppDriver {
    static final String ONLY_CHAPTERS = "This menu is available only in the Bible book chapter reading page.";

    /**
     * currentPageName is a private static field of Main_Activity, so it is read by reflection with
     * a null receiver, and setAccessible lifts the private access check.
     */
    String pageName() throws Exception {
        Field field = Main_Activity.class.getDeclaredField("currentPageName");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /**
     * Both create and prepare are called because, as the see-also test shows, the item titles and
     * an empty menu depend on the page currently open.
     */
    Menu optionsMenu() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startShowsTheSimpleIndexWithPanelsHidden() {
        // No page is opened first, so this is the URL the activity loads on creation.
        assertEquals("file:///android_asset/Bible/Bible4Simple.html", loadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.todayLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout4audio).getVisibility());
        Typeface font = ((Button) activity.findViewById(R.id.buttonBlue)).getTypeface();
        // Robolectric's typeface shadow keeps the asset path the font was created from, which is
        // compared here.
        assertEquals("fonts/DejaVuSans.ttf", shadowOf(font).getFontDescription().getFamilyName());
    }

    @Test
    public void sectionImagesLoadTheirPages() {
        click(R.id.imageBBE);
        assertEquals("file:///android_asset/Bible/Bible4BBE.html", loadedUrl());
        click(R.id.image60);
        assertEquals("file:///android_asset/Bible/60/60.html", loadedUrl());
        click(R.id.image365);
        assertEquals("file:///android_asset/Bible/60/365.html", loadedUrl());
        click(R.id.imageSimple);
        assertEquals("file:///android_asset/Bible/Bible4Simple.html", loadedUrl());
    }

    @Test
    public void finishedChapterPagesGiveTheirNamesAndOtherPagesNone() throws Exception {
        open(SIMPLE + "Simple-Genesis-1.html");
        assertEquals("Simple Genesis 1", pageName());
        open(BBE + "BBE-John-3.html");
        assertEquals("BBE John 3", pageName());
        open("file:///android_asset/Bible/60/60.html");
        // A page that is not a chapter file gets this fixed marker name instead of a chapter name.
        assertEquals("NoBibleChapterPage", pageName());
    }

    @Test
    public void linksLoadInTheWebViewExceptYouTubeAndErrorsShowTheErrorPage() {
        WebViewClient client = shadowOf(Main_Activity.browser).getWebViewClient();
        client.shouldOverrideUrlLoading(Main_Activity.browser, SIMPLE + "Simple-John-3.html");
        assertEquals(SIMPLE + "Simple-John-3.html", loadedUrl());

        // A YouTube link is not loaded in place; an ACTION_VIEW intent carrying the same URL is
        // expected instead.
        client.shouldOverrideUrlLoading(Main_Activity.browser, "http://www.youtube.com/watch?v=1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.youtube.com/watch?v=1", intent.getDataString());

        // Any failed load is expected to redirect the WebView to error.html.
        client.onReceivedError(Main_Activity.browser, -1, "missing", SIMPLE + "Simple-Genesis-9.html");
        assertEquals("file:///android_asset/Bible/60/error.html", loadedUrl());
    }

    @Test
    public void seeAlsoSwitchesTranslationOnChapterPagesOnly() {
        open(SIMPLE + "Simple-Genesis-2.html");
        Menu menu = optionsMenu();
        // Item 12 appears on Simple pages and item 11 on BBE pages; either one keeps the book and
        // chapter (Genesis 2) and swaps only the translation prefix and folder.
        assertEquals("SeeAlso English", menu.findItem(12).getTitle());
        activity.onOptionsItemSelected(menu.findItem(12));
        assertEquals(BBE + "BBE-Genesis-2.html", loadedUrl());

        open(BBE + "BBE-Genesis-2.html");
        menu = optionsMenu();
        assertEquals("SeeAlso Native", menu.findItem(11).getTitle());
        activity.onOptionsItemSelected(menu.findItem(11));
        assertEquals(SIMPLE + "Simple-Genesis-2.html", loadedUrl());

        open("file:///android_asset/Bible/Bible4Simple.html");
        // On a non-chapter page the prepared menu has no items, and a toast explains why.
        assertEquals(0, optionsMenu().size());
        assertEquals(ONLY_CHAPTERS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackOnlyWithHistory() {
        // With an empty WebView history, pressing back only shows a toast.
        activity.onBackPressed();
        assertEquals("There is no previous page to go.", ShadowToast.getTextOfLatestToast());

        // Two entries give the shadow a previous page, so goBack must be called exactly once.
        shadowOf(Main_Activity.browser).pushEntryToHistory(SIMPLE + "Simple-Genesis-1.html");
        shadowOf(Main_Activity.browser).pushEntryToHistory(SIMPLE + "Simple-Genesis-2.html");
        activity.onBackPressed();
        assertEquals("Open Previous Page", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(Main_Activity.browser).getGoBackInvocations());
    }
}
