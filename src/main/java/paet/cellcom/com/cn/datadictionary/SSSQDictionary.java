/*
 * Builds a fixed two-level pick list in code, with no file, network or database behind it. The top
 * level holds eight entries whose codes run "01" to "08". Each entry carries a child list of
 * 12-digit code and label pairs, 203 children in all. getSSSQDictionary is the entry point: it
 * creates the eight parents and fills each one by calling one of the eight child builders. The
 * class keeps no fields, so there is no shared state and no required call order. Every call to any
 * method allocates new lists and new beans, so two calls never return the same objects.
 */
package paet.cellcom.com.cn.datadictionary;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.bean.ChildSpinnerBean;
import paet.cellcom.com.cn.bean.SpinnerBean;

/**
 * Stateless holder of static builders with no fields. Since nothing is cached, the cost of a call
 * is constructing every bean again: 8 parents plus 203 children for the full tree. Callers that
 * need the tree often may want to keep the result rather than call again, but each result is
 * independent and can be changed freely.
 */
public class SSSQDictionary {

    /**
     * 所属辖区
     */
    public static List<SpinnerBean> getSSSQDictionary(){
        // The parent list is filled strictly in the order of the add calls below, so index i
        // always holds the entry whose code is the two-digit form of i + 1. For example, index 0
        // holds "01" and index 7 holds "08". Code that selects a parent by position relies on this
        // ordering; inserting a new parent anywhere but the end shifts the index of every later
        // entry.
        List<SpinnerBean> spinnerBeans = new ArrayList<>();
        // All eight parents are built first and only then given children and added. The two phases
        // are independent: each parent could just as well be created right before its own
        // setChildSpinnerBean call. The codes are zero-padded two-character strings, not numbers,
        // so comparing them as text keeps them in order from "01" to "08".
        SpinnerBean spinnerBean01 = new SpinnerBean("01","梅江区");
        SpinnerBean spinnerBean02 = new SpinnerBean("02","兴宁市");
        SpinnerBean spinnerBean03 = new SpinnerBean("03","梅县区");
        SpinnerBean spinnerBean04 = new SpinnerBean("04","大埔县");
        SpinnerBean spinnerBean05 = new SpinnerBean("05","丰顺县");
        SpinnerBean spinnerBean06 = new SpinnerBean("06","五华县");
        SpinnerBean spinnerBean07 = new SpinnerBean("07","平远县");
        SpinnerBean spinnerBean08 = new SpinnerBean("08","蕉岭县");


        // Pairs each parent with exactly one child builder: "01" with getMJPCS, "02" with
        // getXNPCS, and so on down to "08" with getJLPCS. The children are attached before the
        // parent is added to the list, but because the list holds a reference, the order of these
        // two lines does not affect the result. Each builder returns a newly made list, so no two
        // parents share a child list object.
        spinnerBean01.setChildSpinnerBean(getMJPCS());
        spinnerBeans.add(spinnerBean01);

        // Parent "02" receives getXNPCS, the largest child list here, with 47 entries. Worked
        // example: getSSSQDictionary().get(1) is the "02" parent, and its first child carries code
        // 441481500500.
        spinnerBean02.setChildSpinnerBean(getXNPCS());
        spinnerBeans.add(spinnerBean02);

        // Parent "03" gets the 22 entries from getMXPCS. For example, getSSSQDictionary().get(2)
        // yields the "03" parent, whose first child carries code 441421600000 and whose last
        // carries 441421810000.
        spinnerBean03.setChildSpinnerBean(getMXPCS());
        spinnerBeans.add(spinnerBean03);

        // Parent "04" gets the 21 entries from getDPPCS.
        spinnerBean04.setChildSpinnerBean(getDPPCS());
        spinnerBeans.add(spinnerBean04);

        // Parent "05" gets the 30 entries from getFSPCS.
        spinnerBean05.setChildSpinnerBean(getFSPCS());
        spinnerBeans.add(spinnerBean05);


        // Parent "06" gets the 36 entries from getWHPCS. This is the only child list whose first
        // four codes do not fall on a step of 10000.
        spinnerBean06.setChildSpinnerBean(getWHPCS());
        spinnerBeans.add(spinnerBean06);

        // Parent "07" gets the 18 entries from getPYPCS.
        spinnerBean07.setChildSpinnerBean(getPYPCS());
        spinnerBeans.add(spinnerBean07);

        // Parent "08" gets the 13 entries from getJLPCS and is the last add, so it sits at index
        // 7.
        spinnerBean08.setChildSpinnerBean(getJLPCS());
        spinnerBeans.add(spinnerBean08);
        // Always returns a list of size 8 and never returns null or an empty list, because every
        // value is hard-coded. The child lists together hold 16 + 47 + 22 + 21 + 30 + 36 + 18 + 13
        // = 203 entries.
        return spinnerBeans;
    }



