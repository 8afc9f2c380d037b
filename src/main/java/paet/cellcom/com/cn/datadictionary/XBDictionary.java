/*
 * Returns a new two-entry list, 男 at index 0 and 女 at index 1. Both SpinnerBean arguments are
 * identical, and the list is rebuilt on every call.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class XBDictionary {

	public static List<SpinnerBean> getXBDictionary() {
		SpinnerBean spinnerBean1 = new SpinnerBean("男", "男");
		SpinnerBean spinnerBean2 = new SpinnerBean("女", "女");
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		spinnerBeans.add(spinnerBean1);
		spinnerBeans.add(spinnerBean2);
		return spinnerBeans;
	}
}
