// Stand-in for glide-transformations' jp.wasabeef.glide.transformations.BlurTransformation(Context, int, int),
// which no registry serves for Glide 3 in this form. Written from the app's callers: a Glide 3 bitmap
// transformation that shrinks the picture by the sampling factor and blurs it with the given radius, in
// plain Java (three box-blur passes each way, close to a Gaussian blur).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();
        int width = Math.max(1, sourceWidth / sampling);
        int height = Math.max(1, sourceHeight / sampling);
        int[] source = new int[sourceWidth * sourceHeight];
        toTransform.getPixels(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Takes one pixel per sampling block, while the library scales with a filtered
                // draw, so fine detail may alias.
                pixels[y * width + x] = source[y * sampling * sourceWidth + x * sampling];
            }
        }
        int[] buffer = new int[pixels.length];
        // Box radius is radius / 3, at least 1 (25 gives 8), while the library blurs with the full
        // radius.
        int boxRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < height; y++) {
                boxBlur(pixels, buffer, y * width, 1, width, boxRadius);
            }
            for (int x = 0; x < width; x++) {
                boxBlur(buffer, pixels, x, width, height, boxRadius);
            }
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each of count pixels, step apart from start, over the pixels within r of it (edges repeated). */
    private static void boxBlur(int[] in, int[] out, int start, int step, int count, int r) {
        int window = 2 * r + 1;
        int a = 0, red = 0, green = 0, blue = 0;
        for (int i = -r; i <= r; i++) {
            int c = in[start + Math.min(count - 1, Math.max(0, i)) * step];
            a += c >>> 24;
            red += (c >> 16) & 0xff;
            green += (c >> 8) & 0xff;
            blue += c & 0xff;
        }
        for (int i = 0; i < count; i++) {
            out[start + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
            int leaving = in[start + Math.max(0, i - r) * step];
            int entering = in[start + Math.min(count - 1, i + r + 1) * step];
            a += (entering >>> 24) - (leaving >>> 24);
            red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
            green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
            blue += (entering & 0xff) - (leaving & 0xff);
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