    /**
     * Returns the 16 children that getSSSQDictionary attaches to parent "01". The method is public
     * and static, so it can also be called on its own to get just this list without building the
     * whole tree. Each call returns a new ArrayList holding new beans.
     */
    public static List<ChildSpinnerBean> getMJPCS(){
        // A new list is made on each call. Removing or adding items in the returned list therefore
        // never affects later calls or the lists attached by getSSSQDictionary.
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The constructor takes the 12-digit code string first and the display label second, the
        // same argument order the parents use. All codes in this method share the prefix 441402.
        // They rise by 10000 per entry, from 441402500000 to 441402650000, and are added in that
        // rising order.
        ChildSpinnerBean spinnerBean02 = new ChildSpinnerBean("441402500000","梅州市公安局梅江分局东山派出所");
        ChildSpinnerBean spinnerBean03 = new ChildSpinnerBean("441402510000","梅州市公安局梅江分局金山派出所");
        ChildSpinnerBean spinnerBean04 = new ChildSpinnerBean("441402520000","梅州市公安局梅江分局城西派出所");
        ChildSpinnerBean spinnerBean05 = new ChildSpinnerBean("441402530000","梅州市公安局梅江分局五洲派出所");
        ChildSpinnerBean spinnerBean06 = new ChildSpinnerBean("441402540000","梅州市公安局梅江分局江南派出所");
        ChildSpinnerBean spinnerBean07 = new ChildSpinnerBean("441402550000","梅州市公安局梅江分局水上派出所");
        ChildSpinnerBean spinnerBean08 = new ChildSpinnerBean("441402560000","梅州市公安局梅江分局东郊派出所");
        ChildSpinnerBean spinnerBean09 = new ChildSpinnerBean("441402570000","梅州市公安局梅江分局西郊派出所");
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441402580000","梅州市公安局梅江分局城北派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441402590000","梅州市公安局梅江分局三角派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441402600000","梅州市公安局梅江分局长沙派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441402610000","梅州市公安局梅江分局新中派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441402620000","梅州市公安局梅江分局月梅派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441402630000","梅州市公安局梅江分局东升派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441402640000","梅州市梅江区公安分局城南派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441402650000","梅州市公安局梅江分局西阳派出所");
        
        // The order of the add calls alone sets the list order, which here matches rising code
        // order. Leaving out one of these lines drops that entry from the result without any
        // error, because the unused local is simply discarded.
        childSpinnerBeans.add(spinnerBean02);
        childSpinnerBeans.add(spinnerBean03);
        childSpinnerBeans.add(spinnerBean04);
        childSpinnerBeans.add(spinnerBean05);
        childSpinnerBeans.add(spinnerBean06);
        childSpinnerBeans.add(spinnerBean07);
        childSpinnerBeans.add(spinnerBean08);
        childSpinnerBeans.add(spinnerBean09);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        // Returns a list of exactly 16 entries. An unchanged copy of the list never contains null
        // elements or duplicate codes.
        return childSpinnerBeans;
    }


    /**
     * Returns the 47 children attached to parent "02". The list has two runs of codes: eight
     * entries from 441481500500 to 441481501200 in steps of 100, followed by thirty-nine entries
     * from 441481510000 to 441481890000 in steps of 10000.
     */
    public static List<ChildSpinnerBean> getXNPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The first run steps by 100, not 10000. Entries 441481500500 through 441481500900 are
        // followed by 441481501000, where the carry moves into the thousands digit, and the run
        // ends at 441481501200.
        ChildSpinnerBean spinnerBean02 = new ChildSpinnerBean("441481500500","兴宁市公安局兴田街派出所");
        ChildSpinnerBean spinnerBean03 = new ChildSpinnerBean("441481500600","兴宁市公安局东街派出所");
        ChildSpinnerBean spinnerBean04 = new ChildSpinnerBean("441481500700","兴宁市公安局大新街派出所");
        ChildSpinnerBean spinnerBean05 = new ChildSpinnerBean("441481500800","兴宁市公安局河背街派出所");
        ChildSpinnerBean spinnerBean06 = new ChildSpinnerBean("441481500900","兴宁市公安局郊区派出所");
        ChildSpinnerBean spinnerBean07 = new ChildSpinnerBean("441481501000","兴宁市公安局城镇分局高华派出所");
        ChildSpinnerBean spinnerBean08 = new ChildSpinnerBean("441481501100","兴宁市公安局城镇分局望江派出所");
        ChildSpinnerBean spinnerBean09 = new ChildSpinnerBean("441481501200","兴宁市公安局兴江派出所");

