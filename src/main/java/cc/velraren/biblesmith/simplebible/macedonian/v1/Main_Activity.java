/*
 * Shows bundled Bible HTML pages from the app's assets in a WebView, with image buttons that load
 * index pages, a bookmark dialog, a random-verse panel and an audio bar. When a page finishes
 * loading, MyWebViewClient records its URL and, for any page other than about:blank or the two
 * index prefixes, derives a "version book chapter" name from the file name. The context menu,
 * options menu, bookmark dialog and audio buttons all read that URL and name. Bookmarks sit in a
 * static list that is read in onCreate and written in onPause and on exit, with history saved
 * alongside through File4History. A static Handler polls the player every 250 ms while audio plays
 * and shows progress on the blue button.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Most state is static, so the handlers and the listeners built in onCreate reach it through the
 * class; the activity field holds the instance that the file helpers take as context.
 */
public class Main_Activity extends Activity {
    //--------------------------------------------------------------------------------------------------------------------
    //                                                variables
    //--------------------------------------------------------------------------------------------------------------------
    // variables related to menu control
    private static final int optionsMenuGroupID                 = 0;
    /**
     * Each item ID is also passed to menu.add as the order value, so a See Also item (11 or 12)
     * sorts above Save in History (40).
     */
    private static final int optionsMenuReservedID4SeeAlsoSimple= 11;
    private static final int optionsMenuReservedID4SeeAlsoBBE   = 12;
    private static final int optionsMenuSaveID4History           = 40;
    
    // folder path constants
    public static final String url4BibleVersionFilePrefix       ="file:///android_asset/Bible/Bible4";
    /**
     * Also holds the error page used by onReceivedError. Throughout the class, a URL that starts
     * with this prefix or url4BibleVersionFilePrefix, or equals about:blank, counts as a
     * non-chapter page for every menu, button and name derivation.
     */
    public static final String url4QuietTimeFilePrefix          ="file:///android_asset/Bible/60/";
    
    /**
     * The code splits chapter file names in this folder and the BBE folder on '.' and then on '-',
     * and treats the three parts as version, book and chapter, e.g. a file "Simple-Book-3.html"
     * gives "Simple Book 3".
     */
    public static final String url4SimpleFolderPrefix           ="file:///android_asset/Bible/Simple/"; // 원어번역
    public static final String url4BBEFolderPrefix              ="file:///android_asset/Bible/BBE/";    // 영문번역
    
    /**
     * Sentinel kept in currentPageName while no chapter page is shown; derived names always
     * contain spaces and this one has none, so no bookmark name can match it.
     */
    private static final String urlNoBiblePageFile  ="NoBibleChapterPage";
    
    /**
     * Set in onCreate and passed as context to File4Bookmark, File4History and
     * Search.readBibleVerses from listeners.
     */
    public static Activity activity             =null;
    
    /**
     * Static so the static polling handler can set its label to "Play" or to a percentage.
     */
    public static Button button4blue            =null;
    public static Button button4green           =null;

    // variables used in the onOptionsItemSelected() methods
    private static String url4SeeAlsoSimple     ="";
    /**
     * Both See Also URLs are computed each time prepareMyOptionsMenu runs and read back in
     * onOptionsItemSelected, so an item opens the counterpart of the page that was current when
     * the menu was prepared.
     */
    private static String url4SeeAlsoBBE        ="";
    
    /**
     * Static so the handlers and anonymous listeners can load pages through it.
     */
    public static WebView browser               =null;
    
    /**
     * Driven by progressRun, which is started on new threads by page loads and the audio buttons.
     */
    private static ProgressBar progressBar      =null;
    
    /**
     * Filled by File4Bookmark.readBookmarks in onCreate and written on pause and on exit; bookmark
     * names are compared with currentPageName to choose the Bookmark or Remove entry.
     */
    private static ArrayList<Bookmark> bookmarks            =new ArrayList<Bookmark>();
    /**
     * Space-separated "version book chapter" name set in onPageFinished; it feeds dialog titles,
     * bookmark matching and the Search parameters.
     */
    private static String currentPageName       =urlNoBiblePageFile;
    
    /**
     * Changes only in onPageFinished, so while a page loads it still holds the previous page's
     * URL.
     */
    public static String currentPageURL         ="about:blank";
    
    /**
     * Replaced on each createBookmarkDialog call; the list and button listeners dismiss whatever
     * dialog this holds.
     */
    public static Dialog bookmarkDialog         =null;
    /**
     * The only id that createBookmarkDialog builds for; for any other id it returns bookmarkDialog
     * unchanged, which is null before the first build.
     */
    private final int ID_LIST_DIALOG            =1;
    
    /**
     * Display strings for the bookmark list, one per entry of arrayList and in the same order, so
     * a clicked position indexes both lists.
     */
    private static ArrayList<String> itemsList   =new ArrayList<String>();
    
    /**
     * Gate for the polling loop: the handler reposts itself only while isResumed is true and
     * isPaused is false.
     */
    private static boolean isResumed    =true;
    private static boolean isPaused     =false;
    
