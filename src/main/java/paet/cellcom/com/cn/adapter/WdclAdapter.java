/*
 * Binds a list of Wdcl records to rows that switch between a read-only display and an inline edit
 * form. getView fills the display text, resets the row to display mode, and wires its buttons.
 * Modify copies the record into the edit fields. Submit validates them, writes them back into the
 * record and passes it to the hosting WdclActivity through updateWdcl; delete and plate-type
 * selection are also handed to that activity, so the context must be a WdclActivity. Touch
 * listeners store the touched row and field in the shared fields index and item, which getView
 * reads on later binds to put focus back on that field.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.grzx.WdclActivity;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.RegExpValidator;

/**
 * Holds the caller's list by reference, so changes made to it elsewhere show here only after
 * notifyDataSetChanged.
 */
public class WdclAdapter extends BaseAdapter {

	// 适配器的数据源
	private List<Wdcl> list = null;

	/**
	 * Position of the row whose edit field was last touched; -1 until any touch, which turns focus
	 * restoring off in getView.
	 */
	private int index = -1;
	/**
	 * Which field of that row was touched: 0 jsznumet, 1 carnumet, 2 cartengineet, 3 cardidet; any
	 * other value restores nothing.
	 */
	private int item = -1;

	/**
	 * Used to inflate rows and cast to WdclActivity in every click handler, so any other Context
	 * type fails on the first click.
	 */
	private Context context;

