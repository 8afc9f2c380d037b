/*
 * Behaves exactly as a plain ScrollView; both constructors only pass their arguments on and add no
 * behaviour.
 */
package paet.cellcom.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

	public BounceScrollView(Context context) {
		super(context);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
