/*
 * Returns a new seven-entry list of education levels, from 中学生 up to 博士后, each with the same
 * string for both SpinnerBean fields. The list and beans are rebuilt on every call.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class WHZLDictionary {

	public static List<SpinnerBean> getWHZLDictionary() {
		SpinnerBean spinnerBean1 = new SpinnerBean("中学生", "中学生");
		SpinnerBean spinnerBean2 = new SpinnerBean("高中生", "高中生");
		SpinnerBean spinnerBean3 = new SpinnerBean("大学生", "大学生");
		SpinnerBean spinnerBean4 = new SpinnerBean("研究生", "研究生");
		SpinnerBean spinnerBean5 = new SpinnerBean("硕士", "硕士");
		SpinnerBean spinnerBean6 = new SpinnerBean("博士", "博士");
		SpinnerBean spinnerBean7 = new SpinnerBean("博士后", "博士后");
		// Entries keep the add order below, giving indexes 0 to 6 in ascending level.
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		spinnerBeans.add(spinnerBean1);
		spinnerBeans.add(spinnerBean2);
		spinnerBeans.add(spinnerBean3);
		spinnerBeans.add(spinnerBean4);
		spinnerBeans.add(spinnerBean5);
		spinnerBeans.add(spinnerBean6);
		spinnerBeans.add(spinnerBean7);
		return spinnerBeans;
	}
}
