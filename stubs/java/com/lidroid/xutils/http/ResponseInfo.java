// Stand-in for xUtils 2's ResponseInfo (not served by any registry here): carries the response
// body (a String) handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
