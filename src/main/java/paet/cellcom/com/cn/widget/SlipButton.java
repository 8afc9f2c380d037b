/*
 * Draws a two-colour switch itself and flips its state on every click, redrawing and then telling
 * the listener. setCheck changes the state without calling the listener, so code can set the
 * starting state silently.
 */
package paet.cellcom.com.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// An on/off switch: a tap flips it.
public class SlipButton extends View {

	private boolean nowChoose = false;
	private OnChangedListener changedListener;
	private Paint paint = new Paint();

	public SlipButton(Context context) {
		super(context);
		// Being clickable lets taps reach performClick through View's own touch handling.
		setClickable(true);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		paint.setColor(nowChoose ? 0xff2e7d32 : 0xff9e9e9e);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(0xffffffff);
		if (nowChoose) {
			// The white knob fills the right half when on and the left half when off, inset by 2
			// px: for w 100 and h 40 it spans x 52..98 when on and 2..48 when off.
			canvas.drawRect(w / 2 + 2, 2, w - 2, h - 2, paint);
		} else {
			canvas.drawRect(2, 2, w / 2 - 2, h - 2, paint);
		}
	}

	@Override
	public boolean performClick() {
		nowChoose = !nowChoose;
		invalidate();
		if (changedListener != null) {
			changedListener.OnChanged(nowChoose);
		}
		// super.performClick runs any OnClickListener after the changed listener has seen the new
		// state.
		return super.performClick();
	}

	public void SetOnChangedListener(OnChangedListener l) {
		changedListener = l;
	}

	public void setCheck(boolean isChecked) {
		nowChoose = isChecked;
		invalidate();
	}

	public interface OnChangedListener {
		public void OnChanged(boolean CheckState);
	}
}
