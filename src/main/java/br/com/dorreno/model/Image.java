/*
 * Wraps an image file path and decodes a small, downsampled Bitmap from it only when first asked,
 * caching the result until unLoad recycles it. getBitmap decodes at the width and heigh fields (30
 * by 30 unless a subclass changes them) through decodeBitmap. decodeBitmap reads the file's bounds
 * first, derives a sample factor with calculateInSampleSize and then decodes the pixels. The path
 * also yields a Uri, a file name and a selection flag.
 */
package br.com.dorreno.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class Image {
    private String caminho;
    private boolean Selected = false;
    protected Bitmap bitmap = null;
    /**
     * Target decode size read by getBitmap; protected so subclasses can ask for a larger decode.
     */
    protected int heigh = 30;
    protected int width = 30;

    public Image(String caminho) {
        this.caminho = caminho;
    }


    public String getCaminho() {
        return caminho;
    }

    /**
     * Takes the text after the last '/', so "a/b/foto.jpg" gives "foto.jpg"; a path with no '/'
     * comes back whole.
     */
    public String getNome() {
        String[] split = caminho.split("/");
        return split[split.length - 1];
    }

    public Uri getURI() {
        return Uri.parse(caminho);
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }


    /**
     * Caps each requested side at its own maximum before decoding, so a 500 by 100 request with
     * 200 by 200 limits decodes for 200 by 100.
     */
    protected Bitmap decodeBitmapLimited(String caminho, int reqWidth, int reqHeight, int maxWidith, int maxHeight) {
        if (reqWidth > maxWidith) {
            reqWidth = maxWidith;
        }

        if (reqHeight > maxHeight) {
            reqHeight = maxHeight;
        }

        return decodeBitmap(caminho, reqWidth, reqHeight);

    }

    protected Bitmap decodeBitmap(String caminho, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize reads those two values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(caminho, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap retorno = BitmapFactory.decodeFile(caminho, options);

        return retorno;
    }

    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        // Uses the smaller rounded ratio so neither side drops far below the request: a 1200 by
        // 800 source with 30 by 30 gives widthRatio 40 and heightRatio 27, so the factor is 27. An
        // image already within the request keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            if (heightRatio < widthRatio)
                inSampleSize = heightRatio;
            else
                inSampleSize = widthRatio;
        }
        return inSampleSize;
    }

    public Bitmap getBitmap() {
        // Decoding can throw OutOfMemoryError; it is caught and null returned with bitmap still
        // null, so a later call tries again.
        try {
            if (bitmap == null) {
                bitmap = this.decodeBitmap(caminho, width, heigh);
            }
            return bitmap;
        } catch (OutOfMemoryError erro) {
            return null;
        }
    }

    public boolean isLoaded() {
        return bitmap != null;
    }

    public void unLoad() {
        if (bitmap != null) {
            // Recycling frees the pixel memory, so the field is cleared right after and getBitmap
            // will decode anew.
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
