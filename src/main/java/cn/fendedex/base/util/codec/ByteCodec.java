/*
 * GZIP-compresses bodies and inflates them back to UTF-8 text, all in memory. isValid tells
 * compressed bytes from plain ones by the two GZIP magic bytes, so a caller can choose whether to
 * decode.
 */
package cn.fendedex.base.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The transport encoding of request and response bodies: GZIP.
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // close writes the GZIP trailer, so the bytes must be taken only after it; taken before,
        // the stream would be incomplete.
        gzip.close();
        return out.toByteArray();
    }

    /**
     * True when the bytes start with the GZIP magic number.
     */
    public static boolean isValid(byte[] data) {
        // GZIP_MAGIC holds the magic in little-endian order, so the first byte must be 0x1f and
        // the second 0x8b; arrays of two bytes or fewer fail.
        return data != null && data.length > 2
                && (data[0] & 0xff) == (GZIPInputStream.GZIP_MAGIC & 0xff)
                && (data[1] & 0xff) == (GZIPInputStream.GZIP_MAGIC >> 8);
    }

    /**
     * Appends the gunzipped UTF-8 text to out.
     */
    public static void decode(byte[] data, StringBuffer out) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads in 4 KB chunks until end of stream, and text is built only after all bytes are in,
        // so a UTF-8 character split across chunks stays whole.
        while ((len = gzip.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        gzip.close();
        out.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