    /**
     * Polling loop: each message reads the player position, shows it as a percentage and, while
     * the activity is in the foreground, posts the next message 250 ms later. onResume and the
     * green button start it with sendEmptyMessage(0); it stops on its own once the activity pauses
     * or playback ends.
     */
    public  static Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Left empty when the total length is unknown, so the button then shows a blank label
            // instead of a percentage.
            String timePercent="";
            
            if(AudioPlayer.isPlaying)
            {
                if(AudioPlayer.mediaPlayer!=null)
                {
                    // 750 ms is added to the reported position before the ratio is taken; e.g.
                    // 14,250 ms into a 60,000 ms track becomes 15,000 and the label reads 25%.
                    AudioPlayer.currentMilliseconds=AudioPlayer.mediaPlayer.getCurrentPosition()+750;
                    
                    // A total of zero or less skips the division entirely.
                    if(AudioPlayer.totalMilliseconds>0)
                    {
                        int percent=(int)(((float)AudioPlayer.currentMilliseconds/(float)AudioPlayer.totalMilliseconds)*100);
                        
                        // The 750 ms offset can push the ratio to 100 or above near the end, so
                        // those values are shown as 100%.
                        if(percent<100)
                        {
                            timePercent=percent+"%";
                        }
                        else
                        {
                            timePercent="100%";
                        }
                    }
                    
                    button4blue.setText(timePercent);
                    
                    // Once paused, no new message is posted and the loop ends; onResume sends a
                    // fresh message to restart it.
                    if(!(isResumed==true && isPaused==false))
                    {
                        return;
                    }
                    
                    sendEmptyMessageDelayed(0,250);
                }
            }
            else
            {
                // When AudioPlayer.isPlaying is false the label returns to "Play" and no further
                // message is posted.
                button4blue.setText("Play");
            }
        }
    };
    
    /**
     * Set by the today-verse click listener and cleared by handler4file, so taps during the 200 ms
     * delay and the reload are ignored.
     */
    public static volatile boolean ignoreClick  =false;
    
    /**
     * A new dialog is built and stored here on every long press on a chapter page; the grid and
     * close listeners dismiss it.
     */
    public static Dialog dialogCustomized       =null;
    
    /**
     * Starts hidden; the Audio On and Audio Off buttons in the bookmark dialog toggle it, with
     * isAudioGone tracking its state.
     */
    private LinearLayout layout4audio           =null;
    
    private boolean isAudioGone                 =true;
    
    /**
     * Taken from each context-menu dialog's layout and reset to 0 when its search icon is clicked.
     */
    public ProgressBar progressBar4Search       =null;
    
    /**
     * Both flags are computed when the bookmark dialog is built and read by its list listener to
     * decide what position 0 means.
     */
    private boolean isThereCurrentPage          =false;
    private boolean isPossibleBookmark          =false;
    
    /**
     * Unnumbered bookmark-list entries, kept so a clicked position can be mapped back to a
     * bookmark name.
     */
    private ArrayList<String> arrayList         =new ArrayList<String>();
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for Activity life cycle
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    public void onResume()
    {
        // The flags are set before the message is sent so the handler's foreground check passes
        // and polling continues.
        isResumed=true;
        isPaused=false;
        
        // If nothing is playing, this message only resets the blue button to "Play".
        handler.sendEmptyMessage(0);
        
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        // The flags flip first, so the next queued polling message returns without reposting.
        isResumed=false;
        isPaused=true;
        
        // The process may be killed at any time after this, e.g. once the user has gone Home.
        File4Bookmark.writeBookmarks(activity, bookmarks);
        File4History.writeHistory(activity);
        
        super.onPause();
    }
    
    @Override
    public void finish()
    {
        // Ends the process with status 1 and never calls super.finish(), so any caller of finish()
        // ends the app outright.
        System.exit(1);
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for Bible verses
    //--------------------------------------------------------------------------------------------------------------------
    private String getTodayBibleVerses()
    {
        // Reads the asset twice: the first pass counts lines byte by byte, and the second reads
        // UTF-8 lines until both randomly chosen indices are reached. Each chosen line is split at
        // its first two spaces, its first field is swapped for the matching BIBLE_BOOKS_SIMPLE
        // label, and the text is placed above its reference. On an IOException, whatever was
        // gathered before the failure is returned.
        InputStream is              =null;
        String verse1               ="", verse2             ="";  
        AssetManager assetManager   =getResources().getAssets();

        try
        {
            // count lines of the file
            is                  =assetManager.open("bible.txt");
                
            BufferedInputStream        bis=new BufferedInputStream(is);      
            // Counting raw bytes works because '\n' is a single byte in UTF-8, so this count
            // agrees with the lines BufferedReader returns in the second pass.
            byte[]          buf     =new byte[1024];
            int             read    =0;
            int             index   =0;
            int             linecount   =0;
            
            // Stays true only if the very first read reports end of stream, which marks an empty
            // file.
            boolean isLineCountZero     =true;
            byte            lastByte    =0;
            
            while((read=bis.read(buf))!=-1)
            {
                isLineCountZero=false;
                
                for(index=0;index<read;index++)
                {
                    if(buf[index]=='\n')
                    {
                        linecount++;
                    }
                }
                
                // Overwritten on every chunk, so after the loop it holds the file's final byte,
                // which the trailing-newline check below uses.
                lastByte=buf[read-1];
            }
            
            // A file with bytes but no newline still holds one line. Otherwise one is added for a
            // last line without a trailing newline, and an empty file also ends up with 1. This
            // keeps linecount at 1 or more, which nextInt() needs. For example, "a\nb\n" has 2
            // newlines and 2 lines, while "a\nb" has 1 newline and 2 lines.
            if(linecount==0 && isLineCountZero==false)
            {
                linecount=1;
            }
            else if(lastByte!='\n')
            {
                linecount++;
            }
            
            // The first stream is fully consumed by counting, so the asset is closed and opened
            // again to read lines from the start.
            is.close();
            
            // open bible text file and get random statements.
            is                  =assetManager.open("bible.txt");
    
            bis                 =new BufferedInputStream(is );
            // The reader is given UTF-8 explicitly rather than the platform default.
            InputStreamReader      isr     =new InputStreamReader(bis,"UTF-8");
            BufferedReader         br      =new BufferedReader(isr);
            
            Random random       =new Random();
            int selectedLine    =0, count=0;
            int  t1random; 
            int  t2random;
            
            String aLine        ="";
            
            // The two picks differ unless the file holds one line only.
            t1random=random.nextInt(linecount);
            t2random=random.nextInt(linecount);
            
            // Redraws the second index until it differs. With linecount 1 both picks are 0, only
            // the first branch matches, count stops at 1 and verse2 stays empty.
            while(linecount>1 && t2random==t1random)
            {
                t2random=random.nextInt(linecount);
            }
            
            // selectedLine is the 0-based index of the line just read; the loop ends after both
            // picks are found or at end of file.
            while((aLine=br.readLine())!=null)
            {
                // Whichever pick comes first in the file still fills the variable of its own
                // branch, so verse1 may come from a later line than verse2.
                if(selectedLine==t1random)
                {
                    // change labels into Simple Biblie book labels.(Macedonian)
                    String labels[]=aLine.split(" ",3);
                    
                    // A line with fewer than three fields leaves its verse empty but still counts
                    // as found, so the search still stops after two picks.
                    if(labels.length>=3)
                    {
                        for(index=0;index< BibleBooks.BIBLE_BOOKS.length; index++)
                        {
                            // Only the first word of each BIBLE_BOOKS entry is compared, ignoring
                            // case, and the entry at the same index in BIBLE_BOOKS_SIMPLE supplies
                            // the replacement, so that array must be at least as long.
                            if(labels[0].equalsIgnoreCase(BibleBooks.BIBLE_BOOKS[index].split(" ")[0]))
                            {
                                labels[0]= BibleBooks.BIBLE_BOOKS_SIMPLE[index].split(" ")[0];
                                
                                break;
                            }
                        }
                        
                        // Text first, then the reference; e.g. a line "X 2:3 some words" becomes
                        // "some words", a newline, and the mapped label of X followed by " 2:3".
                        verse1=labels[2]+"\n"+labels[0]+" "+labels[1];
                    }
                    
                    count++;
                }
                else if(selectedLine==t2random)
                {
                    // change labels into Simple Biblie book labels.(Macedonian)
                    String labels[]=aLine.split(" ",3);
                    
                    if(labels.length>=3)
                    {
                        for(index=0;index< BibleBooks.BIBLE_BOOKS.length;index++)
                        {
                            if(labels[0].equalsIgnoreCase(BibleBooks.BIBLE_BOOKS[index].split(" ")[0]))
                            {
                                labels[0]= BibleBooks.BIBLE_BOOKS_SIMPLE[index].split(" ")[0];
                                
                                break;
                            }
                        }
                        
                        // Same mapping and layout as the first pick, stored in the second verse.
                        verse2=labels[2]+"\n"+labels[0]+" "+labels[1];
                    }
                    
                    count++;
                }
                
                // Stops reading once both picks have been handled, so the rest of the file is
                // never read.
                if(count>=2)
                {
                    break;
                }
                
                selectedLine++;
            }
            
            is.close();
        }
        catch(IOException e)
        {
            // Only logged; the verses gathered before the failure are still returned below.
            Log.d("Debug", "getTodayBibleVerse() has error("+e.getMessage()+").");
            
            if(is!=null)
            {
                try
                {
                    is.close();
                }
                catch(IOException e1)
                {
                    ;
                }
            }
        }
        
        // Two verses separated by a blank line; either part is empty when its line had fewer than
        // three fields or reading failed first.
        return verse1+"\n\n"+verse2;
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for Activity life cycle
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    public void setContentView(int layoutResID)
    {
        // Every layout set through this override has FontAdapter.overrideFonts applied to the
        // content root right after inflation.
        super.setContentView(layoutResID);
        FontAdapter.overrideFonts(this, findViewById(android.R.id.content));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Stored before the file reads below, which take it as their context.
        activity=this;
        
        // Loads saved bookmarks into the static list before any dialog can read it.
        File4Bookmark.readBookmarks(activity, bookmarks);
        File4History.readHistory(activity);
        
        // progress bar in the title bar
        requestWindowFeature(Window.FEATURE_PROGRESS);
        
        // Must come after requestWindowFeature, which Android rejects once content is set; the
        // call goes through the override above, so fonts are replaced as well.
        setContentView(R.layout.main);
        
        Log.d("Debug", "setContentView() is called.");
        
        todayLayout     =(LinearLayout)findViewById(R.id.todayLayout);
        todayTextView   =(TextView)findViewById(R.id.todayTextView);
        
        // The verse view cannot take focus or show a cursor; it and its layout stay hidden until
        // the Now button fills them.
        todayTextView.setCursorVisible(false);
        todayTextView.setFocusable(false);
        todayTextView.setFocusableInTouchMode(false);
        todayTextView.setVisibility(View.GONE);
        todayLayout.setVisibility(View.GONE);
        
        // Tapping the verses draws a new pair: the listener disables further clicks and sets
        // ignoreClick, and handler4file refills the text 200 ms later and re-enables the view.
        todayTextView.setOnClickListener(new OnClickListener() {
            public synchronized void onClick(View v)
            {
                if(!ignoreClick)
                {
                    ignoreClick=true;
                    
                    todayTextView.setClickable(false);
                    
                    handler4file.sendEmptyMessageDelayed(0,200);
                }
            }
        });
        
        progressBar=(ProgressBar)findViewById(R.id.progress);
        
        // webview for reading contents
        browser=(WebView)findViewById(R.id.webView);
        
        // in this case, JavaScript is needed
        browser.getSettings().setJavaScriptEnabled(true);
        
        // MyWebViewClient keeps link loads inside this WebView and records each finished page for
        // the menus and buttons.
        browser.setWebChromeClient(new MyWebChromeclient());
        browser.setWebViewClient(new MyWebViewClient());
        browser.getSettings().setBuiltInZoomControls(true);
        
        // A long press on the WebView calls onCreateContextMenu, which shows a custom dialog and
        // adds no menu items.
        registerForContextMenu(browser);
        
        // initially, simpole bible is shown
        browser.loadUrl(url4BibleVersionFilePrefix+"Simple.html");
        
        // Each index-page button hides the today-verse panel first, so the panel never covers the
        // newly loaded page.
        ImageView image4SImpleBible=(ImageView)findViewById(R.id.imageSimple);
        image4SImpleBible.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                todayTextView.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                
                browser.loadUrl(url4BibleVersionFilePrefix+"Simple.html");
            }
        });
        
        ImageView image4BBEBible=(ImageView)findViewById(R.id.imageBBE);
        image4BBEBible.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                todayTextView.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                
                browser.loadUrl(url4BibleVersionFilePrefix+"BBE.html");
            }
        });
    
        ImageView quiettimeImage=(ImageView)findViewById(R.id.image60);
        quiettimeImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                todayTextView.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                
                browser.loadUrl(url4QuietTimeFilePrefix+"60.html");
            }
        });
    
        ImageView daily365Image=(ImageView)findViewById(R.id.image365);
        daily365Image.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                todayTextView.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                
                browser.loadUrl(url4QuietTimeFilePrefix+"365.html");
            }
        });
        
        // A new dialog is built on every tap, so the list reflects the current page and bookmarks
        // at that moment.
        ImageView bookmark=(ImageView)findViewById(R.id.bookmark);
        bookmark.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                todayTextView.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                
                createBookmarkDialog(ID_LIST_DIALOG).show();
            }
        });
        
        ImageView imageExit=(ImageView)findViewById(R.id.imageExit);
        imageExit.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                // Bookmarks and history are written before finish() because finish() ends the
                // process without onPause().
                File4Bookmark.writeBookmarks(activity, bookmarks);
                File4History.writeHistory(activity);
                finish();
            }
        });
        
        // While this activity is in front, the volume keys control the music stream the player
        // uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        button4blue     =(Button)findViewById(R.id.buttonBlue);
        button4green    =(Button)findViewById(R.id.buttonGreen);
        
        // Playback starts only when nothing is playing and a chapter page is shown. The file name
        // is split as in onPageFinished, and parts 1 and 2 go to AudioPlayer, e.g.
        // "BBE-Book-3.html" under the BBE folder gives "Book" and "3" with the "english" folder.
        button4blue.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                if(AudioPlayer.isPlaying==false)
                {
                    // place-holder of html files
                    if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
                    {                        
                        new Thread(progressRun).start();
                        
                        // Removing both folder prefixes leaves the file name; the split on '.'
                        // keeps the part before the first dot, and the split on '-' yields
                        // version, book and chapter.
                        String tempPageNames[]  =currentPageURL.replace(url4BBEFolderPrefix, "").replace(url4SimpleFolderPrefix, "").split("\\.");
                        
                        tempPageNames   =tempPageNames[0].split("-");
                        
                        if(currentPageURL.startsWith(url4BBEFolderPrefix))
                        {
                            AudioPlayer.setAudioFolderPath("english");
                        }
                        else if(currentPageURL.startsWith(url4SimpleFolderPrefix))
                        {
                            AudioPlayer.setAudioFolderPath("simple");
                        }
                        else
                        {
                            // Any other non-index page passes null as the audio folder.
                            AudioPlayer.setAudioFolderPath(null);
                        }
                        
                        AudioPlayer.playAudio(tempPageNames[1], tempPageNames[2]);
                    }
                }
            }
        });
        
        // Pause/resume toggle: pausing clears AudioPlayer.isPlaying, so the next poll shows
        // "Play", and resuming sets it again and restarts the polling loop.
        button4green.setOnClickListener(new OnClickListener() {
            public void onClick(View v)
            {
                // place-holder of html files
                if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
                {
                    // The animation runs only on a chapter page with a non-empty green label.
                    if(!button4green.getText().equals(""))
                    {                        
                        new Thread(progressRun).start();
                    }
                }
                
                // AudioPlayer.mediaPlayer exists from the start. Until the blue button has played a
                // chapter it is not playing and this label is still empty, so nothing starts.
                if(AudioPlayer.mediaPlayer.isPlaying())
                {
                    AudioPlayer.isPlaying=false;
                    
                    AudioPlayer.mediaPlayer.pause();
                }
                else
                {
                    if(!button4green.getText().equals(""))
                    {
                        AudioPlayer.isPlaying=true;
                        
                        AudioPlayer.mediaPlayer.start();
                        
                        // Polling had stopped during the pause, so this message starts it again to
                        // refresh the percentage.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        
        // Hidden at start, which matches isAudioGone being true, so the first bookmark dialog
        // offers "Audio On".
        layout4audio=(LinearLayout)findViewById(R.id.layout4audio);
        layout4audio.setVisibility(View.GONE);
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                         for Context & Optional Menu Control
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        // if current page is different from Simple Bible or 60's
        if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
        {
            // Instead of filling the menu, this builds and shows a dialog with the page title, a
            // grid of chapters from DialogImageAdapter, and search and close icons.
            LayoutInflater inflater     =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View           layout       =inflater.inflate(R.layout.dialog, (ViewGroup)findViewById(R.id.layoutRoot));
            
            TextView textview           =(TextView)layout.findViewById(R.id.dialogText);
            
            textview.setGravity(Gravity.LEFT);
            
            // "Simple" is removed and "BBE" becomes an "@" marker, so only Simple pages get their
            // book label mapped; e.g. "BBE Book 3" becomes "@ Book 3" and then " Book 3",
            // unmapped.
            String title=currentPageName.replace("Simple","").replace("BBE","@");
            
            if(!title.contains("@"))
            {
                for(int i=0;i<BibleBooks.BIBLE_BOOKS.length;i++)
                {
                    // Every occurrence of each BIBLE_BOOKS first word is replaced in array order
                    // by the first word at the same index in BIBLE_BOOKS_SIMPLE.
                    title=title.replace(BibleBooks.BIBLE_BOOKS[i].split(" ")[0], BibleBooks.BIBLE_BOOKS_SIMPLE[i].split(" ")[0]);
                }
            }
            
            title=title.replace("@", "");
            
            textview.setText(title);
            
            // Kept in a field so the search click listener can reset it.
            progressBar4Search          =(ProgressBar)layout.findViewById(R.id.progress4search);
            
            GridView gridview           =(GridView)layout.findViewById(R.id.gridView);
            
            gridview.setAdapter(new DialogImageAdapter(this, currentPageName));
            
            gridview.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                {
                    // The clicked position becomes a chapter URL: the current URL is split on '-',
                    // the first two parts are kept and position+1 is appended, e.g. position 4 on
                    // ".../BBE-Book-3.html" gives ".../BBE-Book-5.html". A '-' earlier in the URL
                    // would shift these parts.
                    String url4Separated[]  =currentPageURL.split("-");
                    
                    String newUrl           =url4Separated[0]+"-"+url4Separated[1]+"-"+(position+1)+".html";
                    
                    browser.loadUrl(newUrl);
                    
                    dialogCustomized.dismiss();
                }
            });
            
            ImageView search=(ImageView)layout.findViewById(R.id.search);
            search.setOnClickListener(new OnClickListener() {
                public void onClick(View v)
                {
                    progressBar4Search.setProgress(0);
                    
                    // Uses currentPageName as it is at click time: the first space-separated part
                    // is the version and the second the book, both set as static inputs before
                    // readBibleVerses runs and Search_Activity opens.
                    String tempPageNames[]  =currentPageName.split(" ");
                    
                    Search.bibleVersion     =tempPageNames[0];
                    Search.bibleBook        =tempPageNames[1];
                    
                    Search.readBibleVerses(activity);
                    
                    Intent intent           =new Intent(Main_Activity.this, Search_Activity.class);
                    startActivity(intent);
                }
            });
            
            ImageView close=(ImageView)layout.findViewById(R.id.close);
            close.setOnClickListener(new OnClickListener() {
                public void onClick(View v)
                {
                    dialogCustomized.dismiss();
                }
            });
            
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setView(layout);
            
            // Stored so the grid and close listeners, created before the dialog exists, can
            // dismiss it.
            dialogCustomized=builder.create();
            
            dialogCustomized.show();
        }
        // this menu is available only when the page is one of Simple Bible's contents.
        else
        {
            Toast.makeText(getApplicationContext(), "This menu is available only in the Bible book chapter reading page.", Toast.LENGTH_LONG).show();
        }
    }

    // Optional Menu Control
    private void prepareMyOptionsMenu(Menu menu)
    {
        // This runs both when the menu is created and each time it is prepared, so the group is
        // cleared first to keep items from piling up.
        menu.removeGroup(optionsMenuGroupID);

        // if current page is different from Simple Bible or 60's
        if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
        {
            if(currentPageURL.startsWith(url4BBEFolderPrefix))                              //BBE file
            {
                // Every "BBE" in the URL is replaced, folder and file name alike, e.g.
                // ".../BBE/BBE-Book-3.html" becomes ".../Simple/Simple-Book-3.html".
                url4SeeAlsoSimple       =currentPageURL.replace("BBE", "Simple");
                
                menu.add(optionsMenuGroupID,optionsMenuReservedID4SeeAlsoSimple,optionsMenuReservedID4SeeAlsoSimple,"SeeAlso Native");  
            }
            else if(currentPageURL.startsWith(url4SimpleFolderPrefix))                      // Simple native translation file
            {
                url4SeeAlsoBBE          =currentPageURL.replace("Simple", "BBE");
                
                menu.add(optionsMenuGroupID,optionsMenuReservedID4SeeAlsoBBE,optionsMenuReservedID4SeeAlsoBBE,"SeeAlso English");          
            }

            // Offered on every chapter page, whichever folder it is in.
            menu.add(optionsMenuGroupID,optionsMenuSaveID4History,optionsMenuSaveID4History,"Save in History");
        }
        // this menu is available only when the page is one of Simple Bible's contents.
        else
        {
            // Shown each time the menu is created or prepared on a non-chapter page.
            Toast.makeText(getApplicationContext(), "This menu is available only in the Bible book chapter reading page.", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        prepareMyOptionsMenu(menu);
        
        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        prepareMyOptionsMenu(menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The See Also URLs were stored when the menu was last prepared.
        if(item.getItemId()==optionsMenuReservedID4SeeAlsoSimple)
        {
            browser.loadUrl(url4SeeAlsoSimple);
        }
        else if(item.getItemId()==optionsMenuReservedID4SeeAlsoBBE)
        {
            browser.loadUrl(url4SeeAlsoBBE);
        }
        else if(item.getItemId()==optionsMenuSaveID4History)
        {
            // The current chapter URL is handed to BibleBooks when Save in History is chosen.
            BibleBooks.setBookChapters(currentPageURL);
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for Back using onBackPressed()
    //--------------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        Log.d("Debug", "onBackPressed() is called");
        
        // super.onBackPressed() is never called, so Back only steps through WebView history and
        // never closes the activity.
        if(browser.canGoBack()==true)
        {
            browser.goBack();
            
            Toast.makeText(getApplicationContext(), "Open Previous Page", Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "There is no previous page to go.", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Builds a new dialog from the dialog4all layout on each call: a title, a list with an
     * optional Bookmark/Remove row at position 0 followed by all saved bookmarks, and History, Now
     * and Audio buttons. The flags computed here tell the list listener what position 0 means. The
     * dialog is stored in bookmarkDialog and returned without being shown.
     */
    private Dialog createBookmarkDialog(int id)
    {
        switch(id)
        {
            case ID_LIST_DIALOG:
            {
                String[] items;
                
                LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View           layout  =inflater.inflate(R.layout.dialog4all, (ViewGroup)findViewById(R.id.layoutRoot4Title));               

                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setView(layout);
                
                TextView textview=(TextView)layout.findViewById(R.id.dialogText4Title);
                textview.setGravity(Gravity.LEFT);
                
                // The title reads "Bookmarks" on non-chapter pages; otherwise the page name is
                // mapped the same way as in the context menu.
                if(currentPageURL.equals("about:blank") || currentPageURL.startsWith(url4BibleVersionFilePrefix) || currentPageURL.startsWith(url4QuietTimeFilePrefix))
                {
                    textview.setText("Bookmarks");
                }
                else
                {
                    String text=currentPageName;
                    text=text.replace("Simple", "");
                    text=text.replace("BBE", "@");
                    
                    if(!text.contains("@"))
                    {
                        for(int i=0;i<BibleBooks.BIBLE_BOOKS.length;i++)
                        {
                            text=text.replace(BibleBooks.BIBLE_BOOKS[i].split(" ")[0], BibleBooks.BIBLE_BOOKS_SIMPLE[i].split(" ")[0]);
                        }
                    }
                    
                    text=text.replace("@", "");
                   
                    textview.setText(text);
                }

                ImageView search=(ImageView)layout.findViewById(R.id.search4Title);
                search.setOnClickListener(new OnClickListener() {
                    public void onClick(View v)
                    {
                        Intent intent           =new Intent(Main_Activity.this, Search_All.class);
                        
                        startActivity(intent);
                    }
                });
                
                // arraylist is used instead of string array because sizes of bookmark and contents are not fixed.
                arrayList.clear();
                
                // Matching is by name, and names include the version, so the Simple and BBE pages
                // of one chapter are separate bookmarks.
                isThereCurrentPage=false;
                
                for(Bookmark bookmark:bookmarks)
                {
                    if(bookmark.pageName.equals(currentPageName))
                    {
                        isThereCurrentPage=true;
                        
                        break;
                    }
                }

                isPossibleBookmark=false;
                
                // if current page is different from Simple Bible or 60's
                if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
                {
                    // Only chapter pages get the action row at position 0; elsewhere every row is
                    // a bookmark.
                    isPossibleBookmark=true;
                    
                    if (isThereCurrentPage)
                    {
                        arrayList.add("Remove this page.");
                    }
                    else
                    {
                        arrayList.add("Bookmark this page.");
                    }
                }
                
                // Version prefixes become short tags, e.g. "BBE Book 3" is shown as "(E)  Book 3";
                // the list listener reverses this to find the bookmark.
                for(Bookmark bookmark:bookmarks)
                {
                    String text=bookmark.pageName;
                    text=text.replace("Simple", "(N) ");
                    text=text.replace("BBE", "(E) ");
                    
                    arrayList.add(text);
                }
                
                // The list is empty only when no chapter page is shown and there are no bookmarks.
                if(arrayList.size()>0)
                {
                    items=new String[arrayList.size()];
                    arrayList.toArray(items);
                }
                else
                {
                    //this case is theoretically false but for better code practice, it is added.
                    items=new String[1];
                    items[0]="Nothing in Bookmarks";
                    arrayList.add("Nothing in Bookmarks");
                }
                
                // Bookmark rows are numbered from 1 and the action row is left unnumbered; with no
                // bookmarks nothing is numbered. E.g. two bookmarks on a chapter page give
                // "Bookmark this page.", "1.  …", "2.  …", while on a non-chapter page both rows
                // are numbered.
                int count           =1;
                boolean isBookMarked=true;
                
                itemsList.clear();
                
                for(String item:items)
                {
                    if(bookmarks.size()==0)
                    {
                        itemsList.add(item);
                    }
                    else
                    {
                        if(isPossibleBookmark==false && isThereCurrentPage==false)
                        {
                            itemsList.add(count+++".  "+item);
                        }
                        else if(isBookMarked==true)
                        {
                            itemsList.add(item);
                            
                            isBookMarked=false;
                        }
                        else
                        {
                            itemsList.add(count+++".  "+item);
                        }
                    }
                }
                
                ListView listView=(ListView)layout.findViewById(R.id.listView4Title);
                
                ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this, R.layout.text4bookmark, itemsList);
                listView.setAdapter(arrayAdapter);
                // No row stays checked after a click.
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                // deselect all items and prevent selecting some items by holding them
                listView.clearChoices();
                listView.setSelected(false);
                
                // Position 0 is the action row only when isPossibleBookmark is true; every other
                // position maps through arrayList to a bookmark name.
                listView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // in case of bookmarking current page, it is saved in bookmark object array.
                        if(isPossibleBookmark==true && isThereCurrentPage==false && position==0)
                        {
                            // The new bookmark holds both name and URL; it is written to storage
                            // on the next pause or exit.
                            Bookmark newBookmark    =new Bookmark();
                            newBookmark.pageName    =currentPageName;
                            newBookmark.pageURL     =currentPageURL;
                            
                            bookmarks.add(newBookmark);
                        }
                        // in case of removing current page from bookmark, it is removed from bookmark object array.
                        else if(isPossibleBookmark==true && isThereCurrentPage==true && position==0)
                        {
                            // Removes the first bookmark whose name equals the current page name.
                            Bookmark removeBookmaked=null;
                            
                            for(Bookmark checkBookmark:bookmarks)
                            {
                                if(checkBookmark.pageName.equals(currentPageName))
                                {
                                    removeBookmaked=checkBookmark;
                                    
                                    break;
                                }
                            }
                            
                            bookmarks.remove(removeBookmaked);
                        }
                        // in case that select an item, it loads the bible content on the web view
                        else
                        {
                            // The display label is turned back into a stored name: "(N) " and "(E)
                            // " return to "Simple" and "BBE", and the first bookmark with exactly
                            // that name is loaded.
                            String text=arrayList.get(position);
                            text=text.replace("(N) ", "Simple");
                            text=text.replace("(E) ", "BBE");
                            
                            // add English names
                            if(text.contains("Simple"))
                            {
                                for(int i=0;i<BibleBooks.BIBLE_BOOKS.length;i++)
                                {
                                    text=text.replace(BibleBooks.BIBLE_BOOKS_SIMPLE[i].split(" ")[0], BibleBooks.BIBLE_BOOKS[i].split(" ")[0]);
                                }
                            }
                            
                            for(Bookmark bookmark:bookmarks)
                            {
                                // find the bookmark with the selected label and load its URL
                                if(bookmark.pageName.equals(text))
                                {
                                    browser.loadUrl(bookmark.pageURL);
                                    
                                    break;
                                }
                            }
                        }
                        
                        // Every click closes the dialog; the list is rebuilt the next time it
                        // opens, so additions and removals show then.
                        bookmarkDialog.dismiss();
                    }
                });
                
                Button button1=(Button)layout.findViewById(R.id.button1);
                button1.setText("History");
                button1.setOnClickListener(new OnClickListener() {
                    public void onClick(View v)
                    {
                        Intent intent=new Intent(Main_Activity.this, BibleHistory.class);
                        
                        startActivity(intent);
                        
                        bookmarkDialog.dismiss();
                    }
                });
                
                Button button2=(Button)layout.findViewById(R.id.button2);
                button2.setText("Now");
                button2.setOnClickListener(new OnClickListener() {
                    public void onClick(View v)
                    {
                        // The dialog is closed first, then a fresh verse pair is read and the
                        // panel is shown above the page.
                        bookmarkDialog.dismiss();
                        
                        todayTextView.setText(getTodayBibleVerses());
                        todayTextView.setVisibility(View.VISIBLE);
                        todayLayout.setVisibility(View.VISIBLE);
                    }
                });
                
                // The label and action are fixed when the dialog is built; since a new dialog is
                // built on each open, the button always offers the opposite of the current
                // audio-bar state.
                if(isAudioGone)                
                {
                    Button button3=(Button)layout.findViewById(R.id.button3);
                    button3.setText("Audio On");
                    button3.setOnClickListener(new OnClickListener() {
                        public void onClick(View v)
                        {                
                            isAudioGone=false;
                            
                            layout4audio.setVisibility(View.VISIBLE);
                            
                            bookmarkDialog.dismiss();
                        }
                    });
                }
                else
                {
                    Button button3=(Button)layout.findViewById(R.id.button3);
                    button3.setText("Audio Off");
                    button3.setOnClickListener(new OnClickListener() {
                        public void onClick(View v)
                        {                
                            isAudioGone=true;
                            
                            layout4audio.setVisibility(View.GONE);
                            
                            bookmarkDialog.dismiss();
                        }
                    });
                }
                
                bookmarkDialog=builder.create();
                
                break;
            }
        }
        
        // For any id other than ID_LIST_DIALOG this is the previously built dialog, or null.
        return bookmarkDialog;
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for creation of Activity's main screen
    //--------------------------------------------------------------------------------------------------------------------
    private Runnable progressRun=new Runnable() {
        // Steps the bar from 0 to 100 by 5, which is 21 steps 50 ms apart or about one second.
        // Each start runs on its own thread, so a page load and an audio click can animate at the
        // same time.
        @Override
        public void run()
        {        
            progressBar.setVisibility(View.VISIBLE);
            
            for(int i=0;i<=100;i+=5)
            {
                progressBar.setProgress(i);
                // pause 50 msec between progress steps
                SystemClock.sleep(50);
            }
        }
    };
    
    //--------------------------------------------------------------------------------------------------------------------
    //                                                for WebViewClient & WebChromeClient class
    //--------------------------------------------------------------------------------------------------------------------
    private LinearLayout todayLayout=null;
    
    /**
     * Found in onCreate; shows the pair from getTodayBibleVerses and is refreshed on tap.
     */
    private TextView todayTextView=null;
    
    /**
     * Refills the verses after the 200 ms delay set by the tap listener, then re-enables taps;
     * ignoreClick is cleared last, so a tap cannot start a second reload before the text is set.
     */
    public Handler handler4file =new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            todayTextView.setText(getTodayBibleVerses());
            
            todayTextView.setClickable(true);
            
            ignoreClick=false;
        }
    };
    
    // WebChromeClient extended class
    public class MyWebChromeclient extends WebChromeClient
    {
        /**
         * WebView progress is not forwarded; progressRun drives the bar instead.
         */
        @Override
        public void onProgressChanged(WebView view, final int newProgress)
        {
            ;
        }
        
        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            
            Log.d("Debug", "onReceivedTitle("+title+") is called.");
        }
    }
    
    // WebViewClient extended class
    public class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Links that start with the two YouTube prefixes are sent by ACTION_VIEW to another
            // app, and every other URL, including other web links, loads inside this WebView.
            // Returning true in both cases tells WebView the load has been handled.
            if(url.startsWith("http://youtube.com/examplechannel") || url.startsWith("http://www.youtube.com/watch"))
            {
                Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
            else
            {
                view.loadUrl(url);
            }

            return true;
        }
        
        @Override
        public void onReceivedError(WebView view,int errorCode,String description, String failingUrl)
        {
            // Any load error replaces the page with the bundled error page; its URL starts with
            // url4QuietTimeFilePrefix, so onPageFinished then treats it as a non-chapter page.
            view.loadUrl(url4QuietTimeFilePrefix+"error.html");
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            
            // Each page start launches the one-second animation on a new thread, independent of
            // how long the load actually takes.
            Log.d("Debug", "onPageStarted("+url+") is called.");
            
            // progress bar is displayed before the web view finish making a page
            new Thread(progressRun).start();
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            
            Log.d("Debug", "onPageFinished("+url+") is called.");
            
            // currentPageURL and currentPageName change only here, after loading ends, so menus
            // and buttons used mid-load see the previous page.
            currentPageURL=url;
            
            if(!currentPageURL.equals("about:blank") && !currentPageURL.startsWith(url4BibleVersionFilePrefix) && !currentPageURL.startsWith(url4QuietTimeFilePrefix))
          	{
                // Same split as the blue button, e.g. ".../Simple/Simple-Book-3.html" becomes
                // "Simple-Book-3" and then the name "Simple Book 3".
                String tempPageNames[]  =currentPageURL.replace(url4BBEFolderPrefix, "").replace(url4SimpleFolderPrefix, "").split("\\.");
                
                tempPageNames   =tempPageNames[0].split("-");
                
                // currentPageName is used in the menus and bookmarks
                currentPageName         =tempPageNames[0]+" "+tempPageNames[1]+" "+tempPageNames[2];
            }
            else
            {
                // but, currentPageName is available when only chapter pages are loaded.
                currentPageName=urlNoBiblePageFile;
            }
        }
    }
}
