/*
 * Builds the numbered grid of chapters for the page's book. The constructor takes the chapter
 * count and the highlighted chapter from the page name. The grid asks getCount for the number of
 * cells and getView for each one, reusing an old TextView where it can, while getItem maps a
 * position to its chapter number.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// The chapter grid of the chapter dialog: one cell a chapter of the page's book, position 0 being chapter 1.
public class DialogImageAdapter extends BaseAdapter {
    private Context context;
    private int chapterCount    =0;
    private int currentChapter  =0;
    
    // pageName is "<version> <book> <chapter>", for example "Simple Genesis 3".
    public DialogImageAdapter(Context context, String pageName)
    {
        this.context=context;
        
        String pageNames[]=pageName.split(" ");
        
        // A name of fewer than three words leaves the count at 0, so the grid is empty. For
        // "Simple Genesis 3" the count is 50 and chapter 3 is highlighted. A non-numeric third
        // word throws NumberFormatException.
        if(pageNames.length>=3)
        {
            chapterCount    =BibleBooks.getChapterCount(pageNames[1]);
            currentChapter  =Integer.parseInt(pageNames[2]);
        }
    }
    
    public int getCount()
    {
        return chapterCount;
    }
    
    public Object getItem(int position)
    {
        // Position 2 gives chapter 3.
        return position+1;
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A reused cell keeps its old colours, so both branches below set the background and the
        // text colour every time.
        TextView cell=(convertView instanceof TextView) ? (TextView)convertView : new TextView(context);
        
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setText(String.valueOf(position+1));
        
        // the current chapter is white on blue, the others dark on grey
        if(position+1==currentChapter)
        {
            cell.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
            cell.setTextColor(Color.WHITE);
        }
        else
        {
            cell.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
            cell.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        }
        
        return cell;
    }
}
