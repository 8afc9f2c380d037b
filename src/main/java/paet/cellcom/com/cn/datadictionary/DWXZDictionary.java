/*
 * Builds a new list on each call holding one SpinnerBean, made from code "01" and a Chinese label.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class DWXZDictionary {
	
	
	public static List<SpinnerBean> getDWXZDictionary(){
		
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		
		SpinnerBean bean01 = new SpinnerBean("01", "身份证");
		
		spinnerBeans.add(bean01);
		
		return spinnerBeans;
	}
}
