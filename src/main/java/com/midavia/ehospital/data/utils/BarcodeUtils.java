/*
 * Turns a string into a CODE_128 barcode bitmap. ZXing encodes the content into a BitMatrix at the
 * requested size. Each matrix cell is then copied into an ARGB pixel array as black or white, and
 * the array is written into a new Bitmap. Null or empty content and encoding failures both return
 * null.
 */
package com.midavia.ehospital.data.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码工具类
 */

public class BarcodeUtils {
    /**
     * 生成条形码
     */
    public static Bitmap createBarcode(String content, int desiredWidth,
                                       int desiredHeight) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        Bitmap resultBitmap = null;
        /**
         * 图像数据转换，使用了矩阵转换
         */
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // The hints ask the writer for UTF-8 text and the highest error-correction level, and are
        // passed along with the format.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = writer
                    .encode(content, BarcodeFormat.CODE_128,
                            desiredWidth,desiredHeight,hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The output size is read from the matrix rather than from desiredWidth and desiredHeight,
        // since the writer's matrix can differ from the requested size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        /**
         * 创建像素数组,并根据BitMatrix(位矩阵)的结果对像素数组赋值
         */
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so (x, y) goes to index y * width + x. For example, in
            // a 100-wide matrix, (3, 2) lands at 203, which matches the stride of width passed to
            // setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x,y) ? Color.BLACK : Color.WHITE;
            }
        }
        resultBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return resultBitmap;
    }
}