        // The second run starts here at 441481510000. Every following entry adds 10000, so the
        // codes stay in rising order for the rest of the list.
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441481510000","兴宁市公安局径心派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441481520000","兴宁市公安局坜陂派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441481530000","兴宁市公安局坭陂派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441481540000","兴宁市公安局新圩派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441481550000","兴宁市公安局水口派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441481560000","兴宁市公安局下堡派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441481570000","兴宁市公安局宋声派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441481580000","兴宁市公安局机场派出所");
        ChildSpinnerBean spinnerBean18 = new ChildSpinnerBean("441481590000","兴宁市公安局墨池派出所");
        ChildSpinnerBean spinnerBean19 = new ChildSpinnerBean("441481600000","兴宁市公安局宁江派出所");
        ChildSpinnerBean spinnerBean20 = new ChildSpinnerBean("441481610000","兴宁市公安局长岭派出所");
        ChildSpinnerBean spinnerBean21 = new ChildSpinnerBean("441481620000","兴宁市公安局宁塘派出所");
        ChildSpinnerBean spinnerBean22 = new ChildSpinnerBean("441481630000","兴宁市公安局罗浮派出所");
        ChildSpinnerBean spinnerBean23 = new ChildSpinnerBean("441481640000","兴宁市公安局罗岗派出所");
        ChildSpinnerBean spinnerBean24 = new ChildSpinnerBean("441481650000","兴宁市公安局黄槐派出所");
        ChildSpinnerBean spinnerBean25 = new ChildSpinnerBean("441481660000","兴宁市公安局黄陂派出所");
        ChildSpinnerBean spinnerBean26 = new ChildSpinnerBean("441481670000","兴宁市公安局岗背派出所");
        ChildSpinnerBean spinnerBean27 = new ChildSpinnerBean("441481680000","兴宁市公安局坪洋派出所");
        ChildSpinnerBean spinnerBean28 = new ChildSpinnerBean("441481690000","兴宁市公安局龙北派出所");
        ChildSpinnerBean spinnerBean29 = new ChildSpinnerBean("441481700000","兴宁市公安局合水派出所");
        ChildSpinnerBean spinnerBean30 = new ChildSpinnerBean("441481710000","兴宁市公安局石马派出所");
        ChildSpinnerBean spinnerBean31 = new ChildSpinnerBean("441481720000","兴宁市公安局龙田派出所");
        ChildSpinnerBean spinnerBean32 = new ChildSpinnerBean("441481730000","兴宁市公安局大坪派出所");
        ChildSpinnerBean spinnerBean33 = new ChildSpinnerBean("441481740000","兴宁市公安局叶南派出所");
        ChildSpinnerBean spinnerBean34 = new ChildSpinnerBean("441481750000","兴宁市公安局叶塘派出所");
        ChildSpinnerBean spinnerBean35 = new ChildSpinnerBean("441481760000","兴宁市公安局新陂派出所");
        ChildSpinnerBean spinnerBean36 = new ChildSpinnerBean("441481770000","兴宁市公安局福兴派出所");
        ChildSpinnerBean spinnerBean37 = new ChildSpinnerBean("441481780000","兴宁市公安局刁坊派出所");
        ChildSpinnerBean spinnerBean38 = new ChildSpinnerBean("441481790000","兴宁市公安局宁新派出所");
        ChildSpinnerBean spinnerBean39 = new ChildSpinnerBean("441481800000","兴宁市公安局宁中派出所");
        ChildSpinnerBean spinnerBean40 = new ChildSpinnerBean("441481810000","兴宁市公安局径南派出所");
        ChildSpinnerBean spinnerBean41 = new ChildSpinnerBean("441481820000","兴宁市公安局永和派出所");
        ChildSpinnerBean spinnerBean42 = new ChildSpinnerBean("441481830000","兴宁市公安局苑塘派出所");
        // Six labels appear twice in this list, each time with a different code. The label on this
        // line also appears with 441481500500, and the labels of the next five lines also appear
        // in the first run. Nothing here merges or removes duplicates, so a label does not
        // identify a single entry; only the code is unique within the list.
        ChildSpinnerBean spinnerBean43 = new ChildSpinnerBean("441481840000","兴宁市公安局兴田街派出所");
        ChildSpinnerBean spinnerBean44 = new ChildSpinnerBean("441481850000","兴宁市公安局东街派出所");
        ChildSpinnerBean spinnerBean45 = new ChildSpinnerBean("441481860000","兴宁市公安局大新街派出所");
        ChildSpinnerBean spinnerBean46 = new ChildSpinnerBean("441481870000","兴宁市公安局河背街派出所");
        ChildSpinnerBean spinnerBean47 = new ChildSpinnerBean("441481880000","兴宁市公安局郊区派出所");
        ChildSpinnerBean spinnerBean48 = new ChildSpinnerBean("441481890000","兴宁市公安局兴江派出所");
        // The add order copies the declaration order, so the first run of 8 entries comes before
        // the second run of 39. Every declared bean is added exactly once, which gives the count
        // of 47.
        childSpinnerBeans.add(spinnerBean02);
        childSpinnerBeans.add(spinnerBean03);
        childSpinnerBeans.add(spinnerBean04);
        childSpinnerBeans.add(spinnerBean05);
        childSpinnerBeans.add(spinnerBean06);
        childSpinnerBeans.add(spinnerBean07);
        childSpinnerBeans.add(spinnerBean08);
        childSpinnerBeans.add(spinnerBean09);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        childSpinnerBeans.add(spinnerBean18);
        childSpinnerBeans.add(spinnerBean19);
        childSpinnerBeans.add(spinnerBean20);
        childSpinnerBeans.add(spinnerBean21);
        childSpinnerBeans.add(spinnerBean22);
        childSpinnerBeans.add(spinnerBean23);
        childSpinnerBeans.add(spinnerBean24);
        childSpinnerBeans.add(spinnerBean25);
        childSpinnerBeans.add(spinnerBean26);
        childSpinnerBeans.add(spinnerBean27);
        childSpinnerBeans.add(spinnerBean28);
        childSpinnerBeans.add(spinnerBean29);
        childSpinnerBeans.add(spinnerBean30);
        childSpinnerBeans.add(spinnerBean31);
        childSpinnerBeans.add(spinnerBean32);
        childSpinnerBeans.add(spinnerBean33);
        childSpinnerBeans.add(spinnerBean34);
        childSpinnerBeans.add(spinnerBean35);
        childSpinnerBeans.add(spinnerBean36);
        childSpinnerBeans.add(spinnerBean37);
        childSpinnerBeans.add(spinnerBean38);
        childSpinnerBeans.add(spinnerBean39);
        childSpinnerBeans.add(spinnerBean40);
        childSpinnerBeans.add(spinnerBean41);
        childSpinnerBeans.add(spinnerBean42);
        childSpinnerBeans.add(spinnerBean43);
        childSpinnerBeans.add(spinnerBean44);
        childSpinnerBeans.add(spinnerBean45);
        childSpinnerBeans.add(spinnerBean46);
        childSpinnerBeans.add(spinnerBean47);
        childSpinnerBeans.add(spinnerBean48);
        // Returns 47 entries. Matching an entry by label can find two hits for six of the labels,
        // while matching by code finds at most one.
        return childSpinnerBeans;
    }


    /**
     * Returns the 22 children attached to parent "03". All codes share the prefix 441421 and rise
     * by 10000, from 441421600000 to 441421810000.
     */
    public static List<ChildSpinnerBean> getMXPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // This list starts at 600000 in the last six digits, not 500000 like getMJPCS. So there is
        // no common starting offset between child builders, and each list's range can only be read
        // from its own entries.
        ChildSpinnerBean spinnerBean02 = new ChildSpinnerBean("441421600000","梅州市公安局梅县区分局瑶上派出所");
        ChildSpinnerBean spinnerBean03 = new ChildSpinnerBean("441421610000","梅州市公安局梅县区分局扶大派出所");
        ChildSpinnerBean spinnerBean04 = new ChildSpinnerBean("441421620000","梅州市公安局梅县区分局程江派出所");
        ChildSpinnerBean spinnerBean05 = new ChildSpinnerBean("441421630000","梅州市公安局梅县区分局石坑派出所");
        ChildSpinnerBean spinnerBean06 = new ChildSpinnerBean("441421640000","梅州市公安局梅县区分局梅西派出所");
        ChildSpinnerBean spinnerBean07 = new ChildSpinnerBean("441421650000","梅州市公安局梅县区分局大坪派出所");
        ChildSpinnerBean spinnerBean08 = new ChildSpinnerBean("441421660000","梅州市公安局梅县区分局城东派出所");
        ChildSpinnerBean spinnerBean09 = new ChildSpinnerBean("441421670000","梅州市公安局梅县区分局白渡派出所");
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441421680000","梅州市公安局梅县区分局石扇派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441421690000","梅州市公安局梅县区分局丙村派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441421700000","梅州市公安局梅县区分局雁洋派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441421710000","梅州市公安局梅县区分局三乡派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441421720000","梅州市公安局梅县区分局阴那派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441421730000","梅州市公安局梅县区分局隆文派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441421740000","梅州市公安局梅县区分局桃尧派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441421750000","梅州市公安局梅县区分局松源派出所");
        ChildSpinnerBean spinnerBean18 = new ChildSpinnerBean("441421760000","梅州市公安局梅县区分局松南派出所");
        ChildSpinnerBean spinnerBean19 = new ChildSpinnerBean("441421770000","梅州市公安局梅县区分局松东派出所");
        ChildSpinnerBean spinnerBean20 = new ChildSpinnerBean("441421780000","梅州市公安局梅县区分局松口派出所");
        ChildSpinnerBean spinnerBean21 = new ChildSpinnerBean("441421790000","梅州市公安局梅县区分局清凉山派出所");
        ChildSpinnerBean spinnerBean22 = new ChildSpinnerBean("441421800000","梅州市公安局梅县区分局宝华派出所");
        ChildSpinnerBean spinnerBean23 = new ChildSpinnerBean("441421810000","梅州市公安局梅县区分局径义派出所");
        // Adds all 22 beans in rising code order, one add per declaration. There are no duplicate
        // codes or labels.
        childSpinnerBeans.add(spinnerBean02);
        childSpinnerBeans.add(spinnerBean03);
        childSpinnerBeans.add(spinnerBean04);
        childSpinnerBeans.add(spinnerBean05);
        childSpinnerBeans.add(spinnerBean06);
        childSpinnerBeans.add(spinnerBean07);
        childSpinnerBeans.add(spinnerBean08);
        childSpinnerBeans.add(spinnerBean09);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        childSpinnerBeans.add(spinnerBean18);
        childSpinnerBeans.add(spinnerBean19);
        childSpinnerBeans.add(spinnerBean20);
        childSpinnerBeans.add(spinnerBean21);
        childSpinnerBeans.add(spinnerBean22);
        childSpinnerBeans.add(spinnerBean23);
        return childSpinnerBeans;
    }


    /**
     * Returns the 21 children attached to parent "04". Codes share the prefix 441422 and run from
     * 441422530000 to 441422730000 in steps of 10000.
     */
    public static List<ChildSpinnerBean> getDPPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The first code ends in 530000. With 21 entries and a step of 10000, the last code is
        // 530000 + 20 × 10000 = 730000, which matches the final entry.
        ChildSpinnerBean spinnerBean02 = new ChildSpinnerBean("441422530000","梅州市大埔县公安局双溪派出所");
        ChildSpinnerBean spinnerBean03 = new ChildSpinnerBean("441422540000","梅州市大埔县公安局大东派出所");
        ChildSpinnerBean spinnerBean04 = new ChildSpinnerBean("441422550000","梅州市大埔县公安局茶阳派出所");
        ChildSpinnerBean spinnerBean05 = new ChildSpinnerBean("441422560000","梅州市大埔县公安局西河派出所");
        ChildSpinnerBean spinnerBean06 = new ChildSpinnerBean("441422570000","梅州市大埔县公安局青溪派出所");
        ChildSpinnerBean spinnerBean07 = new ChildSpinnerBean("441422580000","梅州市大埔县公安局长治派出所");
        ChildSpinnerBean spinnerBean08 = new ChildSpinnerBean("441422590000","梅州市大埔县公安局岩上派出所");
        ChildSpinnerBean spinnerBean09 = new ChildSpinnerBean("441422600000","梅州市大埔县公安局高陂派出所");
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441422610000","梅州市大埔县公安局平原派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441422620000","梅州市大埔县公安局古野派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441422630000","梅州市大埔县公安局光德派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441422640000","梅州市大埔县公安局桃源派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441422650000","梅州市大埔县公安局大麻派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441422660000","梅州市大埔县公安局三河派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441422670000","梅州市大埔县公安局英雅派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441422680000","梅州市大埔县公安局银江派出所");
        ChildSpinnerBean spinnerBean18 = new ChildSpinnerBean("441422690000","梅州市大埔县公安局洲瑞派出所");
        ChildSpinnerBean spinnerBean19 = new ChildSpinnerBean("441422700000","梅州市大埔县公安局水上派出所");
        ChildSpinnerBean spinnerBean20 = new ChildSpinnerBean("441422710000","梅州市大埔县公安局湖寮派出所");
        ChildSpinnerBean spinnerBean21 = new ChildSpinnerBean("441422720000","梅州市大埔县公安局百侯派出所");
        ChildSpinnerBean spinnerBean22 = new ChildSpinnerBean("441422730000","梅州市大埔县公安局枫朗派出所");
        // The add order follows the declarations and therefore rising code order. Each bean is
        // added exactly once, giving 21 entries.
        childSpinnerBeans.add(spinnerBean02);
        childSpinnerBeans.add(spinnerBean03);
        childSpinnerBeans.add(spinnerBean04);
        childSpinnerBeans.add(spinnerBean05);
        childSpinnerBeans.add(spinnerBean06);
        childSpinnerBeans.add(spinnerBean07);
        childSpinnerBeans.add(spinnerBean08);
        childSpinnerBeans.add(spinnerBean09);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        childSpinnerBeans.add(spinnerBean18);
        childSpinnerBeans.add(spinnerBean19);
        childSpinnerBeans.add(spinnerBean20);
        childSpinnerBeans.add(spinnerBean21);
        childSpinnerBeans.add(spinnerBean22);
        return childSpinnerBeans;
    }


    /**
     * Returns the 30 children attached to parent "05". Codes share the prefix 441423 and run from
     * 441423530000 to 441423820000.
     */
    public static List<ChildSpinnerBean> getFSPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // There are 30 entries with a step of 10000, so the last code is 530000 + 29 × 10000 =
        // 820000 in the last six digits. This matches 441423820000 below.
        ChildSpinnerBean spinnerBean02 = new ChildSpinnerBean("441423530000","梅州市丰顺县公安局附城派出所");
        ChildSpinnerBean spinnerBean03 = new ChildSpinnerBean("441423540000","梅州市丰顺县公安局汤西派出所");
        ChildSpinnerBean spinnerBean04 = new ChildSpinnerBean("441423550000","梅州市丰顺县公安局汤南派出所");
        ChildSpinnerBean spinnerBean05 = new ChildSpinnerBean("441423560000","梅州市丰顺县公安局埔寨派出所");
        ChildSpinnerBean spinnerBean06 = new ChildSpinnerBean("441423570000","梅州市丰顺县公安局东联派出所");
        ChildSpinnerBean spinnerBean07 = new ChildSpinnerBean("441423580000","梅州市丰顺县公安局北斗派出所");
        ChildSpinnerBean spinnerBean08 = new ChildSpinnerBean("441423590000","梅州市丰顺县公安局八乡山派出所");
        ChildSpinnerBean spinnerBean09 = new ChildSpinnerBean("441423600000","梅州市丰顺县公安局下八乡派出所");
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441423610000","梅州市丰顺县公安局丰良派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441423620000","梅州市丰顺县公安局建桥派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441423630000","梅州市丰顺县公安局龙岗派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441423640000","梅州市丰顺县公安局仙洞派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441423650000","梅州市丰顺县公安局潘田派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441423660000","梅州市丰顺县公安局黄金派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441423670000","梅州市丰顺县公安局大龙华派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441423680000","梅州市丰顺县公安局径门派出所");
        ChildSpinnerBean spinnerBean18 = new ChildSpinnerBean("441423690000","梅州市丰顺县公安局小胜派出所");
        ChildSpinnerBean spinnerBean19 = new ChildSpinnerBean("441423700000","梅州市丰顺县公安局砂田派出所");
        ChildSpinnerBean spinnerBean20 = new ChildSpinnerBean("441423710000","梅州市丰顺县公安局潭江派出所");
        ChildSpinnerBean spinnerBean21 = new ChildSpinnerBean("441423720000","梅州市丰顺县公安局潭山派出所");
        ChildSpinnerBean spinnerBean22 = new ChildSpinnerBean("441423730000","梅州市丰顺县公安局留隍派出所");
        ChildSpinnerBean spinnerBean23 = new ChildSpinnerBean("441423740000","梅州市丰顺县公安局东留派出所");
        ChildSpinnerBean spinnerBean24 = new ChildSpinnerBean("441423750000","梅州市丰顺县公安局茶背派出所");
        ChildSpinnerBean spinnerBean25 = new ChildSpinnerBean("441423760000","梅州市丰顺县公安局埔农派出所");

        // The blank line above does not start a new run: this code continues the step of 10000
        // from 441423760000. The list order stays unbroken.
        ChildSpinnerBean spinnerBean26 = new ChildSpinnerBean("441423770000","梅州市丰顺县公安局尖山派出所");
        ChildSpinnerBean spinnerBean27 = new ChildSpinnerBean("441423780000","梅州市丰顺县公安局水上派出所");
        ChildSpinnerBean spinnerBean28 = new ChildSpinnerBean("441423790000","梅州市丰顺县公安局兵营派出所");
        ChildSpinnerBean spinnerBean29 = new ChildSpinnerBean("441423800000","梅州市丰顺县公安局汤坑派出所");
        ChildSpinnerBean spinnerBean30 = new ChildSpinnerBean("441423810000","梅州市丰顺县公安局城南派出所");
        ChildSpinnerBean spinnerBean31 = new ChildSpinnerBean("441423820000","梅州市丰顺县公安局城北派出所");

        // Adds all 30 beans in declaration order, which is also rising code order.
        childSpinnerBeans.add(spinnerBean02);
        childSpinnerBeans.add(spinnerBean03);
        childSpinnerBeans.add(spinnerBean04);
        childSpinnerBeans.add(spinnerBean05);
        childSpinnerBeans.add(spinnerBean06);
        childSpinnerBeans.add(spinnerBean07);
        childSpinnerBeans.add(spinnerBean08);
        childSpinnerBeans.add(spinnerBean09);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        childSpinnerBeans.add(spinnerBean18);
        childSpinnerBeans.add(spinnerBean19);
        childSpinnerBeans.add(spinnerBean20);
        childSpinnerBeans.add(spinnerBean21);
        childSpinnerBeans.add(spinnerBean22);
        childSpinnerBeans.add(spinnerBean23);
        childSpinnerBeans.add(spinnerBean24);
        childSpinnerBeans.add(spinnerBean25);
        childSpinnerBeans.add(spinnerBean26);
        childSpinnerBeans.add(spinnerBean27);
        childSpinnerBeans.add(spinnerBean28);
        childSpinnerBeans.add(spinnerBean29);
        childSpinnerBeans.add(spinnerBean30);
        childSpinnerBeans.add(spinnerBean31);
        return childSpinnerBeans;
    }


    /**
     * Returns the 36 children attached to parent "06". The local names here count up from an
     * unnumbered childSpinnerBean through childSpinnerBean35, unlike the other builders. Only the
     * add order below matters for the result.
     */
    public static List<ChildSpinnerBean> getWHPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The first code ends in 500000. The next three step by 100, to 500500, 500600 and 500700,
        // and from 441424510000 onward the step is 10000 up to 441424820000.
        ChildSpinnerBean childSpinnerBean = new ChildSpinnerBean("441424500000","梅州市五华县公安局华兴派出所");
        // Codes 441424500500 to 441424500700 fall between 441424500000 and 441424510000. In rising
        // order they therefore come second to fourth, which is where they are declared and added.
        ChildSpinnerBean childSpinnerBean1 = new ChildSpinnerBean("441424500500","梅州市五华县公安局县城分局华益派出所");
        ChildSpinnerBean childSpinnerBean2 = new ChildSpinnerBean("441424500600","梅州市五华县公安局县城分局华兴南派出所");
        ChildSpinnerBean childSpinnerBean3 = new ChildSpinnerBean("441424500700","梅州市五华县公安局县城分局华兴北派出所");
        // From here the step is 10000. There are 32 entries from 510000 to 820000 in the last six
        // digits: (820000 − 510000) / 10000 + 1 = 32. Adding the four entries above gives the
        // total of 36.
        ChildSpinnerBean childSpinnerBean4 = new ChildSpinnerBean("441424510000","梅州市五华县公安局东山派出所");
        ChildSpinnerBean childSpinnerBean5 = new ChildSpinnerBean("441424520000","梅州市五华县公安局丁畲派出所");
        ChildSpinnerBean childSpinnerBean6 = new ChildSpinnerBean("441424530000","梅州市五华县公安局水寨派出所");
        ChildSpinnerBean childSpinnerBean7 = new ChildSpinnerBean("441424540000","梅州市五华县公安局大坝派出所");
        ChildSpinnerBean childSpinnerBean8 = new ChildSpinnerBean("441424550000","梅州市五华县公安局河东派出所");
        ChildSpinnerBean childSpinnerBean9 = new ChildSpinnerBean("441424560000","梅州市五华县公安局油田派出所");
        ChildSpinnerBean childSpinnerBean10 = new ChildSpinnerBean("441424570000","梅州市五华县公安局郭田派出所");
        ChildSpinnerBean childSpinnerBean11 = new ChildSpinnerBean("441424580000","梅州市五华县公安局平南派出所");
        ChildSpinnerBean childSpinnerBean12 = new ChildSpinnerBean("441424590000","梅州市五华县公安局双华派出所");
        ChildSpinnerBean childSpinnerBean13 = new ChildSpinnerBean("441424600000","梅州市五华县公安局横陂派出所");
        ChildSpinnerBean childSpinnerBean14 = new ChildSpinnerBean("441424610000","梅州市五华县公安局锡坑派出所");
        ChildSpinnerBean childSpinnerBean15 = new ChildSpinnerBean("441424620000","梅州市五华县公安局小都派出所");
        ChildSpinnerBean childSpinnerBean16 = new ChildSpinnerBean("441424630000","梅州市五华县公安局长布派出所");
        ChildSpinnerBean childSpinnerBean17 = new ChildSpinnerBean("441424640000","梅州市五华县公安局大田派出所");
        ChildSpinnerBean childSpinnerBean18 = new ChildSpinnerBean("441424650000","梅州市五华县公安局潭下派出所");
        ChildSpinnerBean childSpinnerBean19 = new ChildSpinnerBean("441424660000","梅州市五华县公安局益塘派出所");
        ChildSpinnerBean childSpinnerBean20 = new ChildSpinnerBean("441424670000","梅州市五华县公安局转水派出所");
        ChildSpinnerBean childSpinnerBean21 = new ChildSpinnerBean("441424680000","梅州市五华县公安局华城派出所");
        ChildSpinnerBean childSpinnerBean22 = new ChildSpinnerBean("441424690000","梅州市五华县公安局双头派出所");
        ChildSpinnerBean childSpinnerBean23 = new ChildSpinnerBean("441424700000","梅州市五华县公安局岐岭派出所");
        ChildSpinnerBean childSpinnerBean24 = new ChildSpinnerBean("441424710000","梅州市五华县公安局新桥派出所");
        ChildSpinnerBean childSpinnerBean25 = new ChildSpinnerBean("441424720000","梅州市五华县公安局大都派出所");
        ChildSpinnerBean childSpinnerBean26 = new ChildSpinnerBean("441424730000","梅州市五华县公安局周江派出所");
        ChildSpinnerBean childSpinnerBean27 = new ChildSpinnerBean("441424740000","梅州市五华县公安局中兴派出所");
        ChildSpinnerBean childSpinnerBean28 = new ChildSpinnerBean("441424750000","梅州市五华县公安局安流派出所");
        ChildSpinnerBean childSpinnerBean29 = new ChildSpinnerBean("441424760000","梅州市五华县公安局文葵派出所");
        ChildSpinnerBean childSpinnerBean30 = new ChildSpinnerBean("441424770000","梅州市五华县公安局棉洋派出所");
        ChildSpinnerBean childSpinnerBean31 = new ChildSpinnerBean("441424780000","梅州市五华县公安局桥江派出所");
        ChildSpinnerBean childSpinnerBean32 = new ChildSpinnerBean("441424790000","梅州市五华县公安局华阳派出所");
        ChildSpinnerBean childSpinnerBean33 = new ChildSpinnerBean("441424800000","梅州市五华县公安局梅林派出所");
        ChildSpinnerBean childSpinnerBean34 = new ChildSpinnerBean("441424810000","梅州市五华县公安局龙村派出所");
        ChildSpinnerBean childSpinnerBean35 = new ChildSpinnerBean("441424820000","梅州市五华县公安局硝芳派出所");
        // Adds all 36 beans in declaration order, which is rising code order. Each local is used
        // exactly once.
        childSpinnerBeans.add(childSpinnerBean);
        childSpinnerBeans.add(childSpinnerBean1);
        childSpinnerBeans.add(childSpinnerBean2);
        childSpinnerBeans.add(childSpinnerBean3);
        childSpinnerBeans.add(childSpinnerBean4);
        childSpinnerBeans.add(childSpinnerBean5);
        childSpinnerBeans.add(childSpinnerBean6);
        childSpinnerBeans.add(childSpinnerBean7);
        childSpinnerBeans.add(childSpinnerBean8);
        childSpinnerBeans.add(childSpinnerBean9);
        childSpinnerBeans.add(childSpinnerBean10);
        childSpinnerBeans.add(childSpinnerBean11);
        childSpinnerBeans.add(childSpinnerBean12);
        childSpinnerBeans.add(childSpinnerBean13);
        childSpinnerBeans.add(childSpinnerBean14);
        childSpinnerBeans.add(childSpinnerBean15);
        childSpinnerBeans.add(childSpinnerBean16);
        childSpinnerBeans.add(childSpinnerBean17);
        childSpinnerBeans.add(childSpinnerBean18);
        childSpinnerBeans.add(childSpinnerBean19);
        childSpinnerBeans.add(childSpinnerBean20);
        childSpinnerBeans.add(childSpinnerBean21);
        childSpinnerBeans.add(childSpinnerBean22);
        childSpinnerBeans.add(childSpinnerBean23);
        childSpinnerBeans.add(childSpinnerBean24);
        childSpinnerBeans.add(childSpinnerBean25);
        childSpinnerBeans.add(childSpinnerBean26);
        childSpinnerBeans.add(childSpinnerBean27);
        childSpinnerBeans.add(childSpinnerBean28);
        childSpinnerBeans.add(childSpinnerBean29);
        childSpinnerBeans.add(childSpinnerBean30);
        childSpinnerBeans.add(childSpinnerBean31);
        childSpinnerBeans.add(childSpinnerBean32);
        childSpinnerBeans.add(childSpinnerBean33);
        childSpinnerBeans.add(childSpinnerBean34);
        childSpinnerBeans.add(childSpinnerBean35);
        return childSpinnerBeans;
    }


    /**
     * Returns the 18 children attached to parent "07". Codes share the prefix 441426 and run from
     * 441426510000 to 441426680000 in steps of 10000.
     */
    public static List<ChildSpinnerBean> getPYPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The locals count from an unnumbered spinnerBean to spinnerBean17, giving 18 beans. The
        // count is (680000 − 510000) / 10000 + 1 = 18.
        ChildSpinnerBean spinnerBean = new ChildSpinnerBean("441426510000","梅州市平远县公安局仁居派出所");
        ChildSpinnerBean spinnerBean1 = new ChildSpinnerBean("441426520000","梅州市平远县公安局黄畲派出所");
        ChildSpinnerBean spinnerBean2 = new ChildSpinnerBean("441426530000","梅州市平远县公安局八尺派出所");
        ChildSpinnerBean spinnerBean3 = new ChildSpinnerBean("441426540000","梅州市平远县公安局中行派出所");
        ChildSpinnerBean spinnerBean4 = new ChildSpinnerBean("441426550000","梅州市平远县公安局河头派出所");
        ChildSpinnerBean spinnerBean5 = new ChildSpinnerBean("441426560000","梅州市平远县公安局上举派出所");
        ChildSpinnerBean spinnerBean6 = new ChildSpinnerBean("441426570000","梅州市平远县公安局泗水派出所");
        ChildSpinnerBean spinnerBean7 = new ChildSpinnerBean("441426580000","梅州市平远县公安局茅坪派出所");
        ChildSpinnerBean spinnerBean8 = new ChildSpinnerBean("441426590000","梅州市平远县公安局东石派出所");
        ChildSpinnerBean spinnerBean9 = new ChildSpinnerBean("441426600000","梅州市平远县公安局坝头派出所");
        ChildSpinnerBean spinnerBean10 = new ChildSpinnerBean("441426610000","梅州市平远县公安局大柘派出所");
        ChildSpinnerBean spinnerBean11 = new ChildSpinnerBean("441426620000","梅州市平远县公安局超竹派出所");
        ChildSpinnerBean spinnerBean12 = new ChildSpinnerBean("441426630000","梅州市平远县公安局石正派出所");
        ChildSpinnerBean spinnerBean13 = new ChildSpinnerBean("441426640000","梅州市平远县公安局长田派出所");
        ChildSpinnerBean spinnerBean14 = new ChildSpinnerBean("441426650000","梅州市平远县公安局热柘派出所");
        ChildSpinnerBean spinnerBean15 = new ChildSpinnerBean("441426660000","梅州市平远县公安局南区派出所");
        ChildSpinnerBean spinnerBean16 = new ChildSpinnerBean("441426670000","梅州市平远县公安局河陂水派出所");
        ChildSpinnerBean spinnerBean17 = new ChildSpinnerBean("441426680000","梅州市平远县公安局差干派出所");
        // Adds the 18 beans in rising code order, one add per declaration.
        childSpinnerBeans.add(spinnerBean);
        childSpinnerBeans.add(spinnerBean1);
        childSpinnerBeans.add(spinnerBean2);
        childSpinnerBeans.add(spinnerBean3);
        childSpinnerBeans.add(spinnerBean4);
        childSpinnerBeans.add(spinnerBean5);
        childSpinnerBeans.add(spinnerBean6);
        childSpinnerBeans.add(spinnerBean7);
        childSpinnerBeans.add(spinnerBean8);
        childSpinnerBeans.add(spinnerBean9);
        childSpinnerBeans.add(spinnerBean10);
        childSpinnerBeans.add(spinnerBean11);
        childSpinnerBeans.add(spinnerBean12);
        childSpinnerBeans.add(spinnerBean13);
        childSpinnerBeans.add(spinnerBean14);
        childSpinnerBeans.add(spinnerBean15);
        childSpinnerBeans.add(spinnerBean16);
        childSpinnerBeans.add(spinnerBean17);
        return childSpinnerBeans;
    }

    /**
     * Returns the 13 children attached to parent "08", the smallest child list. Codes share the
     * prefix 441427 and run from 441427520000 to 441427640000 in steps of 10000.
     */
    public static List<ChildSpinnerBean> getJLPCS(){
        List<ChildSpinnerBean> childSpinnerBeans = new ArrayList<>();
        // The locals start at childSpinnerBean2 and end at childSpinnerBean14, so there are 13
        // beans, not 14. The code range agrees: (640000 − 520000) / 10000 + 1 = 13.
        ChildSpinnerBean childSpinnerBean2 = new ChildSpinnerBean("441427520000","梅州市蕉岭县公安局文福派出所");
        ChildSpinnerBean childSpinnerBean3 = new ChildSpinnerBean("441427530000","梅州市蕉岭县公安局长潭派出所");
        ChildSpinnerBean childSpinnerBean4 = new ChildSpinnerBean("441427540000","梅州市蕉岭县公安局兴福派出所");
        ChildSpinnerBean childSpinnerBean5 = new ChildSpinnerBean("441427550000","梅州市蕉岭县公安局北礤派出所");
        ChildSpinnerBean childSpinnerBean6 = new ChildSpinnerBean("441427560000","梅州市蕉岭县公安局南礤派出所");
        ChildSpinnerBean childSpinnerBean7 = new ChildSpinnerBean("441427570000","梅州市蕉岭县公安局蓝坊派出所");
        ChildSpinnerBean childSpinnerBean8 = new ChildSpinnerBean("441427580000","梅州市蕉岭县公安局高思派出所");
        ChildSpinnerBean childSpinnerBean9 = new ChildSpinnerBean("441427590000","梅州市蕉岭县公安局三圳派出所");
        ChildSpinnerBean childSpinnerBean10 = new ChildSpinnerBean("441427600000","梅州市蕉岭县公安局新铺派出所");
        ChildSpinnerBean childSpinnerBean11 = new ChildSpinnerBean("441427610000","梅州市蕉岭县公安局徐溪派出所");
        ChildSpinnerBean childSpinnerBean12 = new ChildSpinnerBean("441427620000","梅州市蕉岭县公安局蕉城派出所");
        ChildSpinnerBean childSpinnerBean13 = new ChildSpinnerBean("441427630000","梅州市蕉岭县公安局广福派出所");
        ChildSpinnerBean childSpinnerBean14 = new ChildSpinnerBean("441427640000","梅州市蕉岭县公安局蕉华派出所");
        // Adds all 13 beans in declaration order, which is rising code order. Because this is the
        // list for the last parent, it is also the last child list that getSSSQDictionary builds.
        childSpinnerBeans.add(childSpinnerBean2);
        childSpinnerBeans.add(childSpinnerBean3);
        childSpinnerBeans.add(childSpinnerBean4);
        childSpinnerBeans.add(childSpinnerBean5);
        childSpinnerBeans.add(childSpinnerBean6);
        childSpinnerBeans.add(childSpinnerBean7);
        childSpinnerBeans.add(childSpinnerBean8);
        childSpinnerBeans.add(childSpinnerBean9);
        childSpinnerBeans.add(childSpinnerBean10);
        childSpinnerBeans.add(childSpinnerBean11);
        childSpinnerBeans.add(childSpinnerBean12);
        childSpinnerBeans.add(childSpinnerBean13);
        childSpinnerBeans.add(childSpinnerBean14);
        // Returns 13 entries in a new list that no other call shares. Like every builder here, it
        // never returns null and holds no duplicate codes.
        return childSpinnerBeans;
    }
}
