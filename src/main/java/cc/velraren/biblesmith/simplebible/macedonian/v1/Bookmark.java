/*
 * Holds one bookmark's page name and the URL that reopens it.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

public class Bookmark {
    // "<version> <book> <chapter>", for example "Simple Genesis 3"
    public String pageName  ="";
    public String pageURL   ="";
}
