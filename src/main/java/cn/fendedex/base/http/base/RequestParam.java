package cn.fendedex.base.http.base;

import cn.fendedex.base.util.TokenHolder;

/**
 * The request body that Gson writes: the method, its params, the client info and the token.
 */
public class RequestParam {
    private String method;
    private BaseParam params;
    private ClientParam client;
    private String token;

    public RequestParam(String method, BaseParam params) {
        this.method = method;
        this.params = params;
        this.client = new ClientParam();
        this.token = TokenHolder.getToken();
    }
}
