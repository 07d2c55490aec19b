/*
 * Performs a blocking HTTP POST of raw bytes and returns the response body, reading it through
 * GZIP when Content-Encoding says gzip. postWithTimeout checks network availability first and
 * applies one timeout to both connect and read. It turns socket timeouts into
 * NetworkTimeoutException with a throttled toast, while other failures are logged and give null.
 * The static helpers read streams, format bytes as hex and parse chunked framing by hand.
 */
package cn.fendedex.base.http.base.transport;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.exception.NetworkTimeoutException;
import cn.fendedex.base.util.logging.Logger;

public class HttpConnection {
    private static final String LOG_TAG = "HttpConnection";
    private static String CHARSET = "UTF-8";
    /**
     * Static, so the one-minute toast throttle is shared by every instance.
     */
    private static long lastTimeoutWarningMillis = 0;//上次超时警示的时间,1分钟只提示1次

    /**
     * Holds the code from this instance's most recent post, and stays 0 until one is read.
     */
    private int responseCode = 0;

    public byte[] post(String sourceUrl, byte[] param) throws NetworkTimeoutException, IOException {
        // 15 * 1000 = 15000 ms, applied separately to connect and to read.
        return this.postWithTimeout(sourceUrl, param, 15 * 1000);
    }

    public byte[] postWithTimeout(String sourceUrl, byte[] param, int timeout) throws NetworkTimeoutException, IOException {
        boolean isNetworkConnected = NetworkChecker.isNetworkAvailable(AppContext.getContext());
        // Returning null without sending lets ApiClient report it as no server response.
        if (!isNetworkConnected) {
            return null;
        }
        byte[] resultByte = null;
        HttpURLConnection urlConn;
        try {
            URL url = new URL(sourceUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(timeout);
            urlConn.setReadTimeout(timeout);
            urlConn.setDoOutput(true);
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            urlConn.setInstanceFollowRedirects(true);
            //设置gzip压缩
            urlConn.setRequestProperty("Accept-Encoding", "gzip");
            urlConn.connect();

            DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
            dos.write(param);
            dos.flush();
            dos.close();

            // For an error status, getInputStream below throws IOException, which the catch logs
            // and turns into a null result.
            responseCode = urlConn.getResponseCode();
            Logger.info(LOG_TAG, "getBodyStrByPost", "content length:" + urlConn.getContentLength());
            Logger.info(LOG_TAG, "getBodyStrByPost", "ResponseCode:" + responseCode);

            InputStream in = urlConn.getInputStream();
            boolean gzip;
            boolean chunk;
            String contentEncoding = urlConn.getContentEncoding();
            String transferEncoding = urlConn.getHeaderField("Transfer-Encoding");
            Logger.info(LOG_TAG, "Encoding", "Content-Encoding:" + urlConn.getContentEncoding());
            Logger.info(LOG_TAG, "Encoding", "Transfer-Encoding:" + transferEncoding);
            // The match is a case-insensitive substring, so "GZIP" also selects the gzip reader.
            gzip = (contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") > -1);
            chunk = (transferEncoding != null && transferEncoding.toLowerCase().indexOf("chunked") > -1);

            if (gzip) {
                resultByte = readGzipBody(in);
            } else {
                resultByte = readPlainBody(in);
            }
            in.close();
            urlConn.disconnect();
        } catch (Exception e) {
            // Example: timeouts at 0 s, 30 s and 70 s show the toast only at 0 s and 70 s, since
            // each toast needs more than 60 s since the last. The exception is thrown every time.
            if (e instanceof SocketTimeoutException) {
                //1分钟只弹1次超时提醒
                if (lastTimeoutWarningMillis == 0
                        || System.currentTimeMillis() - lastTimeoutWarningMillis > 60 * 1000) {
                    AppContext.showToast("网络连接超时,请检查网络!");
                    lastTimeoutWarningMillis = System.currentTimeMillis();
                }

                throw new NetworkTimeoutException("");
            }

            // Other exceptions are not rethrown. resultByte is assigned only after a full read, so
            // a failure before that returns null.
            Logger.info(LOG_TAG, "Exception", "Exception:" + e.getMessage());
            e.printStackTrace();
        }

        return resultByte;
    }

    /**
     * Decompresses everything into memory in 1024-byte reads. A stream without a gzip header makes
     * the GZIPInputStream constructor throw.
     */
    static private byte[] readGzipBody(InputStream in) throws Exception {
        GZIPInputStream gzin = new GZIPInputStream(in);

        // read the bytes and decompress (placing the decompressed bytes in the baos object)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = gzin.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        // write out the uncompressed contents
        byte[] resultByte = baos.toByteArray();

        // go ahead and cleanup
        baos.flush();
        baos.close();
        gzin.close();
        return resultByte;
    }

    /**
     * Masks to 0..255 and pads to two digits: 0x0A gives "0a", and byte -1 gives "ff".
     */
    public static String toHex(byte b) {
        StringBuilder sb = new StringBuilder();
        if (Integer.toHexString(0xFF & b).length() < 2) {
            sb.append(0);
        }
        sb.append(Integer.toHexString(0xFF & b));
        return sb.toString();
    }

    /**
     * Copies until read returns -1. A read of 0 bytes just loops again.
     */
    public static void copyStream(InputStream in, OutputStream out, int bufferSz)
            throws IOException {
        byte[] buff = new byte[bufferSz];
        int len;
        while ((len = in.read(buff)) >= 0) {
            out.write(buff, 0, len);
        }
    }

    /**
     * Reads to end of stream into memory, 1024 bytes at a time.
     */
    static private byte[] readPlainBody(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] resultByte = baos.toByteArray();
        // go ahead and cleanup
        baos.flush();
        baos.close();
        return resultByte;
    }

    public int getResponseCode() {
        return responseCode;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        List<Byte> bList = readChunkList(in);
        byte[] rArray = new byte[bList.size()];
        for (int i = 0; i < bList.size(); i++) {
            rArray[i] = bList.get(i);
        }
        bList.clear();
        return rArray;
    }

    /**
     * Reads one size line, then exactly that many single-byte reads, and recurses for the next
     * chunk until a size of 0 stops it. Each chunk adds one recursion level.
     */
    private static List<Byte> readChunkList(InputStream in) throws IOException {
        int size = readChunkSize(in);
        List<Byte> list = new ArrayList<Byte>();
        int r = 0;
        for (int i = 0; i < size; i++) {
            r = in.read();
            list.add((byte) r);
        }
        if (size > 0) {
            list.addAll(readChunkList(in));
        }
        return list;
    }

    /**
     * Collects bytes until the value after the byte cast equals -1, logs each as two upper-case
     * hex digits, then decodes them as UTF-8.
     */
    private static String readChunkLine(InputStream in) throws IOException {
        int c = 0;
        List<Byte> list = new ArrayList<Byte>();
        do {
            c = (byte) in.read();
            list.add((byte) c);
        } while (c != -1);

        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0XFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            Logger.info(LOG_TAG, "Encoding", "byte:+++" + hex.toUpperCase());
        }
        list.clear();
        return new String(bytes, CHARSET);
    }

