// Stand-in for the unserved library com.michael.mtool: only the member this app calls.
package com.michael.mtool;

import android.app.Activity;
import android.graphics.Point;

public class MTool {

    /**
     * The size of the activity's window in pixels.
     */
    public static Point getWindowScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
