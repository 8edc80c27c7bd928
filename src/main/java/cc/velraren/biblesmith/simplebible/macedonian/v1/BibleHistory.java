/*
 * Shows the history list as readable page names and opens the tapped chapter in the shared
 * browser. Row positions match BibleBooks.bookChapters one to one, which lets onListItemClick
 * index that list directly. The placeholder row added when history is empty lies past the list's
 * size, so tapping it does nothing.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

// Lists the chapters saved in history by page name; a tap opens one in Main_Activity's WebView.
public class BibleHistory extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        ArrayList<String> pageNames=new ArrayList<String>();
        
        for(String url:BibleBooks.bookChapters)
        {
            // "…/Simple/Simple-Genesis-3.html" is listed as "Simple Genesis 3"
            String tempPageNames[]=url.replace(Main_Activity.url4BBEFolderPrefix, "").replace(Main_Activity.url4SimpleFolderPrefix, "").split("\\.")[0].split("-");
            
            // After the folder prefixes are removed and the text is cut at its first dot, there
            // must be at least three '-' separated parts; any further parts are left out.
            pageNames.add(tempPageNames[0]+" "+tempPageNames[1]+" "+tempPageNames[2]);
        }
        
        if(pageNames.isEmpty())
        {
            pageNames.add("Nothing in History");
        }
        
        setListAdapter(new ArrayAdapter<String>(this, R.layout.text4bookmark, pageNames));
    }
    
    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id)
    {
        // The guard keeps the "Nothing in History" row from indexing an empty list.
        if(position<BibleBooks.bookChapters.size())
        {
            Main_Activity.browser.loadUrl(BibleBooks.bookChapters.get(position));
            
            finish();
        }
    }
}
