// Stand-in for the support-v4 library's ContextCompat: reads the colour from the context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Unlike the library, this has no fallback below API 23, where Context.getColor does not
     * exist.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
