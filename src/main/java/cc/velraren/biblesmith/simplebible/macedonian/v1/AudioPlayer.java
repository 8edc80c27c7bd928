/*
 * Plays a chapter's recording through one process-wide MediaPlayer, with state kept in static
 * fields. setAudioFolderPath must be given a non-null folder first, or playAudio silently does
 * nothing. playAudio resets the shared player, points it at the asset's byte range, prepares it
 * synchronously, records its length and starts it. It then sends message 0 to
 * Main_Activity.handler so the percent display can begin, and the completion listener clears
 * isPlaying.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.Toast;

import java.io.IOException;

// Plays a chapter's sound from assets: "<folder>/<book>-<chapter>.ogg".
public class AudioPlayer {
    /**
     * True from the start of playback until the completion listener runs.
     */
    public static boolean isPlaying         =false;
    
    // one player for the whole process, reset for each chapter
    public static MediaPlayer mediaPlayer   =new MediaPlayer();
    
    public static int currentMilliseconds   =0;
    public static int totalMilliseconds     =0;
    
    private static String audioFolderPath   =null;
    
    public static void setAudioFolderPath(String folderPath)
    {
        audioFolderPath=folderPath;
    }
    
    public static void playAudio(String book, String chapter)
    {
        if(audioFolderPath==null)
        {
            return;
        }
        
        // openFd gives the sound's offset and length inside the packed assets, so setDataSource is
        // given that range rather than a path. The descriptor is closed on leaving the block, and
        // a missing file throws IOException, which falls to the toast.
        try(AssetFileDescriptor afd=Main_Activity.activity.getAssets().openFd(audioFolderPath+"/"+book+"-"+chapter+".ogg"))
        {
            // reset returns the shared player to idle, so a new source can be set even while
            // another chapter is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer player)
                {
                    isPlaying=false;
                    
                    Main_Activity.button4blue.setText("Play");
                }
            });
            // prepare blocks until the file is ready, so the getDuration that follows gives the
            // length in milliseconds.
            mediaPlayer.prepare();
            
            totalMilliseconds   =mediaPlayer.getDuration();
            currentMilliseconds =0;
            
            mediaPlayer.start();
            isPlaying=true;
            
            Main_Activity.button4green.setText("Pause");
            
            // shows the percent played on the blue button
            Main_Activity.handler.sendEmptyMessage(0);
        }
        catch(IOException e)
        {
            // For book Genesis and chapter 9 the message reads "There is no audio for Genesis 9."
            Toast.makeText(Main_Activity.activity.getApplicationContext(), "There is no audio for "+book+" "+chapter+".", Toast.LENGTH_LONG).show();
        }
    }
}
