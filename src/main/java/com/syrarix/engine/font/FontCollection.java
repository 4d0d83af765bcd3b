/*
 * Caches Font objects by name so each sheet image is created once. getFont searches the names
 * cached so far; on a miss it asks the image factory for "fonts/" plus the name, wraps the image
 * in a new Font and stores it in the next slot.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;

public class FontCollection {
    public static final int MAX_FONTS = 5;
    
    private Font [] fonts;
    private String [] fontNames;
    /**
     * Count of cached fonts; slots below it are filled, and callers must not request more than
     * MAX_FONTS distinct names.
     */
    private int index = 0;
    private Image2DFactory image2dFactory;
    
    public FontCollection(Image2DFactory image2dFactory) {
        this.image2dFactory = image2dFactory;
        fonts = new Font[MAX_FONTS];
        fontNames = new String[MAX_FONTS];
    }
    
    public Font getFont(String name) {
        for (int i = 0;i<index;i++) {
            if (name.equals(fontNames[i])) return fonts[i];
        }
        
        Image2D fontImage = image2dFactory.create ("fonts/" + name);
        Font font = new Font(fontImage,name);
        
        fonts[index] = font;
        fontNames[index] = name;
        index++;
        
        return fonts[index-1];
    }
}
