package cn.fendedex.base.util;

/**
 * The signed-in user's token that requests carry.
 */
public class TokenHolder {

    private static String token;

    public static void setToken(String token) {
        TokenHolder.token = token;
    }

    public static void clearToken() {
        token = null;
    }

    public static String getToken() {
        return token;
    }
}
