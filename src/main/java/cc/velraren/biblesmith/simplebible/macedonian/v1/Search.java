/*
 * Turns the HTML chapter pages of one book of one version into a flat list of verse lines for
 * searching. Callers set bibleVersion and bibleBook, then call readBibleVerses with Main_Activity,
 * whose progressBar4Search advances once per chapter. The result lands in bibleVerses, which
 * Search_Activity reads.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Reads the verses of one book of one version for Search_Activity.
public class Search {
    public static String bibleVersion   ="";
    public static String bibleBook      ="";
    
    // the verses read last, each as "<book> <chapter>:<verse> <text>", the form of bible.txt's lines
    public static ArrayList<String> bibleVerses =new ArrayList<String>();
    
    // a chapter page holds one verse a paragraph: <p>N text</p>
    private static final Pattern versePattern   =Pattern.compile("<p>(\\d+) (.*?)</p>");
    
    public static void readBibleVerses(Activity activity)
    {
        // The cast means the activity passed must be a Main_Activity.
        ProgressBar progressBar =((Main_Activity)activity).progressBar4Search;
        int chapterCount        =BibleBooks.getChapterCount(bibleBook);
        
        bibleVerses.clear();
        
        for(int chapter=1;chapter<=chapterCount;chapter++)
        {
            // For version Simple, book Genesis and chapter 3 the path is
            // "Bible/Simple/Simple-Genesis-3.html".
            String path="Bible/"+bibleVersion+"/"+bibleVersion+"-"+bibleBook+"-"+chapter+".html";
            
            try
            {
                for(String line:File4Bookmark.readLines(activity.getAssets().open(path)))
                {
                    Matcher matcher=versePattern.matcher(line);
                    
                    // Looping on find takes every verse on a line. A paragraph that spans lines is
                    // not matched.
                    while(matcher.find())
                    {
                        bibleVerses.add(bibleBook+" "+chapter+":"+matcher.group(1)+" "+matcher.group(2));
                    }
                }
            }
            catch(IOException e)
            {
                // a chapter with no page is skipped
                Log.d("Debug", "readBibleVerses() has no "+path+".");
            }
            
            // This is the integer percent of chapters done: chapter 25 of 50 gives 50. An unknown
            // book has a count of 0, so the loop never runs and there is no division by zero.
            progressBar.setProgress(chapter*100/chapterCount);
        }
    }
}
