/*
 * Static helpers for choosing a bitmap decode sample size from an image's bounds, measuring text
 * width, hashing a file with MD5 into a FileMap, and taking a file name's extension.
 */
package com.calvono.gantaskmanage.util;

import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.calvono.gantaskmanage.model.FileMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * options must already hold the image's outWidth and outHeight. The raw factor is rounded up:
     * to a power of two up to 8 (5 becomes 8), and to a multiple of 8 above that (10 becomes 16).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // This is the smallest factor that keeps w*h/factor² within maxNumOfPixels, where -1 means
        // no limit. For example, 4000x3000 with 1,000,000 gives ceil(sqrt(12)) = 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // This is the largest factor that keeps both sides at least minSideLength; -1 means no
        // such bound and caps the factor at 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * The file is read in 8 KB blocks, so it is never held in memory whole. Any failure, a missing
     * file included, prints the trace and yields null.
     */
    public static FileMap getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            FileMap fileMap = new FileMap();
            fileMap.setMd5(Utils.bytesToHexString(digest.digest()));
            fileMap.setName(file.getName());
            fileMap.setFileSize(file.length());
            return fileMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFormatName(String fileName) {
        int index = fileName.lastIndexOf('.');
        // Returns the text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives
        // an empty string.
        return index == -1 ? "" : fileName.substring(index + 1);
    }
}
