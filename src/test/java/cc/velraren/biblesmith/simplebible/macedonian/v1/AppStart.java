/*
 * Starts whatever activity the manifest marks as the launcher under Robolectric, finishes its
 * first page load by hand, and prints what the screen shows rather than asserting it. The page
 * name comes from Main_Activity's private static currentPageName, read by reflection.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does (the manifest's launcher activity) under Robolectric, and prints what the screen shows.
// Run: mvn test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so the
        // code follows the manifest rather than naming a class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        WebView browser = activity.findViewById(R.id.webView);
        String url = shadowOf(browser).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so onPageFinished is called with the last URL to
        // run the app's page-finished code.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, url);

        System.out.println("Started:      " + activity.getClass().getSimpleName());
        System.out.println("Loaded URL:   " + url);
        java.lang.reflect.Field pageName = Main_Activity.class.getDeclaredField("currentPageName");
        pageName.setAccessible(true);
        System.out.println("Page name:    " + pageName.get(null));
        System.out.println("Verse panel:  " + shown(activity, R.id.todayLayout));
        System.out.println("Audio bar:    " + shown(activity, R.id.layout4audio));
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    static String shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
