// Stand-in for the Appnext SDK's entry point (com.appnext.base), which no registry here serves:
// there is no ad server to register with, so init does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
