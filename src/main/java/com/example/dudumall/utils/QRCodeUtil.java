/*
 * Turns text into a QR code with ZXing, copies its modules into a black-and-white pixel array,
 * builds a bitmap from that array and compresses it into a file.
 */
package com.example.dudumall.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * QR code images.
 */
public class QRCodeUtil {

    /**
     * Draws content as a widthPix x heightPix QR code and writes it to filePath as a JPEG; false when
     * there is nothing to draw or the file cannot be written.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, String filePath) {
        // Empty content or a size under one pixel returns false before any encoding is attempted.
        if (content == null || content.isEmpty() || widthPix < 1 || heightPix < 1) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded; a margin of 1 keeps the blank border one
            // module wide, so the code fills more of the image.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major order: pixel (x, y) sits at y * widthPix + x, so x 3, y 2 in a 100-wide
            // image is index 203, and setPixels reads it back with stride widthPix.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // The result is compress's own success flag; try-with-resources closes the stream
                // even when writing throws, and that IOException becomes false below.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            return false;
        }
    }
}
