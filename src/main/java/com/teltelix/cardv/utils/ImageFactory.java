package com.teltelix.cardv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares photos for upload: upright by their EXIF orientation, JPEG-compressed under a size.
 */
public class ImageFactory {
    private int minCompressQuality = 10;

    /** The lowest JPEG quality compressAndGenImage may go down to. */
    public void setMinCompressQuality(int quality) {
        minCompressQuality = quality;
    }

    /** Decodes the photo at path, rotated upright by its EXIF orientation. */
    public Bitmap correctDirectionImage(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap as JPEG to outPath, lowering the quality in steps of 10 until it fits in
     * maxKb or the minimum quality is reached.
     */
    public void compressAndGenImage(Bitmap bitmap, String outPath, int maxKb) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, data);
        while (data.size() / 1024 > maxKb && quality - 10 >= minCompressQuality) {
            quality -= 10;
            data.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, data);
        }
        File file = new File(outPath);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            data.writeTo(out);
        } finally {
            out.close();
        }
    }
}
