/*
 * Checks the audio bar end to end under Robolectric's MediaPlayer shadow. It covers the toggle
 * from the bookmark dialog, play on the blue button, pause and resume on the green one, the
 * percent label and completion. It also covers the english folder for BBE pages, the toast for a
 * chapter without sound, and hiding the bar. The shadow plays only sources registered with a
 * MediaInfo, so each sound is registered before use.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AudioTest extends AppDriver {
    /**
     * The DataSource is built as AudioPlayer sets it, from the asset's descriptor, offset and
     * length, so it equals what the player receives.
     */
    DataSource sound(String asset) throws Exception {
        try (AssetFileDescriptor afd = activity.getAssets().openFd(asset)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    /**
     * Advances the paused main looper by the given time, which also moves the shadow player's
     * clock and runs queued handler messages.
     */
    void idle(int milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    @Test
    public void playShowsThePercentAndGreenPausesAndResumes() throws Exception {
        // All asset descriptors point into the one packed file, so the transform keys each source
        // by its offset to tell the chapters apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset-offset:" + offset);
        // MediaInfo(4000, 0) gives a 4000 ms sound with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(sound("simple/Genesis-1.ogg"), new MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(sound("english/John-3.ogg"), new MediaInfo(4000, 0));
        Button blue = activity.findViewById(R.id.buttonBlue);
        Button green = activity.findViewById(R.id.buttonGreen);

        // The bookmark dialog's button3 shows the audio bar here, and at the end it hides it.
        clickDialogButton(R.id.button3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout4audio).getVisibility());
        // Pressing green before any play must not start anything.
        green.performClick();
        assertFalse(AudioPlayer.isPlaying);

        open(SIMPLE + "Simple-Genesis-1.html");
        blue.performClick();
        assertTrue(AudioPlayer.mediaPlayer.isPlaying());
        idle(500);
        assertTrue(blue.getText().toString(), blue.getText().toString().matches("\\d+%"));
        green.performClick();
        idle(250);
        assertFalse(AudioPlayer.mediaPlayer.isPlaying());
        assertEquals("Play", blue.getText().toString());
        green.performClick();
        assertTrue(AudioPlayer.mediaPlayer.isPlaying());
        // 5000 ms is past the 4000 ms length, so completion has run.
        idle(5000);
        assertFalse(AudioPlayer.isPlaying);
        assertEquals("Play", blue.getText().toString());

        open(BBE + "BBE-John-3.html");
        blue.performClick();
        // A BBE page takes its sound from the english folder.
        assertEquals(sound("english/John-3.ogg"), shadowOf(AudioPlayer.mediaPlayer).getDataSource());
        idle(5000);

        open(SIMPLE + "Simple-Genesis-9.html");
        blue.performClick();
        assertEquals("There is no audio for Genesis 9.", ShadowToast.getTextOfLatestToast());

        clickDialogButton(R.id.button3);
        assertEquals(View.GONE, activity.findViewById(R.id.layout4audio).getVisibility());
    }
}
