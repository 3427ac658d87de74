// Replacement for the XRefreshView library: the scroll view that an XRefreshView can host; it lets a list inside
// it take the height of all its rows.
package refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

public class XScrollView extends NestedScrollView {
    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
