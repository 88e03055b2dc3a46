// Stand-in for the maker's client framework (com.zsxf.framework): empty checks for text.
package com.zsxf.framework.util;

public class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
