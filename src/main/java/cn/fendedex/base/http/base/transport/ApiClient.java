/*
 * Posts an already serialized JSON request and returns the decoded reply text. post and
 * postAssistant each take the URL from a system property with a built-in fallback, then share
 * doPost. doPost encodes the body with ByteCodec, sends it through HttpConnection, checks and
 * decodes the reply, and logs both sides with password values masked.
 */
package cn.fendedex.base.http.base.transport;

import java.util.Date;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.codec.ByteCodec;
import cn.fendedex.base.util.logging.Logger;

public class ApiClient {

    private static final String LOG_TAG = "c";

    private static Date lastErrorTime = null;//上次报警时间

    public static String post(String message) throws Exception {
        String url = System.getProperty("api.url", AppContext.ONLINE_API_URL);
        return doPost(url, message);
    }

    public static String postAssistant(String message) throws Exception {
        String url = System.getProperty("assistant.url", "http://assistant-aliyun.rentshop.example/api");
        return doPost(url, message);
    }

    private static String doPost(String serviceUrl, String message) throws Exception {
        // 请求参数格式
        String request = message;

        //移除密码再写到log
        if (request.contains("\"password\":\"")) {
            // Only the logged copy is masked, and the original message is what gets sent. The
            // non-greedy pattern stops at the next quote, so "password":"abc" becomes
            // "password":"*".
            request = request.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
        }

        HttpConnection connection = new HttpConnection();

        long start = System.currentTimeMillis();
        byte[] responseBytes = connection.post(serviceUrl, ByteCodec.encode(message.getBytes()));
        // HttpConnection returns null when offline or after a non-timeout failure, and an empty
        // body is treated the same way.
        if (responseBytes == null || responseBytes.length == 0) {
            throw new Exception("服务器无响应，请稍后再试");
        }
        long end = System.currentTimeMillis();
        long size = responseBytes.length;
        StringBuffer resultStr = new StringBuffer();

        if (ByteCodec.isValid(responseBytes)) {
            ByteCodec.decode(responseBytes, resultStr);
        } else {
            throw new Exception("服务数据异常，请稍后再试");
        }

        String response = resultStr.toString();
        //移除密码再写到log
        String logResponse = response;
        if (logResponse.contains("\"password\":\"")) {
            logResponse = logResponse.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
        }

        //耗时1秒以上，写到error,否则用info
        String logMessage = String.format("time:%s`size:%s\nrequest:%s\nresponse:%s", end - start, size, request, logResponse);
        // The timing covers the network call only, not decoding, and anything over 1000 ms is
        // logged at error level.
        if ((end - start) > 1000) {
            Logger.error(LOG_TAG, "doPost", logMessage);
        } else {
            Logger.info(LOG_TAG, "doPost", logMessage);
        }
        return response;
    }
}
