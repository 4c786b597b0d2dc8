/*
 * Reads a whole file into one byte array sized from the file's length, looping until the array is
 * filled, and throws IOException when the file is too large or ends early.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileReaderUtil {

    /**
     * 读取文件内容。
     *
     * @param filePath
     *            文件路径。
     * @return 返回读取的文件数据。
     * @exception IOException
     *                读取文件出现错误。
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        long fileLength = file.length();
        // A Java array is indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot fit
        // and is refused before any read.
        if (fileLength > Integer.MAX_VALUE) {
            throw new IOException("file size is too big");
        }

        // 读取文件内容
        try (InputStream inputStream = new FileInputStream(file)) {
            int readLength;
            // Integer.parseInt("0") is 0, so the condition is false and the array gets exactly
            // fileLength bytes.
            byte fileBytes[] = new byte[(Integer.parseInt("0") != 0 ? 1 : (int) fileLength)];
            int offset;
            for (offset = 0; offset < fileBytes.length; offset += readLength) {
                // read may return fewer bytes than asked, so the loop advances offset by each
                // count until the array is full.
                readLength = inputStream.read(fileBytes, offset, fileBytes.length - offset);
                // A negative count means end of stream; leaving here with offset short of the
                // length leads to the IOException below.
                if (readLength < 0) {
                    break;
                }
            }

            // 判断是否完全读取
            if (offset == fileBytes.length) {
                return fileBytes;
            }
        }

        // 如果文件没有读取完，则抛出文件读取异常
        throw new IOException("Could not completely read file " + file.getName());
    }
}
