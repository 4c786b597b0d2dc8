/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. A static block fills two lookup tables once: encodeTable maps 6-bit values to
 * characters and decodeTable maps ASCII codes back, with -1 marking characters outside the
 * alphabet. encode packs every three bytes into four characters and pads a short last group.
 * decode first strips spaces, tabs, CR and LF, then reads four-character groups and returns null
 * on malformed input rather than throwing.
 */
package com.midavia.ehospital.data.utils;

public class Base64Codec {
    private static final byte[] decodeTable = new byte[128];  // index=ASCII, value=base64
    private static final char[] encodeTable = new char[64];   // index=base64, value=ASCII

    static {

        int i, j;
        // Every ASCII code starts as -1 so that isBase64Char rejects anything the following loops
        // do not overwrite, including '='.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) ((i - 'a') + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) ((i - '0') + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (i = 0, j = 26; i <= 25; i++, j++) {
            encodeTable[j] = (char) ('a' + i);
        }

        for (i = 0, j = 52; i <= 9; i++, j++) {
            encodeTable[j] = (char) ('0' + i);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';

    }

    private static boolean isBase64Char(char c) {
        // Characters at or above 128 are rejected before indexing, so the 128-entry table is never
        // read out of bounds.
        return ((c) < 128 && decodeTable[(int) c] != -1);
    }

    private static boolean isPadding(char c) {
        return (c == 61);
    }

    private static boolean isWhitespace(char c) {
        return (c == 32 || c == 13 || c == 10 || c == 9);
    }

    /**
     * Compacts the array in place by shifting non-whitespace characters left and returns the count
     * kept; entries past that count are leftovers and must be ignored. E.g. "QQ\n==" keeps "QQ=="
     * and returns 4.
     */
    private static int stripWhitespace(char data[]) {
        if (data == null) {
            return 0;
        }

        int bytesCopied = 0;

        for (int i = 0, length = data.length; i < length; i++) {
            if (!Base64Codec.isWhitespace(data[i])) {
                data[bytesCopied++] = data[i];
            }
        }

        return bytesCopied;
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] base64 = encoded.toCharArray();

        int len = Base64Codec.stripWhitespace(base64);
        // Only whole four-character groups are accepted; for example "QQ=" has length 3 and yields
        // null.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuadruple = (len / 4);
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        final byte decodedData[] = new byte[(numberQuadruple) * 3];

        char b1 = 0, b2 = 0, b3 = 0, b4 = 0;

        int i = 0, encodedIndex = 0, dataIndex = 0;

        // All groups but the last must be four alphabet characters; padding only has meaning in
        // the final group, which is handled below.
        for (i = 0; i < numberQuadruple - 1; i++) {

            if (!Base64Codec.isBase64Char((b1 = base64[encodedIndex++])) ||
                    !Base64Codec.isBase64Char((b2 = base64[encodedIndex++])) ||
                    !Base64Codec.isBase64Char((b3 = base64[encodedIndex++])) ||
                    !Base64Codec.isBase64Char((b4 = base64[encodedIndex++]))) {
                return null;//invalid character
            }

            byte d1 = decodeTable[(int) b1];
            byte d2 = decodeTable[(int) b2];
            byte d3 = decodeTable[(int) b3];
            byte d4 = decodeTable[(int) b4];

            // Four 6-bit values become three bytes: d1 with the top 2 bits of d2, the low 4 bits
            // of d2 with the top 4 of d3, and the low 2 bits of d3 with d4.
            decodedData[dataIndex++] = (byte) (((d1 << 2) | (d2 >> 4)));
            decodedData[dataIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) ((d3 << 6) | d4);
        }

        if (!Base64Codec.isBase64Char((b1 = base64[encodedIndex++])) ||
                !Base64Codec.isBase64Char((b2 = base64[encodedIndex++]))) {
            return null;//invalid character
        }

        b3 = base64[encodedIndex++];
        b4 = base64[encodedIndex++];

