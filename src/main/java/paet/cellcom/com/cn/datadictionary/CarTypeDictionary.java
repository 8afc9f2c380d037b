/*
 * Static lookup of vehicle-type options: getCarTypeDictionary builds a fresh list of 26
 * SpinnerBean entries, each made from a two-digit code and a Chinese label, and getCarTypePosition
 * rebuilds that same list to find where a code sits. No state is shared between calls, so a caller
 * may change a returned list without affecting later calls.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class CarTypeDictionary {
	
	/**
	 * Entries are added with code 02 first and 01 second, then 03 to 27 in order; code 11 is never
	 * created, so from index 10 on each index is two below its code (12 lands at index 10, 27 at
	 * index 25).
	 */
	public static List<SpinnerBean> getCarTypeDictionary(){
		
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		
		SpinnerBean bean01 = new SpinnerBean("01", "大型汽车");
		SpinnerBean bean02 = new SpinnerBean("02", "小型汽车");
		SpinnerBean bean03 = new SpinnerBean("03", "使馆汽车");
		SpinnerBean bean04 = new SpinnerBean("04", "领馆汽车");
		SpinnerBean bean05 = new SpinnerBean("05", "境外汽车");
		SpinnerBean bean06 = new SpinnerBean("06", "外籍汽车");
		SpinnerBean bean07 = new SpinnerBean("07", "普通摩托车");
		SpinnerBean bean08 = new SpinnerBean("08", "轻便摩托车");
		SpinnerBean bean09 = new SpinnerBean("09", "使馆摩托车");
		SpinnerBean bean10 = new SpinnerBean("10", "领馆摩托车");
		SpinnerBean bean12 = new SpinnerBean("12", "外籍摩托车");
		SpinnerBean bean13 = new SpinnerBean("13", "低速车");
		SpinnerBean bean14 = new SpinnerBean("14", "拖拉机");
		SpinnerBean bean15 = new SpinnerBean("15", "挂车");	
		SpinnerBean bean16 = new SpinnerBean("16", "教练汽车");
		SpinnerBean bean17 = new SpinnerBean("17", "教练摩托车");
		SpinnerBean bean18 = new SpinnerBean("18", "试验汽车");
		SpinnerBean bean19 = new SpinnerBean("19", "试验摩托车");
		SpinnerBean bean20 = new SpinnerBean("20", "临时入境汽车");
		SpinnerBean bean21 = new SpinnerBean("21", "临时入境摩托车");
		SpinnerBean bean22 = new SpinnerBean("22", "临时行驶车");
		SpinnerBean bean23 = new SpinnerBean("23", "警用汽车");
		SpinnerBean bean24 = new SpinnerBean("24", "警用摩托");
		SpinnerBean bean25 = new SpinnerBean("25", "原农机号牌");
		SpinnerBean bean26 = new SpinnerBean("26", "香港入出境车");
		SpinnerBean bean27 = new SpinnerBean("27", "澳门入出境车");
		spinnerBeans.add(bean02);
		spinnerBeans.add(bean01);
		spinnerBeans.add(bean03);
		spinnerBeans.add(bean04);
		spinnerBeans.add(bean05);
		spinnerBeans.add(bean06);
		spinnerBeans.add(bean07);
		spinnerBeans.add(bean08);
		spinnerBeans.add(bean09);
		spinnerBeans.add(bean10);
		spinnerBeans.add(bean12);
		spinnerBeans.add(bean13);
		spinnerBeans.add(bean14);	
		spinnerBeans.add(bean15);
		spinnerBeans.add(bean16);
		spinnerBeans.add(bean17);
		spinnerBeans.add(bean18);
		spinnerBeans.add(bean19);
		spinnerBeans.add(bean20);
		spinnerBeans.add(bean21);
		spinnerBeans.add(bean22);
		spinnerBeans.add(bean23);
		spinnerBeans.add(bean24);
		spinnerBeans.add(bean25);
		spinnerBeans.add(bean26);
		spinnerBeans.add(bean27);
		return spinnerBeans;
	}
	
	// Position of the given id in the list; 0 when no entry matches
	public static int getCarTypePosition(String carType){
		List<SpinnerBean> spinnerBeans = getCarTypeDictionary();
		int carTypeP = 0;
		for(int i = 0; i<spinnerBeans.size(); i++){
			// A null carType throws NullPointerException here. Example: a carType equal to
			// bean01's id stops the loop at i = 1, while an unmatched code such as "11" runs the
			// loop out and yields 0, the same result as bean02 at index 0.
			if(carType.equalsIgnoreCase(spinnerBeans.get(i).getId())){
				carTypeP = i;
				break;
			}
		}
		return carTypeP;
	}
}
