/*
 * Builds a fresh list of 56 SpinnerBean entries for China's ethnic groups, each made with the same
 * Chinese name as both constructor arguments. Every call makes new objects, so a caller may sort,
 * filter or add to the returned list without touching the list any other caller holds. The entries
 * appear in the order of the add calls, not the order the variables are declared in.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.SpinnerBean;

public class MZDictionary {

	/**
	 * Static and stateless, with no cache, so every call builds all 56 beans again. The result is
	 * a mutable ArrayList that is never empty. Its indexes run from 0 to 55 and follow the add
	 * sequence further down.
	 */
	public static List<SpinnerBean> getMZDictionary() {
		// Both arguments are the same string, so whichever field a spinner shows and whichever it
		// stores, the result is the same text. To add a group, declare a bean here and also add it
		// below, or it will not appear.
		SpinnerBean spinnerBean1 = new SpinnerBean("汉族", "汉族");
		SpinnerBean spinnerBean2 = new SpinnerBean("壮族", "壮族");
		SpinnerBean spinnerBean3 = new SpinnerBean("满族", "满族");
		SpinnerBean spinnerBean4 = new SpinnerBean("回族", "回族");
		SpinnerBean spinnerBean5 = new SpinnerBean("苗族", "苗族");
		SpinnerBean spinnerBean6 = new SpinnerBean("维吾尔族", "维吾尔族");
		SpinnerBean spinnerBean7 = new SpinnerBean("土家族", "土家族");
		SpinnerBean spinnerBean8 = new SpinnerBean("彝族", "彝族");
		SpinnerBean spinnerBean9 = new SpinnerBean("蒙古族", "蒙古族");
		SpinnerBean spinnerBean10 = new SpinnerBean("藏族", "藏族");
		SpinnerBean spinnerBean11 = new SpinnerBean("布依族", "布依族");
		SpinnerBean spinnerBean12 = new SpinnerBean("侗族", "侗族");
		SpinnerBean spinnerBean13 = new SpinnerBean("瑶族", "瑶族");
		SpinnerBean spinnerBean14 = new SpinnerBean("朝鲜族", "朝鲜族");
		SpinnerBean spinnerBean15 = new SpinnerBean("白族", "白族");
		SpinnerBean spinnerBean16 = new SpinnerBean("哈尼族", "哈尼族");
		SpinnerBean spinnerBean17 = new SpinnerBean("哈萨克族", "哈萨克族");
		SpinnerBean spinnerBean18 = new SpinnerBean("黎族", "黎族");
		// The numbering jumps from 18 to 20 here. Bean 19 is declared at the end of this block
		// instead.
		SpinnerBean spinnerBean20 = new SpinnerBean("傣族", "傣族");
		SpinnerBean spinnerBean21 = new SpinnerBean("畲族", "畲族");
		SpinnerBean spinnerBean22 = new SpinnerBean("傈僳族", "傈僳族");
		SpinnerBean spinnerBean23 = new SpinnerBean("仡佬族", "仡佬族");
		SpinnerBean spinnerBean24 = new SpinnerBean("东乡族", "东乡族");
		SpinnerBean spinnerBean25 = new SpinnerBean("高山族", "高山族");
		SpinnerBean spinnerBean26 = new SpinnerBean("拉祜族", "拉祜族");
		SpinnerBean spinnerBean27 = new SpinnerBean("水族", "水族");
		SpinnerBean spinnerBean28 = new SpinnerBean("佤族", "佤族");
		SpinnerBean spinnerBean29 = new SpinnerBean("纳西族", "纳西族");
		SpinnerBean spinnerBean30 = new SpinnerBean("羌族", "羌族");
		SpinnerBean spinnerBean31 = new SpinnerBean("土族", "土族");
		SpinnerBean spinnerBean32 = new SpinnerBean("仫佬族", "仫佬族");
		SpinnerBean spinnerBean33 = new SpinnerBean("锡伯族", "锡伯族");
		SpinnerBean spinnerBean34 = new SpinnerBean("柯尔克孜族", "柯尔克孜族");
		SpinnerBean spinnerBean35 = new SpinnerBean("达斡尔族", "达斡尔族");
		SpinnerBean spinnerBean36 = new SpinnerBean("景颇族", "景颇族");
		SpinnerBean spinnerBean37 = new SpinnerBean("毛南族", "毛南族");
		SpinnerBean spinnerBean38 = new SpinnerBean("撒拉族", "撒拉族");
		SpinnerBean spinnerBean39 = new SpinnerBean("塔吉克族", "塔吉克族");
		SpinnerBean spinnerBean40 = new SpinnerBean("阿昌族", "阿昌族");
		SpinnerBean spinnerBean41 = new SpinnerBean("普米族", "普米族");
		SpinnerBean spinnerBean42 = new SpinnerBean("鄂温克族", "鄂温克族");
		SpinnerBean spinnerBean43 = new SpinnerBean("怒族", "怒族");
		SpinnerBean spinnerBean44 = new SpinnerBean("京族", "京族");
		SpinnerBean spinnerBean45 = new SpinnerBean("基诺族", "基诺族");
		SpinnerBean spinnerBean46 = new SpinnerBean("德昂族", "德昂族");
		SpinnerBean spinnerBean47 = new SpinnerBean("保安族", "保安族");
		SpinnerBean spinnerBean48 = new SpinnerBean("俄罗斯族", "俄罗斯族");
		SpinnerBean spinnerBean49 = new SpinnerBean("裕固族", "裕固族");
		SpinnerBean spinnerBean50 = new SpinnerBean("乌兹别克族", "乌兹别克族");
		SpinnerBean spinnerBean51 = new SpinnerBean("门巴族", "门巴族");
		SpinnerBean spinnerBean52 = new SpinnerBean("鄂伦春族", "鄂伦春族");
		SpinnerBean spinnerBean53 = new SpinnerBean("独龙族", "独龙族");
		SpinnerBean spinnerBean54 = new SpinnerBean("塔塔尔族", "塔塔尔族");
		SpinnerBean spinnerBean55 = new SpinnerBean("赫哲族", "赫哲族");
		SpinnerBean spinnerBean56 = new SpinnerBean("珞巴族", "珞巴族");
		// Declared out of sequence but added in numeric order between 18 and 20. As a result it
		// sits at list index 18, after 黎族 and before 傣族, not at the end.
		SpinnerBean spinnerBean19 = new SpinnerBean("布朗族", "布朗族");
		// Created with the default capacity and filled one entry at a time. Nothing checks for
		// duplicates, so adding the same bean twice would show it twice in the spinner.
		List<SpinnerBean> spinnerBeans = new ArrayList<SpinnerBean>();
		spinnerBeans.add(spinnerBean1);
		spinnerBeans.add(spinnerBean2);
		spinnerBeans.add(spinnerBean3);
		spinnerBeans.add(spinnerBean4);
		spinnerBeans.add(spinnerBean5);
		spinnerBeans.add(spinnerBean6);
		spinnerBeans.add(spinnerBean7);
		spinnerBeans.add(spinnerBean8);
		spinnerBeans.add(spinnerBean9);
		spinnerBeans.add(spinnerBean10);
		spinnerBeans.add(spinnerBean11);
		spinnerBeans.add(spinnerBean12);
		spinnerBeans.add(spinnerBean13);
		spinnerBeans.add(spinnerBean14);
		spinnerBeans.add(spinnerBean15);
		spinnerBeans.add(spinnerBean16);
		spinnerBeans.add(spinnerBean17);
		spinnerBeans.add(spinnerBean18);
		// This is where declaration order and list order part. Bean 19 comes in here, so every
		// later entry keeps its number minus one as its index, for example bean 20 at index 19.
		spinnerBeans.add(spinnerBean19);
		spinnerBeans.add(spinnerBean20);
		spinnerBeans.add(spinnerBean21);
		spinnerBeans.add(spinnerBean22);
		spinnerBeans.add(spinnerBean23);
		spinnerBeans.add(spinnerBean24);
		spinnerBeans.add(spinnerBean25);
		spinnerBeans.add(spinnerBean26);
		spinnerBeans.add(spinnerBean27);
		spinnerBeans.add(spinnerBean28);
		spinnerBeans.add(spinnerBean29);
		spinnerBeans.add(spinnerBean30);
		spinnerBeans.add(spinnerBean31);
		spinnerBeans.add(spinnerBean32);
		spinnerBeans.add(spinnerBean33);
		spinnerBeans.add(spinnerBean34);
		spinnerBeans.add(spinnerBean35);
		spinnerBeans.add(spinnerBean36);
		spinnerBeans.add(spinnerBean37);
		spinnerBeans.add(spinnerBean38);
		spinnerBeans.add(spinnerBean39);
		spinnerBeans.add(spinnerBean40);
		spinnerBeans.add(spinnerBean41);
		spinnerBeans.add(spinnerBean42);
		spinnerBeans.add(spinnerBean43);
		spinnerBeans.add(spinnerBean44);
		spinnerBeans.add(spinnerBean45);
		spinnerBeans.add(spinnerBean46);
		spinnerBeans.add(spinnerBean47);
		spinnerBeans.add(spinnerBean48);
		spinnerBeans.add(spinnerBean49);
		spinnerBeans.add(spinnerBean50);
		spinnerBeans.add(spinnerBean51);
		spinnerBeans.add(spinnerBean52);
		spinnerBeans.add(spinnerBean53);
		spinnerBeans.add(spinnerBean54);
		spinnerBeans.add(spinnerBean55);
		spinnerBeans.add(spinnerBean56);
		// Returns the live list rather than a read-only view. Any change the caller makes stays
		// local to this call's copy.
		return spinnerBeans;
	}
}