	public WdclAdapter(Context context, List<Wdcl> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
		// once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.paet_grzx_wdcl_item, null);
			holder = new ViewHolder();
			holder.jsznumtv = (TextView) convertView
					.findViewById(R.id.jsznumtv);
			holder.cartypetv = (TextView) convertView
					.findViewById(R.id.cartypetv);
			holder.carnumtv = (TextView) convertView.findViewById(R.id.carnumtv);
			holder.cardidtv = (TextView) convertView.findViewById(R.id.cardidtv);
			holder.cartenginetv = (TextView) convertView
					.findViewById(R.id.cartenginetv);

			holder.jsznumet = (EditText) convertView
					.findViewById(R.id.jsznumet);
			// The plate-type field is a TextView filled from a dialog, not typed, and its numeric
			// code travels in the view's tag.
			holder.cartypeet = (TextView) convertView
					.findViewById(R.id.cartypeet);
			holder.carnumet = (EditText) convertView.findViewById(R.id.carnumet);
			holder.cardidet = (EditText) convertView.findViewById(R.id.cardidet);
			holder.cartengineet = (EditText) convertView
					.findViewById(R.id.cartengineet);

			holder.modifybtn = (Button) convertView
					.findViewById(R.id.modifybtn);

			holder.subbtn = (Button) convertView.findViewById(R.id.subbtn);
			holder.deletebtn = (Button) convertView.findViewById(R.id.deletebtn);
			holder.cancelbtn = (Button) convertView.findViewById(R.id.cancelbtn);

			holder.ivpopuline = (ImageView) convertView
					.findViewById(R.id.ivpopuline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the anonymous listeners below keep this row's record rather than whichever
		// record the view shows later.
		final Wdcl wdcl = list.get(position);
		LogMgr.showLog("wdcl.getNo()------------>" + wdcl.getNo());
		LogMgr.showLog("wdcl.getJSZ()------------>" + wdcl.getJSZ());
		LogMgr.showLog("wdcl.getJSZ()------------>" + wdcl.getJSZ());
		LogMgr.showLog("wdcl.getHPZL()------------>" + wdcl.getHPZL());
		LogMgr.showLog("wdcl.getCarNo()------------>" + wdcl.getCarNo());
		LogMgr.showLog("wdcl.getDABH()------------>" + wdcl
				.getDABH());
		LogMgr.showLog("wdcl.getFDJH()------------>" + wdcl
				.getFDJH());

		holder.jsznumtv.setText(wdcl.getJSZ());
		// The code is shown as a name via getCpType, so an unknown code shows as empty text.
		holder.cartypetv.setText(getCpType(wdcl.getHPZL()));
		holder.carnumtv.setText(wdcl.getCarNo());
		holder.cartenginetv.setText(wdcl.getFDJH());
		holder.cardidtv.setText(wdcl.getDABH());

		// Each bind starts in display mode, because a recycled view may still show another row's
		// edit form.
		setVisible(holder, false);

		// 设置Layout控件的动作
		initListener(holder, position);

		// Hides the divider only under the last row; e.g. with 3 records, position 2 has no line.
		if (position == list.size()-1) {
			holder.ivpopuline.setVisibility(View.GONE);
		} else {
			holder.ivpopuline.setVisibility(View.VISIBLE);
		}

		// holder is reassigned above and so cannot be captured by anonymous classes; this final
		// copy can.
		final ViewHolder holderRef = holder;

		// The dialog gets the field itself to fill in; submit later reads the type code from that
		// field's tag.
		holder.cartypeet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((WdclActivity) context).chooseCphTypeDialog(holderRef.cartypeet);
			}
		});

		// Switches to edit mode and prefills from the record, putting the raw HPZL code in the tag
		// while the text shows its name.
		holder.modifybtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setVisible(holderRef, true);

				holderRef.jsznumet.setText(wdcl.getJSZ());
				holderRef.cartypeet.setText(getCpType(wdcl.getHPZL()));
				holderRef.cartypeet.setTag(wdcl.getHPZL());
				holderRef.carnumet.setText(wdcl.getCarNo());
				holderRef.cartengineet.setText(wdcl.getFDJH());
				holderRef.cardidet.setText(wdcl.getDABH());
			}
		});

		holder.subbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String jszNo = holderRef.jsznumet.getText()
						.toString();
				String carNo = holderRef.carnumet.getText()
						.toString();
				// The type is read from the tag, not the text, so the record keeps the code and
				// not the display name.
				String carType = (String) holderRef.cartypeet.getTag();
				String carEngineNo = holderRef.cartengineet.getText()
						.toString();
				String carIdNo = holderRef.cardidet.getText()
						.toString();

				// Checks run in order and only the first failure is shown. The licence number must
				// also pass RegExpValidator.IsIDcard. The checks trim, but untrimmed values are
				// stored, so " 123 " is saved with its spaces.
				if (TextUtils.isEmpty(jszNo.trim())) {
					((WdclActivity) context).ShowMsg("请输入驾驶证号！");
				} else if (!RegExpValidator.IsIDcard(jszNo.trim())) {
					((WdclActivity) context).ShowMsg("请输入正确的驾驶证号！");
				} else if (TextUtils.isEmpty(carNo.trim())) {
					((WdclActivity) context).ShowMsg("请输入车牌号码！");
				} else if (TextUtils.isEmpty(carType.trim())) {
					((WdclActivity) context).ShowMsg("请选择车牌类型！");
				} else if (TextUtils.isEmpty(carEngineNo.trim())) {
					((WdclActivity) context).ShowMsg("请输入发动机号！");
				} else if (TextUtils.isEmpty(carIdNo.trim())) {
					((WdclActivity) context).ShowMsg("请输入驾驶证档案编号！");
				} else {
					// The record is the same object the list holds, so the list carries the new
					// values as soon as these setters run.
					wdcl.setJSZ(jszNo);
					wdcl.setCarNo(carNo);
					wdcl.setHPZL(carType);
					wdcl.setFDJH(carEngineNo);
					wdcl.setDABH(carIdNo);

					((WdclActivity) context).updateWdcl(wdcl,1);
				}
			}
		});

		// Deleting is left to the activity's dialog; the adapter does not remove the record from
		// its list itself.
		holder.deletebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((WdclActivity) context).showNoticeDialog(wdcl);
			}
		});

		// Cancelling only hides the form; nothing is written, and the next modify refills the
		// fields from the record.
		holder.cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setVisible(holderRef, false);
			}
		});

		// 刷新后恢复最近触摸的输入框的焦点
		if (index != -1) {
			// Only the row at the stored position regains focus; e.g. touching carnumet in row 2
			// sets index 2 and item 1, and the next bind of position 2 focuses carnumet.
			if (index == position) {
				switch (item) {
				case 0:
					holder.jsznumet.requestFocus();
					break;
				case 1:
					holder.carnumet.requestFocus();
					break;
				case 2:
					holder.cartengineet.requestFocus();
					break;
				case 3:
					holder.cardidet.requestFocus();
					break;
				default:
					break;
				}
			}
		}

		return convertView;
	}

	/**
	 * Replaces the list reference rather than appending to it, then redraws every row.
	 */
	public void addList(List<Wdcl> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * true shows the edit form (inputs, submit, cancel) and hides the display text and
	 * modify/delete buttons; false does the reverse. GONE, unlike INVISIBLE, makes hidden views
	 * take no space.
	 */
	public void setVisible(ViewHolder holder, boolean flag) {
		int vp = View.VISIBLE;
		int hp = View.GONE;
		if (flag) {
			vp = View.GONE;
			hp = View.VISIBLE;
		}

		holder.jsznumtv.setVisibility(vp);
		holder.cartypetv.setVisibility(vp);
		holder.carnumtv.setVisibility(vp);
		holder.cardidtv.setVisibility(vp);
		holder.cartenginetv.setVisibility(vp);
		holder.modifybtn.setVisibility(vp);
		holder.deletebtn.setVisibility(vp);

		holder.jsznumet.setVisibility(hp);
		holder.cartypeet.setVisibility(hp);
		holder.carnumet.setVisibility(hp);
		holder.cardidet.setVisibility(hp);
		holder.cartengineet.setVisibility(hp);
		holder.subbtn.setVisibility(hp);
		holder.cancelbtn.setVisibility(hp);

	}

	// 存放控件
	static class ViewHolder {
		TextView jsznumtv;
		TextView cartypetv;
		TextView carnumtv;
		TextView cardidtv;
		TextView cartenginetv;
		EditText jsznumet;
		TextView cartypeet;
		EditText carnumet;
		EditText cardidet;
		EditText cartengineet;
		Button modifybtn;
		Button subbtn;
		Button deletebtn;
		Button cancelbtn;
		ImageView ivpopuline;

	}

	/**
	 * Maps plate-type codes "1" to "27" to names. Codes 1–9 match with or without a leading zero,
	 * so "7" and "07" give the same name. Codes from 10 up must match exactly. null or any other
	 * string gives "".
	 */
	public String getCpType(String num){
		String type = "";
		if (null != num) {
			if (num.equals("1") || num.equals("01")) {
				type = "大型汽车";
			} else if (num.equals("2") || num.equals("02")) {
				type = "小型汽车";
			} else if (num.equals("3") || num.equals("03")) {
				type = "使馆汽车";
			} else if (num.equals("4") || num.equals("04")) {
				type = "领馆汽车";
			} else if (num.equals("5") || num.equals("05")) {
				type = "境外汽车";
			} else if (num.equals("6") || num.equals("06")) {
				type = "外籍汽车";
			} else if (num.equals("7") || num.equals("07")) {
				type = "普通摩托车";
			} else if (num.equals("8") || num.equals("08")) {
				type = "轻便摩托车";
			} else if (num.equals("9") || num.equals("09")) {
				type = "使馆摩托车";
			} else if (num.equals("10")) {
				type = "领馆摩托车";
			} else if (num.equals("11")) {
				type = "境外摩托车";
			} else if (num.equals("12")) {
				type = "外籍摩托车";
			} else if (num.equals("13")) {
				type = "低速车";
			} else if (num.equals("14")) {
				type = "拖拉机";
			} else if (num.equals("15")) {
				type = "挂车";
			} else if (num.equals("16")) {
				type = "教练汽车";
			} else if (num.equals("17")) {
				type = "教练摩托车";
			} else if (num.equals("18")) {
				type = "试验汽车";
			} else if (num.equals("19")) {
				type = "试验摩托车";
			} else if (num.equals("20")) {
				type = "临时入境汽车";
			} else if (num.equals("21")) {
				type = "临时入境摩托车";
			} else if (num.equals("22")) {
				type = "临时行驶车";
			} else if (num.equals("23")) {
				type = "警用汽车";
			} else if (num.equals("24")) {
				type = "警用摩托";
			} else if (num.equals("25")) {
				type = "原农机号牌";
			} else if (num.equals("26")) {
				type = "香港入出境车";
			} else if (num.equals("27")) {
				type = "澳门入出境车";
			}
			// Logged only for non-null input, including when no code matched.
			LogMgr.showLog("type------------>" + type);
		}

		return type;
	}
	
	/********************************************** 用户界面的事件处理 *********************************/

	// 设置Layout控件的动作
	private void initListener(ViewHolder holder, final int position) {
		// Each touch listener returns false so the touch is not consumed and the EditText still
		// takes focus and places the cursor as usual.
		holder.jsznumet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogMgr.showLog("holder.jsznumet");
				index = position;
				item = 0;
				return false;
			}
		});

		holder.carnumet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogMgr.showLog("holder.carnumet");
				index = position;
				item = 1;
				return false;
			}
		});

		holder.cartengineet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogMgr.showLog("holder.cartengineet");
				index = position;
				item = 2;
				return false;
			}
		});

		holder.cardidet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogMgr.showLog("holder.cardidet");
				index = position;
				item = 3;
				return false;
			}
		});

	}
}
