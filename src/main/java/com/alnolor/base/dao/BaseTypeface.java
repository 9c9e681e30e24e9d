package com.alnolor.base.dao;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's faces, taken from the system's default family.
 */
public class BaseTypeface {
    private Typeface regular, bold, italic;

    public BaseTypeface(Context context) {
        regular = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getBold() {
        return bold;
    }

    public Typeface getItalic() {
        return italic;
    }

    /**
     * The face a theme names, e.g. "Roboto-Bold": bold or italic by its suffix, else regular.
     */
    public Typeface getFont(String fontFamily) {
        if (fontFamily.contains("Bold")) return bold;
        if (fontFamily.contains("Italic")) return italic;
        return regular;
    }
}
