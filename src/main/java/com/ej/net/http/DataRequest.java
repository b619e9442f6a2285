/*
 * Data request that adds query parameters for GET and a raw string payload that is sent as the
 * body or as the form's data field.
 */
package com.ej.net.http;

import java.util.HashMap;
import java.util.Map;

public final class DataRequest extends HttpRequest {

    private Map<String , String > paramGet = new HashMap<>();
    private String requestData ;


    /**
     * Builds the query string from the map. The first pair is prefixed with ? and later pairs with
     * &, so a=1 and b=2 give ?a=1&b=2 in map order. An empty map gives an empty string, which
     * leaves the URL unchanged.
     */
    String getUrlParams() {
        StringBuffer buffer = new StringBuffer();
        for(String key : paramGet.keySet()){
            if( buffer.length()>0 ) {
                buffer.append("&");
            }else {
                buffer.append("?");
            }
            buffer.append(key);
            buffer.append("=");
            buffer.append(paramGet.get(key));
        }
        return buffer.toString();
    }

    String getPostData() throws Exception {
        return requestData;
    }

    public void addGetParam(String key , String value ) {
        paramGet.put(key ,value);
    }

    public void setPostData(String data ) {
        this.requestData = data;
    }
}
