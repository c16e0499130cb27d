// Stand-in for xUtils 2's HttpRequest (not served by any registry here): only its HttpMethod
// enum is used, to choose between GET and POST in HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
