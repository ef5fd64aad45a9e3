// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a text footer shown while more items load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Loading...");
        setVisibility(GONE);
    }
}
