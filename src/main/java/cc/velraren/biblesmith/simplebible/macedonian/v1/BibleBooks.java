/*
 * Holds the fixed table of books with their chapter counts, and the in-memory history list of
 * chapter URLs. getChapterCount scans the English table by exact name, so callers such as the
 * chapter grid and the verse reader get 0 for an unknown name and then produce no cells or
 * chapters. bookChapters is shared, mutable state: File4History fills and saves it, BibleHistory
 * lists it, and setBookChapters keeps each URL at most once.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import java.util.ArrayList;

public class BibleBooks {
    // "<book> <chapters>" in canonical order. A name is one word, so that page names and URLs split on ' ' and '-'.
    public static final String[] BIBLE_BOOKS={
        "Genesis 50", "Exodus 40", "Leviticus 27", "Numbers 36", "Deuteronomy 34", "Joshua 24", "Judges 21", "Ruth 4",
        "1Samuel 31", "2Samuel 24", "1Kings 22", "2Kings 25", "1Chronicles 29", "2Chronicles 36", "Ezra 10", "Nehemiah 13",
        "Esther 10", "Job 42", "Psalms 150", "Proverbs 31", "Ecclesiastes 12", "SongOfSongs 8", "Isaiah 66", "Jeremiah 52",
        "Lamentations 5", "Ezekiel 48", "Daniel 12", "Hosea 14", "Joel 3", "Amos 9", "Obadiah 1", "Jonah 4",
        "Micah 7", "Nahum 3", "Habakkuk 3", "Zephaniah 3", "Haggai 2", "Zechariah 14", "Malachi 4",
        "Matthew 28", "Mark 16", "Luke 24", "John 21", "Acts 28", "Romans 16", "1Corinthians 16", "2Corinthians 13",
        "Galatians 6", "Ephesians 6", "Philippians 4", "Colossians 4", "1Thessalonians 5", "2Thessalonians 3",
        "1Timothy 6", "2Timothy 4", "Titus 3", "Philemon 1", "Hebrews 13", "James 5", "1Peter 5", "2Peter 3",
        "1John 5", "2John 1", "3John 1", "Jude 1", "Revelation 22"
    };
    
    // The Macedonian names, in the same order as BIBLE_BOOKS.
    public static final String[] BIBLE_BOOKS_SIMPLE={
        "Битие 50", "Излез 40", "Левит 27", "Броеви 36", "Второзаконие 34", "ИсусНавин 24", "Судии 21", "Рут 4",
        "1Самоил 31", "2Самоил 24", "1Цареви 22", "2Цареви 25", "1Летописи 29", "2Летописи 36", "Ездра 10", "Неемија 13",
        "Естира 10", "Јов 42", "Псалми 150", "Изреки 31", "Проповедник 12", "ПеснаНадПесните 8", "Исаија 66", "Еремија 52",
        "ПлачЕремиин 5", "Езекиел 48", "Даниел 12", "Осија 14", "Јоил 3", "Амос 9", "Авдиј 1", "Јона 4",
        "Михеј 7", "Наум 3", "Авакум 3", "Софонија 3", "Агеј 2", "Захарија 14", "Малахија 4",
        "Матеј 28", "Марко 16", "Лука 24", "Јован 21", "Дела 28", "Римјаните 16", "1Коринтјаните 16", "2Коринтјаните 13",
        "Галатјаните 6", "Ефесјаните 6", "Филипјаните 4", "Колосјаните 4", "1Солунјаните 5", "2Солунјаните 3",
        "1Тимотеј 6", "2Тимотеј 4", "Тит 3", "Филемон 1", "Евреите 13", "Јаков 5", "1Петар 5", "2Петар 3",
        "1Јован 5", "2Јован 1", "3Јован 1", "Јуда 1", "Откровение 22"
    };
    
    // URLs of the chapters saved in history, kept for as long as the process runs.
    public static ArrayList<String> bookChapters=new ArrayList<String>();
    
    /**
     * A repeated URL keeps its first position, so the list is in order of first visit. contains is
     * a linear scan, so each call costs the list's length.
     */
    public static void setBookChapters(String url)
    {
        if(!bookChapters.contains(url))
        {
            bookChapters.add(url);
        }
    }
    
    // The number of chapters of an English book name, or 0 for an unknown book.
    public static int getChapterCount(String book)
    {
        for(String entry:BIBLE_BOOKS)
        {
            // For "Psalms 150", names[1] is "150" and 150 is returned. Matching is exact and
            // case-sensitive, so "psalms" returns 0.
            String names[]=entry.split(" ");
            
            if(names[0].equals(book))
            {
                return Integer.parseInt(names[1]);
            }
        }
        
        return 0;
    }
}
