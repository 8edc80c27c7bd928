/*
 * Runs a case-insensitive substring search over a list of verse lines and opens the chapter of a
 * tapped result in Main_Activity's browser. Two protected hooks, readLines and getUrlPrefix,
 * decide what is searched and where results lead. This class uses the verses Search last read, and
 * Search_All overrides both hooks. onCreate reads the lines once, and results is the adapter's
 * backing list, cleared and refilled in place.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Finds a word among the verses that Search.readBibleVerses read; a tap opens that chapter in Main_Activity's WebView.
public class Search_Activity extends Activity {
    // each line is "<book> <chapter>:<verse> <text>"
    private List<String> lines                  =null;
    private ArrayList<String> results           =new ArrayList<String>();
    private ArrayAdapter<String> resultAdapter  =null;
    
    // the lines to search
    protected List<String> readLines()
    {
        return Search.bibleVerses;
    }
    
    // the URL of a chapter page, less "<book>-<chapter>.html"
    protected String getUrlPrefix()
    {
        // Any version other than "BBE" uses the Simple folder. For BBE the prefix ends in "BBE-".
        String folderPrefix=Search.bibleVersion.equals("BBE") ? Main_Activity.url4BBEFolderPrefix : Main_Activity.url4SimpleFolderPrefix;
        
        return folderPrefix+Search.bibleVersion+"-";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search);
        
        // This is called in onCreate, after the activity has its context, which an override
        // reading assets needs.
        lines=readLines();
        
        final EditText word =(EditText)findViewById(R.id.searchWord);
        ListView listView   =(ListView)findViewById(R.id.searchList);
        
        // The adapter holds results itself, so search must change that same list rather than
        // replace it.
        resultAdapter=new ArrayAdapter<String>(this, R.layout.text4bookmark, results);
        listView.setAdapter(resultAdapter);
        
        Button searchButton=(Button)findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                // trim makes a word of spaces only count as empty, so it finds nothing.
                search(word.getText().toString().trim());
            }
        });
        
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // "Genesis 2:1 text" opens "<prefix>Genesis-2.html"
                String labels[]=results.get(position).split(" ", 3);
                
                // split with limit 3 keeps the verse text whole in labels[2]. labels[1], such as
                // "2:1", is cut at ':' to get the chapter.
                Main_Activity.browser.loadUrl(getUrlPrefix()+labels[0]+"-"+labels[1].split(":")[0]+".html");
                
                finish();
            }
        });
    }
    
    // Lists the lines that hold the word, case ignored. An empty word finds nothing.
    private void search(String word)
    {
        results.clear();
        
        if(word.length()>0)
        {
            // Locale.ROOT keeps lowercasing the same on every device locale. Both sides are
            // lowered, so "LIGHT" finds "light". The reference at the start of each line is
            // searched too, so a book name lists every verse of that book.
            String lowerWord=word.toLowerCase(Locale.ROOT);
            
            for(String line:lines)
            {
                if(line.toLowerCase(Locale.ROOT).contains(lowerWord))
                {
                    results.add(line);
                }
            }
        }
        
        if(results.isEmpty())
        {
            // This is also shown when the word was empty.
            Toast.makeText(getApplicationContext(), "Nothing found for \""+word+"\".", Toast.LENGTH_LONG).show();
        }
        
        // This is needed because the adapter's list was changed directly.
        resultAdapter.notifyDataSetChanged();
    }
}
