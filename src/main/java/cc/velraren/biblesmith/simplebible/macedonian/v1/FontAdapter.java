/*
 * Walks a view tree depth first and gives every TextView the bundled DejaVu Sans font. The
 * typeface is loaded from assets once and kept for later calls.
 */
package cc.velraren.biblesmith.simplebible.macedonian.v1;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontAdapter {
    private static final String fontAssetPath   ="fonts/DejaVuSans.ttf";
    
    private static Typeface typeface            =null;
    
    // Sets the asset font on every TextView (Buttons and EditTexts included) under the given view.
    public static void overrideFonts(Context context, View view)
    {
        // A ViewGroup is never itself a TextView, so only leaves get the font.
        if(view instanceof ViewGroup)
        {
            ViewGroup group=(ViewGroup)view;
            
            for(int i=0;i<group.getChildCount();i++)
            {
                overrideFonts(context, group.getChildAt(i));
            }
        }
        else if(view instanceof TextView)
        {
            // The font is loaded on the first TextView met, so a tree with none never opens the
            // asset.
            if(typeface==null)
            {
                typeface=Typeface.createFromAsset(context.getAssets(), fontAssetPath);
            }
            
            ((TextView)view).setTypeface(typeface);
        }
    }
}
