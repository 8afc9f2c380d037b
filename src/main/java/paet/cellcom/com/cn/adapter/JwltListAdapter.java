/*
 * Lists forum thread entries, binding the author, a creation time relative to today and the title
 * into rows that are reused through a holder stored in the view's tag. formatCreateTime turns a
 * "date time" string into a label such as today, yesterday or a dated form, and on any parse
 * failure it falls back to the raw string. addAll appends to the current list, while add swaps in
 * a new list; both then refresh the view.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.JwlthtBean;
import paet.cellcom.com.cn.util.LogMgr;

public class JwltListAdapter extends BaseAdapter
{
	private List<JwlthtBean> list;
	private LayoutInflater mInflater;
	private Context ctx;
	public JwltListAdapter(Context ctx, List<JwlthtBean> list)
	{
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}


	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * getView looks up only the first three views, so the other fields stay null.
	 */
	private class Holder
	{
		private TextView username_tv;
		private TextView createtime_tv;
		private TextView content_tv;
		private ImageView more_iv;
		private TextView more_tv;
		private LinearLayout reply_content_ll;
		private LinearLayout good_ll;
		private LinearLayout reply_ll;
		private TextView reply1_tv;
		private TextView reply2_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// 当未初始化视图时才初始化convertView
		if (convertView == null)
		{
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.paet_myjw_jwlt_item, null);
			holder.username_tv = (TextView) convertView.findViewById(R.id.username_tv);
			holder.createtime_tv = (TextView) convertView.findViewById(R.id.createtime_tv);
			holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);


			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		JwlthtBean bean = list.get(position);
		holder.username_tv.setText(bean.getUsername());
		holder.createtime_tv.setText(formatCreateTime(bean.getCreatetime()));
		holder.content_tv.setText(bean.getTitle());

		return convertView;
	}

	/**
	 * Appends in place, so the list passed to the constructor grows as well.
	 */
	public void addAll(List<JwlthtBean> list)
	{
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the backing list reference instead of appending; later addAll calls then change
	 * this new list.
	 */
	public void add(List<JwlthtBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public List<JwlthtBean> getList()
	{
		return list;
	}

	public String formatCreateTime(String createtime)
	{
		String formatTime = createtime;
		try
		{
			// Expects the date and time to be separated by one space, the date as year-month-day
			// and the time as hour:minute with optional further fields; a missing part, a
			// non-numeric field or a null input throws, is caught below and returns the input
			// unchanged.
			String[] data = createtime.split(" ");
			String[] date = data[0].split("-");
			String[] time = data[1].split(":");
			int year = Integer.parseInt(date[0]);
			int month = Integer.parseInt(date[1]);
			int day = Integer.parseInt(date[2]);

			Calendar today = Calendar.getInstance();

			int today_year = today.get(Calendar.YEAR);
			int today_month = today.get(Calendar.MONTH) + 1;
			int today_day = today.get(Calendar.DAY_OF_MONTH);

			// Yesterday is found with Calendar arithmetic, so month and year boundaries roll over
			// correctly.
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DAY_OF_MONTH, -1);

			int yesterday_year = yesterday.get(Calendar.YEAR);
			int yesterday_month = yesterday.get(Calendar.MONTH) + 1;
			int yesterday_day = yesterday.get(Calendar.DAY_OF_MONTH);

			// Year, month and day are compared as parsed ints, so leading zeros make no
			// difference; hour and minute keep their original text and are joined by a full-width
			// colon, e.g. a time of "08:30:00" gives "今天 08：30".
			if (year == today_year && month == today_month && day == today_day)
			{
				formatTime = "今天 " + time[0] + "：" + time[1];
			}
			else if (year == yesterday_year && month == yesterday_month && day == yesterday_day)
			{
				formatTime = "昨天 " + time[0] + "：" + time[1];
			}
			else if (year < today_year)
			{
				// Used only for earlier years; a later year, or another day of the current year,
				// falls through to the last branch, which leaves out the year.
				formatTime = "" + year + "年" + month + "月" + day + "日 " + time[0] + "：" + time[1];
			}
			else
			{
				formatTime = "" + month + "月" + day + "日 " + time[0] + "：" + time[1];
			}

		}
		catch (Exception e)
		{
			LogMgr.showLog("e.toString()------------>" + e.toString());
		}

		return formatTime;
	}

}
