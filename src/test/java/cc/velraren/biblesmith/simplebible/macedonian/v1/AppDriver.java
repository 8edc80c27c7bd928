/*
 * Base for the Robolectric tests, giving each test a freshly set-up Main_Activity and helpers that
 * click views, open pages, read list rows and start follow-on activities. The shadow WebView loads
 * nothing, so open calls the WebViewClient's onPageFinished itself to run the app's page-finished
 * code. The restart helpers clear the static lists and rebuild the activity, so only what was
 * written to storage reaches the new start.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Drives Main_Activity as a user and the WebView engine would.
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    static final String SIMPLE = Main_Activity.url4SimpleFolderPrefix;
    static final String BBE = Main_Activity.url4BBEFolderPrefix;

    /**
     * This is built per test instance, so every test gets its own created, started and resumed
     * activity.
     */
    ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
    Main_Activity activity = controller.get();

    // loads a page and finishes it, as the engine does
    void open(String url) {
        Main_Activity.browser.loadUrl(url);
        shadowOf(Main_Activity.browser).getWebViewClient().onPageFinished(Main_Activity.browser, url);
    }

    String loadedUrl() {
        return shadowOf(Main_Activity.browser).getLastLoadedUrl();
    }

    void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    // opens the bookmark dialog and returns its view
    android.view.View bookmarkDialog() {
        click(R.id.bookmark);
        // The dialog is kept in a static field of Main_Activity, and its decor view lets
        // findViewById search the dialog's own layout.
        return Main_Activity.bookmarkDialog.getWindow().getDecorView();
    }

    /**
     * Each call opens the dialog again through bookmarkDialog before clicking.
     */
    void clickDialogButton(int id) {
        ((Button) bookmarkDialog().findViewById(id)).performClick();
    }

    static ArrayList<String> rows(ListView list) {
        ArrayList<String> rows = new ArrayList<>();
        // Rows are read through the adapter rather than through child views, so rows off screen
        // count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    // starts the activity that the last click asked for
    <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void search(Activity search, String word) {
        ((TextView) search.findViewById(R.id.searchWord)).setText(word);
        search.findViewById(R.id.searchButton).performClick();
    }

    // Exit, with System.exit refused so that the JVM lives; then a new start.
    void exitAndRestart() throws Exception {
        // checkExit throws, which turns System.exit into an exception here, while checkPermission
        // allows everything else so the code can go on.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            click(R.id.imageExit);
            // This is reached only if the click returned without calling System.exit.
            fail("Exit did not end the process");
        } catch (SecurityException expected) {
        } finally {
            // The manager is cleared in finally so that later code runs without it.
            System.setSecurityManager(null);
        }
        restart();
    }

    // Home, then the system kills the process
    void homeThenKillAndRestart() throws Exception {
        // Pause and stop without destroy stand for Home. restart then drops the static state as a
        // killed process would, so only data written to storage by then survives.
        controller.pause().stop();
        restart();
    }

    // a new start with the process-wide lists cleared
    @SuppressWarnings("unchecked")
    void restart() throws Exception {
        // bookmarks is a private static field of Main_Activity, reached by reflection and cleared
        // so that the new start must reload it from the file.
        Field bookmarks = Main_Activity.class.getDeclaredField("bookmarks");
        bookmarks.setAccessible(true);
        ((ArrayList<Bookmark>) bookmarks.get(null)).clear();
        BibleBooks.bookChapters.clear();
        controller = Robolectric.buildActivity(Main_Activity.class).setup();
        activity = controller.get();
    }
}
