/*
 * Saves and loads the bookmark list as a tab-separated text file in private app storage. It also
 * holds the UTF-8 line reading and writing that File4History, Search and Search_All use.
 * readBookmarks clears the given list before filling it, so it replaces rather than appends, and
 * writeBookmarks rewrites the whole file. Read errors give an empty list and write errors are only
 * logged, so the Activity-based methods never pass an exception to callers.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

// Keeps the bookmarks in the app's private storage, one "<pageName>\t<pageURL>" a line.
public class File4Bookmark {
    private static final String bookmarkFileName="bookmarks.txt";
    
    public static void readBookmarks(Activity activity, ArrayList<Bookmark> bookmarks)
    {
        // Clearing first means a missing file leaves the list empty.
        bookmarks.clear();
        
        for(String line:readLines(activity, bookmarkFileName))
        {
            String fields[]=line.split("\t");
            
            // Lines without exactly two tab-separated fields are dropped, so a name or URL holding
            // a tab does not come back on the next read.
            if(fields.length==2)
            {
                Bookmark bookmark   =new Bookmark();
                bookmark.pageName   =fields[0];
                bookmark.pageURL    =fields[1];
                
                bookmarks.add(bookmark);
            }
        }
    }
    
    public static void writeBookmarks(Activity activity, ArrayList<Bookmark> bookmarks)
    {
        ArrayList<String> lines=new ArrayList<String>();
        
        for(Bookmark bookmark:bookmarks)
        {
            lines.add(bookmark.pageName+"\t"+bookmark.pageURL);
        }
        
        writeLines(activity, bookmarkFileName, lines);
    }
    
    // The lines of a private file; none when it does not exist or can't be read.
    static ArrayList<String> readLines(Activity activity, String fileName)
    {
        try
        {
            // openFileInput throws FileNotFoundException, an IOException, when the file does not
            // yet exist, and that lands in the catch.
            return readLines(activity.openFileInput(fileName));
        }
        catch(IOException e)
        {
            return new ArrayList<String>();
        }
    }
    
    // The lines of a UTF-8 stream, which is closed afterwards.
    static ArrayList<String> readLines(InputStream stream) throws IOException
    {
        ArrayList<String> lines=new ArrayList<String>();
        
        // try-with-resources closes the reader, and with it the stream, even when readLine throws.
        // readLine strips the line ends that writeLines adds.
        try(BufferedReader reader=new BufferedReader(new InputStreamReader(stream, "UTF-8")))
        {
            String line;
            
            while((line=reader.readLine())!=null)
            {
                lines.add(line);
            }
        }
        
        return lines;
    }
    
    static void writeLines(Activity activity, String fileName, List<String> lines)
    {
        // MODE_PRIVATE replaces any existing file, so afterwards the file holds exactly the given
        // lines.
        try(Writer writer=new OutputStreamWriter(activity.openFileOutput(fileName, Activity.MODE_PRIVATE), "UTF-8"))
        {
            for(String line:lines)
            {
                writer.write(line+"\n");
            }
        }
        catch(IOException e)
        {
            Log.d("Debug", "writeLines("+fileName+") has error("+e.getMessage()+").");
        }
    }
}
