package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class CarTypeDictionary {
	
	/**
	 * Builds a new list on every call, so a caller may change it without affecting others. Ids do
	 * not map to indexes as id minus one, because "02" is placed before "01" and there is no "11".
	 * For example, "16" sits at index 14.
	 */
	public static List<SpinnerBean> getCarTypeDictionary(){
		
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		
		SpinnerBean bg = new SpinnerBean("01", "大型汽车");
		SpinnerBean hx = new SpinnerBean("02", "小型汽车");
		SpinnerBean jc = new SpinnerBean("03", "使馆汽车");
		SpinnerBean hc = new SpinnerBean("04", "领馆汽车");
		SpinnerBean qt = new SpinnerBean("05", "境外汽车");
		SpinnerBean ss = new SpinnerBean("06", "外籍汽车");
		SpinnerBean zy = new SpinnerBean("07", "普通摩托车");
		SpinnerBean kr = new SpinnerBean("08", "轻便摩托车");
		SpinnerBean sg = new SpinnerBean("09", "使馆摩托车");
		SpinnerBean gq = new SpinnerBean("10", "领馆摩托车");
		SpinnerBean py = new SpinnerBean("12", "外籍摩托车");
		SpinnerBean pq = new SpinnerBean("13", "低速车");
		SpinnerBean xg = new SpinnerBean("14", "拖拉机");
		SpinnerBean yj = new SpinnerBean("15", "挂车");	
		SpinnerBean kp = new SpinnerBean("16", "教练汽车");
		SpinnerBean tc = new SpinnerBean("17", "教练摩托车");
		SpinnerBean hh = new SpinnerBean("18", "试验汽车");
		SpinnerBean wg = new SpinnerBean("19", "试验摩托车");
		SpinnerBean sj = new SpinnerBean("20", "临时入境汽车");
		SpinnerBean sm = new SpinnerBean("21", "临时入境摩托车");
		SpinnerBean dt = new SpinnerBean("22", "临时行驶车");
		SpinnerBean told = new SpinnerBean("23", "警用汽车");
		SpinnerBean xy = new SpinnerBean("24", "警用摩托");
		SpinnerBean hr = new SpinnerBean("25", "原农机号牌");
		SpinnerBean jg = new SpinnerBean("26", "香港入出境车");
		SpinnerBean ao = new SpinnerBean("27", "澳门入出境车");
		// Insertion order, not id order, fixes the spinner positions. Reordering these lines
		// shifts every position getCarTypePosition returns.
		spinnerBeans.add(hx);
		spinnerBeans.add(bg);
		spinnerBeans.add(jc);
		spinnerBeans.add(hc);
		spinnerBeans.add(qt);
		spinnerBeans.add(ss);
		spinnerBeans.add(zy);
		spinnerBeans.add(kr);
		spinnerBeans.add(sg);
		spinnerBeans.add(gq);
		spinnerBeans.add(py);
		spinnerBeans.add(pq);
		spinnerBeans.add(xg);	
		spinnerBeans.add(yj);
		spinnerBeans.add(kp);
		spinnerBeans.add(tc);
		spinnerBeans.add(hh);
		spinnerBeans.add(wg);
		spinnerBeans.add(sj);
		spinnerBeans.add(sm);
		spinnerBeans.add(dt);
		spinnerBeans.add(told);
		spinnerBeans.add(xy);
		spinnerBeans.add(hr);
		spinnerBeans.add(jg);
		spinnerBeans.add(ao);
		return spinnerBeans;
	}
	
	// Position of the given id in the list; 0 when no entry matches
	public static int getCarTypePosition(String carType){
		List<SpinnerBean> spinnerBeans = getCarTypeDictionary();
		int carTypeP = 0;
		for(int i = 0; i<spinnerBeans.size(); i++){
			// carType must be non-null. A miss returns 0, the same result as a match on "02", so
			// the two cannot be told apart.
			if(carType.equalsIgnoreCase(spinnerBeans.get(i).getId())){
				carTypeP = i;
				break;
			}
		}
		return carTypeP;
	}
}
