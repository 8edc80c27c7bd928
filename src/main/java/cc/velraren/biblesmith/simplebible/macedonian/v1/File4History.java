/*
 * Loads and saves BibleBooks.bookChapters through File4Bookmark's line helpers. readHistory
 * replaces the list's contents rather than appending, and writeHistory rewrites the whole file.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.app.Activity;

// Keeps the history (BibleBooks.bookChapters) in the app's private storage, one chapter URL a line.
public class File4History {
    private static final String historyFileName="history.txt";
    
    public static void readHistory(Activity activity)
    {
        BibleBooks.bookChapters.clear();
        BibleBooks.bookChapters.addAll(File4Bookmark.readLines(activity, historyFileName));
    }
    
    public static void writeHistory(Activity activity)
    {
        File4Bookmark.writeLines(activity, historyFileName, BibleBooks.bookChapters);
    }
}
