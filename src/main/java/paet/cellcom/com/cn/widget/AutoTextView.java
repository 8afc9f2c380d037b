/*
 * A TextSwitcher whose two single-line TextViews come from makeView; setText writes the hidden one
 * and switches to it with the current in and out animations. next makes the new line enter from
 * below while the old leaves upward, and previous does the reverse. With neither called, the
 * switch runs with no animation.
 */
package paet.cellcom.com.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

// A one-line news ticker: next() or previous() picks the direction in which the following
// setText rolls the lines.
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory calls makeView twice straight away to build both children, so the colour and
		// single-line setting apply to each.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setSingleLine(true);
		t.setTextColor(0xff333333);
		return t;
	}

	// Taken from the displayed child, so that setText fills the view that showNext brings in.
	@Override
	public View getNextView() {
		return getChildAt(getDisplayedChild() == 0 ? 1 : 0);
	}

	public void next() {
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	public void previous() {
		setInAnimation(slide(-1f, 0f));
		setOutAnimation(slide(0f, 1f));
	}

	private Animation slide(float fromY, float toY) {
		// Offsets are fractions of the view's own height: 1 is a full height below and -1 a full
		// height above, so (1, 0) slides in from below over 300 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		return animation;
	}
}
