// Stand-in for the maker's client framework (com.zsxf.framework): unwraps an answer body (plain JSON in this protocol).
package com.zsxf.framework.bean;

public class ResponseBaseUtils {

    /**
     * The backend answers plain JSON, so the body is returned as it comes.
     */
    public static String getRealResponse(String response) {
        return response;
    }
}
