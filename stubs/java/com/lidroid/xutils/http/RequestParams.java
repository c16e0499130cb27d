// Stand-in for xUtils 2's RequestParams (not served by any registry here): an ordered list of
// form fields that HttpUtils sends as an application/x-www-form-urlencoded UTF-8 body.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public RequestParams() {
    }

    /** Adds one field; a null value is sent as an empty string. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value == null ? "" : value });
    }

    /** The fields in the order added, encoded as name=value pairs joined by '&'. */
    public String toUrlEncodedForm() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair[0], "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
