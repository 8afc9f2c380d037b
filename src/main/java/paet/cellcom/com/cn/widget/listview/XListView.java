/*
 * Adds a header and a footer to the list, follows touch moves to set the header hint and start a
 * refresh, and starts a load-more on a footer tap or when scrolling stops at the last row.
 * mPullRefreshing and mPullLoading keep each action from starting twice, so the listener's
 * onRefresh or onLoadMore is called once per run. The host must call stopRefresh or stopLoadMore
 * when its work ends, or no further refresh or load can start.
 */
package paet.cellcom.com.cn.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import paet.cellcom.com.cn.R;

// A list with a refresh header (pull down at the top) and a load-more footer (tap it, or
// scroll to the end).
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Pixels, in raw screen y, that the finger must move down from the press for the header to
	 * read ready and for the release to refresh.
	 */
	private static final int PULL_DELTA = 50;

	private IXListViewListener mListViewListener;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * Raw y of the last ACTION_DOWN; -1 until the first press.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registered on super, so the list receives its own scroll states; a later
		// setOnScrollListener from a caller would replace it and stop load-on-scroll.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added with no data and not selectable, so positions shift by one: the first data row is
		// position 1.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer counts as a row too, so getCount is the data rows plus two and getCount() - 1
		// is the footer's position.
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only the content inside the header is hidden; the header row itself stays in the list.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		// Resets only the flag and the hint text; the time line changes only through
		// setRefreshTime.
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startRefresh() {
		// Returns quietly when disabled or while a refresh is running, so a second release can't
		// call onRefresh again.
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Updated only while the header is in view and no refresh is running: a 60 px drag
			// down reads ready, a 40 px one reads normal.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
				mHeaderHint.setText(ev.getRawY() - mDownY > PULL_DELTA ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing more than 50 px below the press with the top in view starts a refresh;
			// exactly 50 does not.
			if (getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > PULL_DELTA) {
				startRefresh();
			}
			break;
		}
		// Every event still goes on to ListView, so scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle with the footer as the last visible row starts a load; startLoadMore's own checks
		// stop repeats while one is running.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
