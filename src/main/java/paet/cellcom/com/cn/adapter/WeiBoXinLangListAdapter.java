/*
 * Adapts a list of status beans to a list widget: each row is inflated from one layout and shows
 * the user's name, the formatted creation time and the text, with the stretch from the first to
 * the last '#' tinted. The adapter works on the caller's own list, so put, putAll, putAllOnFirst,
 * remove and clear change that list in place and then call notifyDataSetChanged so the widget asks
 * getCount and getView again. getTengXun hands back that same list.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.XinLangResultStatusBean;
import paet.cellcom.com.cn.util.ContextUtil;

public class WeiBoXinLangListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Stored by reference, not copied, so edits made through the caller's reference show up here
     * too; getCount and getItem throw if it is null.
     */
    private List<XinLangResultStatusBean> xinLangResultStatusBeans;
    private LayoutInflater mInflater;

    public WeiBoXinLangListAdapter(Context c,List<XinLangResultStatusBean> xinLangResultStatusBeans) {
        super();
        context = c;
        this.xinLangResultStatusBeans = xinLangResultStatusBeans;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return xinLangResultStatusBeans.size();
    }

    public Object getItem(int position) {
        return xinLangResultStatusBeans.get(position);
    }

    public long getItemId(int position) {
        // The row id is the bean's hashCode, so two beans with equal hashes share an id.
        return xinLangResultStatusBeans.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; only when none is given is the layout inflated, with no
        // parent.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.paet_jmhd_weiboitem, null);
        }
        final XinLangResultStatusBean xinLangResultStatusBean = xinLangResultStatusBeans.get(position);
        if (xinLangResultStatusBean != null) {
            TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle);
            TextView itemtime = (TextView) view.findViewById(R.id.itemtime);
            TextView itemcontent = (TextView) view.findViewById(R.id.itemcontent);
            TextView itemorigcontent = (TextView) view.findViewById(R.id.itemorigcontent);

            itemtitle.setText(xinLangResultStatusBean.getUser().getName());
            itemtime.setText(ContextUtil.sdfTranDate(xinLangResultStatusBean.getCreated_at()));
            // Example: for "go #tag# now" the first '#' is at 3 and the last at 7, so the span
            // covers 3 up to 8, that is "#tag#"; with a single '#' only that character is tinted.
            if (xinLangResultStatusBean.getText().indexOf("#")!=-1){
                SpannableStringBuilder spannable = new SpannableStringBuilder(xinLangResultStatusBean.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.rgb(17, 185, 199)), xinLangResultStatusBean.getText().indexOf("#"), xinLangResultStatusBean.getText().lastIndexOf("#") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                itemcontent.setText(spannable);
            }else{
                itemcontent.setText(xinLangResultStatusBean.getText());
            }
            // Hidden on every bound row, recycled ones included.
            itemorigcontent.setVisibility(View.GONE);
        }
        return view;
    }

    public void put(XinLangResultStatusBean c) {
        xinLangResultStatusBeans.add(c);
        notifyDataSetChanged();
    }

    public void putAll(List<XinLangResultStatusBean> pafks) {
        xinLangResultStatusBeans.addAll(pafks);
        notifyDataSetChanged();
    }

    public void putAllOnFirst(List<XinLangResultStatusBean> pafks) {
        xinLangResultStatusBeans.addAll(0, pafks);
        notifyDataSetChanged();
    }

    public void remove(XinLangResultStatusBean c) {
        xinLangResultStatusBeans.remove(c);
        notifyDataSetChanged();
    }

    public void clear() {
        xinLangResultStatusBeans.clear();
        notifyDataSetChanged();
    }

    public List<XinLangResultStatusBean> getTengXun() {
        return xinLangResultStatusBeans;
    }
}
