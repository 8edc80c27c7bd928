package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// Finds a word in the whole Bible text (bible.txt); a tap opens that chapter's Simple page.
public class Search_All extends Search_Activity {
    @Override
    protected List<String> readLines()
    {
        ArrayList<String> lines=new ArrayList<String>();
        
        try(BufferedReader reader=new BufferedReader(new InputStreamReader(getAssets().open("bible.txt"), "UTF-8")))
        {
            String line;
            
            while((line=reader.readLine())!=null)
            {
                lines.add(line);
            }
        }
        catch(IOException e)
        {
            Log.d("Debug", "Search_All has error("+e.getMessage()+").");
        }
        
        return lines;
    }
    
    @Override
    protected String getUrlPrefix()
    {
        return Main_Activity.url4SimpleFolderPrefix+"Simple-";
    }
}
