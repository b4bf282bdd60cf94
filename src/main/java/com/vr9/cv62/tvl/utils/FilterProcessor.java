/*
 * Recolours a bitmap through one of the named photo filters. applyFilter asks
 * ColorPalette.getFilterBitmap for the filter's 512x512 lookup image and builds it anew on every
 * call. It reads each pixel's filtered colour from that image and blends it with the pixel's own
 * colour by the intensity.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The photo filters of the editors, by index (0 is the original) and by name.
 */
public class FilterProcessor {
    private static final String[] NAMES = {"原图", "清新", "暖阳", "冷调", "黑白", "复古", "胶片", "粉嫩", "反差"};

    /**
     * The index must be 0 to 8, or the array access throws.
     */
    public static String getFilterName(int index) {
        return NAMES[index];
    }

    /**
     * The bitmap through the filter's lookup table (ColorPalette.getFilterBitmap), mixed with the
     * original by intensity (0 to 100); alpha is kept.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap, String filterName, int intensity) {
        int[] table = new int[512 * 512];
        ColorPalette.getFilterBitmap(context, filterName).getPixels(table, 0, 512, 0, 0, 512, 512);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float mix = intensity / 100f;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = p >> 16 & 0xFF;
            int g = p >> 8 & 0xFF;
            int b = p & 0xFF;
            int blue = b >> 2;
            // Each channel drops to 64 levels (>> 2), matching the table's 64 steps. For r=200,
            // g=100, b=40: blue=10, so tile row 1 and column 2; y=64+25=89, x=128+50=178.
            int filtered = table[(blue / 8 * 64 + (g >> 2)) * 512 + blue % 8 * 64 + (r >> 2)];
            // Alpha comes straight from the source pixel. Each channel is blended separately, so
            // intensity 0 keeps the original colour and 100 gives the table's colour.
            pixels[i] = p & 0xFF000000
                    | mixed(r, filtered >> 16 & 0xFF, mix) << 16
                    | mixed(g, filtered >> 8 & 0xFF, mix) << 8
                    | mixed(b, filtered & 0xFF, mix);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int mixed(int from, int to, float mix) {
        // A linear blend. For from=200, to=100 and mix 0.5 it gives 200 - 50 = 150.
        return Math.round(from + (to - from) * mix);
    }
}
