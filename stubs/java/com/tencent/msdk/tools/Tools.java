// Stand-in for Tencent MSDK's Tools: a toast.
package com.tencent.msdk.tools;

import android.content.Context;
import android.widget.Toast;

public class Tools {
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