    private static int readChunkSize(InputStream in) throws IOException {
        // If the first line is blank, a second line is read and used instead.
        String line = readChunkLine(in).trim();
        if (isBlank(line)) {
            line = readChunkLine(in).trim();
        }
        // One leading "0" does not change the hex value: "1a" becomes "01a" and parses as 26.
        line = line.length() < 4 ? "0" + line : line;
        return Integer.valueOf(line, 16);
    }

    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        return s.trim().length() == 0;
    }

    // 解码方法：
    private static byte[] decodeChunked(InputStream in) throws Exception {
        // Each chunk is a hex length, CRLF, that many data bytes and CRLF. The data parts are
        // copied into outBuff, which is sized to the whole input so it can hold them.
        byte[] inBytes = readPlainBody(in);
        ByteBuffer bb = ByteBuffer.allocate(inBytes.length);
        bb.put(inBytes);
        bb.flip();
        int startIdx = bb.position();
        int maxIdx = bb.limit();

        ByteBuffer outBuff = ByteBuffer.allocate(inBytes.length);
        while (true) {
            // Scans for the CRLF that ends the size line. The relative get calls then move bb past
            // the size, CRLF, data and trailing CRLF.
            for (int idx = startIdx; idx < maxIdx - 1; ++idx) {
                byte b1 = bb.get(idx);
                byte b2 = bb.get(idx + 1);
                if (b1 == 0x0d && b2 == 0x0a) {
                    int lenSize = idx - startIdx;
                    byte[] dst = new byte[lenSize];
                    bb.get(dst);
                    byte[] tmpArr = new byte[2];
                    bb.get(tmpArr);// 余2
                    int curLen = Integer.parseInt(new String(dst), 16);

                    byte[] chunk = new byte[curLen];
                    bb.get(chunk);
                    outBuff.put(chunk);

                    byte[] tail = new byte[2];
                    bb.get(tail);// 余2

                    // Example: for "5\r\nhello\r\n0\r\n\r\n" the CRLF is at idx 1 and curLen is 5,
                    // so startIdx = 1 + 4 + 5 = 10, the final "0".
                    startIdx = idx + 4 + curLen;
                    break;
                }
            }

            // The terminating "0" CRLF CRLF at startIdx ends the loop, and its five bytes are
            // consumed below.
            if (bb.get(startIdx) == '0' && bb.get(startIdx + 1) == 0x0d
                    && bb.get(startIdx + 2) == 0x0a && bb.get(startIdx + 3) == 0x0d
                    && bb.get(startIdx + 4) == 0x0a) {
                break;
            }
        }
        outBuff.flip();

        byte[] finalTail = new byte[5];
        bb.get(finalTail);

        return outBuff.array();
    }

}