        if (!Base64Codec.isBase64Char(b3) || !Base64Codec.isBase64Char(b4)) {
            // Two pad characters mean one output byte. For "TQ==", T=19 and Q=16 give
            // (19<<2)|(16>>4)=77; Q's low 4 bits are zero, so the check passes.
            if (Base64Codec.isPadding(b3) && Base64Codec.isPadding(b4)) {        //   xx==
                if ((decodeTable[(int) b2] & 0xf) != 0) {  //last 4 bits should be zero
                    return null;
                }

                // After the loop i is the number of full groups decoded, so i*3 bytes are kept
                // plus the one byte from this group.
                final byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[dataIndex] = (byte) (((decodeTable[b1] << 2) | (decodeTable[b2] >> 4)));
                return tmp;
            } else if (!Base64Codec.isPadding(b3) && Base64Codec.isPadding(b4)) {//   xxx=
                byte d3 = decodeTable[(int) b3];

                // One pad character means two bytes; the 2 bits of d3 beyond those bytes must be
                // zero or the text is rejected.
                if ((d3 & 0x3) != 0) {  // last 2 bits should be zero
                    return null;
                }

                final byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[dataIndex] = (byte) ((decodeTable[b1] << 2) | (decodeTable[b2] >> 4));
                tmp[dataIndex + 1] = (byte) (((decodeTable[b2] & 0xf) << 4) | (d3 >> 2) & 0xf);

                return tmp;
            } else {
                return null;
            }
        } else { // No PAD e.g 3cQl

            byte d1 = decodeTable[(int) b1];
            byte d2 = decodeTable[(int) b2];
            byte d3 = decodeTable[(int) b3];
            byte d4 = decodeTable[(int) b4];

            decodedData[dataIndex++] = (byte) (((d1 << 2) | (d2 >> 4)));
            decodedData[dataIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) ((d3 << 6) | d4);
        }

        return decodedData;
    }


    public static String encode(byte data[]) {
        if (data == null) {
            return null;
        }

        int numberBit = data.length * 8;//8  = one byte as bit
        if (numberBit == 0) {
            return "";//empty input gives an empty string
        }

        int fewerThan24bits = numberBit % 24;//24 = 3bytes as bit
        int numberTriplet = numberBit / 24;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplet + 1 : numberTriplet;
        char encodedData[] = new char[numberQuartet * 4];
        byte k, l, o1, o2, o3;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplet; i++) {
            o1 = data[dataIndex++];
            o2 = data[dataIndex++];
            o3 = data[dataIndex++];

            l = (byte) (o2 & 0x0f);
            k = (byte) (o1 & 0x03);

            // Shifting a negative byte right copies the sign bit, so the XOR with 0xc0 clears the
            // two copied bits and leaves 0–63; b2 and b3 use 0xf0 and 0xfc for their 4 and 6
            // copied bits.
            byte b1 = (o1 & 0x80) == 0 ? (byte) (o1 >> 2) : (byte) ((o1) >> 2 ^ 0xc0);
            byte b2 = (o2 & 0x80) == 0 ? (byte) (o2 >> 4) : (byte) ((o2) >> 4 ^ 0xf0);
            byte b3 = (o3 & 0x80) == 0 ? (byte) (o3 >> 6) : (byte) ((o3) >> 6 ^ 0xfc);

            // Example: "Man" (0x4D 0x61 0x6E) gives indices 19, 22, 5 and 46, producing "TWFu".
            encodedData[encodedIndex++] = encodeTable[b1];
            encodedData[encodedIndex++] = encodeTable[b2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[(l << 2) | b3];
            encodedData[encodedIndex++] = encodeTable[o3 & 0x3f];
        }
        // A leftover of 8 bits is one byte, written as two characters and "=="; 16 bits are two
        // bytes, written as three characters and "=".
        if (fewerThan24bits == 8) {
            o1 = data[dataIndex];
            k = (byte) (o1 & 0x03);
            byte b1 = (o1 & 0x80) == 0 ? (byte) (o1 >> 2) : (byte) ((o1) >> 2 ^ 0xc0);

            encodedData[encodedIndex++] = encodeTable[b1];
            encodedData[encodedIndex++] = encodeTable[k << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex++] = '=';

        } else if (fewerThan24bits == 16) {
            o1 = data[dataIndex++];
            o2 = data[dataIndex];

            l = (byte) (o2 & 0x0f);
            k = (byte) (o1 & 0x03);

            byte b1 = (o1 & 0x80) == 0 ? (byte) (o1 >> 2) : (byte) ((o1) >> 2 ^ 0xc0);
            byte b2 = (o2 & 0x80) == 0 ? (byte) (o2 >> 4) : (byte) ((o2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = encodeTable[b1];
            encodedData[encodedIndex++] = encodeTable[b2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[l << 2];
            encodedData[encodedIndex++] = '=';
        }

        return new String(encodedData);
    }
}
