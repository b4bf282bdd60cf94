package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The editors' colours: the background and border colours to pick from, and the colour tables
 * (lookup images) of the photo filters.
 */
public class ColorPalette {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA, 0xFFEC407A, 0xFF8D6E63, 0xFF9E9E9E};

    public static int getColor(int index) {
        return COLORS[index];
    }

    /**
     * The 512x512 lookup image of the filter: 8x8 tiles of 64x64, the tile chosen by blue, x by
     * red and y by green, each cell holding the filtered colour (the layout GPUImage's lookup
     * filter reads). An unknown name gives the table that changes nothing.
     */
    public static Bitmap getFilterBitmap(Context context, String filterName) {
        int[] table = new int[512 * 512];
        for (int b = 0; b < 64; b++) {
            for (int g = 0; g < 64; g++) {
                for (int r = 0; r < 64; r++) {
                    int x = b % 8 * 64 + r;
                    int y = b / 8 * 64 + g;
                    table[y * 512 + x] = filter(filterName, r * 255 / 63, g * 255 / 63, b * 255 / 63);
                }
            }
        }
        return Bitmap.createBitmap(table, 512, 512, Bitmap.Config.ARGB_8888);
    }

    private static int filter(String name, float r, float g, float b) {
        switch (name) {
            case "清新":
                return rgb(r * 0.95f, g * 1.05f + 8, b * 1.1f + 10);
            case "暖阳":
                return rgb(r * 1.1f + 15, g * 1.02f + 5, b * 0.85f);
            case "冷调":
                return rgb(r * 0.85f, g, b * 1.1f + 15);
            case "黑白": {
                float grey = 0.299f * r + 0.587f * g + 0.114f * b;
                return rgb(grey, grey, grey);
            }
            case "复古":
                return rgb(0.393f * r + 0.769f * g + 0.189f * b, 0.349f * r + 0.686f * g + 0.168f * b,
                        0.272f * r + 0.534f * g + 0.131f * b);
            case "胶片":
                return rgb(contrast(r, 1.2f) * 0.9f + 20, contrast(g, 1.2f) * 0.9f + 20, contrast(b, 1.2f) * 0.9f + 20);
            case "粉嫩":
                return rgb(r * 1.08f + 12, g * 0.95f + 5, b * 1.05f + 12);
            case "反差":
                return rgb(contrast(r, 1.4f), contrast(g, 1.4f), contrast(b, 1.4f));
            default:
                return rgb(r, g, b);
        }
    }

    private static float contrast(float value, float factor) {
        return (value - 128) * factor + 128;
    }

    private static int rgb(float r, float g, float b) {
        return 0xFF000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
