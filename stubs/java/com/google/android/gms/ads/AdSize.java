// Stand-in for Google Mobile Ads' AdSize: the size asked for an ad slot.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
