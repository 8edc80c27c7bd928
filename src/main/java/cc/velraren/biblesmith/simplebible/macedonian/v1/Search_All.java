/*
 * Searches the whole Bible rather than one book by reading every line of the bible.txt asset, in
 * the "<book> <chapter>:<verse> <text>" form, and sends taps to the Simple version's pages.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Finds a word in the whole Bible text (bible.txt); a tap opens that chapter's Simple page.
public class Search_All extends Search_Activity {
    @Override
    protected List<String> readLines()
    {
        try
        {
            return File4Bookmark.readLines(getAssets().open("bible.txt"));
        }
        catch(IOException e)
        {
            Log.d("Debug", "Search_All has error("+e.getMessage()+").");
            
            return new ArrayList<String>();
        }
    }
    
    @Override
    protected String getUrlPrefix()
    {
        return Main_Activity.url4SimpleFolderPrefix+"Simple-";
    }
}
