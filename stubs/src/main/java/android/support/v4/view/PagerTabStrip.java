/*
 * Stand-in for the support library's PagerTabStrip, which the support-v4 r7 jar (the one served
 * as a plain jar) does not hold yet: the title strip of a ViewPager with an indicator bar under
 * the current title, a text colour and a dimmed alpha for the other titles.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagerTabStrip extends PagerTitleStrip {
	private final Paint indicator = new Paint();
	private float nonPrimaryAlpha = 0.6f;

	public PagerTabStrip(Context context) {
		this(context, null);
	}

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setTabIndicatorColorResource(int resId) {
		indicator.setColor(getContext().getResources().getColor(resId));
		invalidate();
	}

	public void setNonPrimaryAlpha(float alpha) {
		nonPrimaryAlpha = alpha;
		requestLayout();
	}

	public void setTextColor(int color) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TextView) {
				((TextView) getChildAt(i)).setTextColor(color);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The strip holds the previous, current and next titles in that order.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == 1 ? 1f : nonPrimaryAlpha);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getChildCount() > 1) {
			android.view.View current = getChildAt(1);
			canvas.drawRect(current.getLeft(), getHeight() - 6, current.getRight(), getHeight(), indicator);
		}
	}
}
