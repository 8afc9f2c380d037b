/*
 * Holds one question with its option list; addOption appends an option and, for type ids "1", "2"
 * and "3", re-sorts the options by the first character of their Oseq after each add. MypcList
 * creates these and copies the question fields from the first option it sees for a Qid.
 */
package paet.cellcom.com.cn.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MypcSubject {

    private String name;  //试卷名
    private String Qid;    //题目ID
    private String Qseq;   //题目顺序号
    private String Qcontent;//题目内容
    private String Tname; //题目类型（文字描述）
    private String Tid;    //题目类型号码
    private List<MypcOption> list = new ArrayList<MypcOption>(); // 答案列表

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQid() {
        return Qid;
    }

    public void setQid(String qid) {
        this.Qid = qid;
    }

    public String getQseq() {
        return Qseq;
    }

    public void setQseq(String qseq) {
        this.Qseq = qseq;
    }

    public String getQcontent() {
        return Qcontent;
    }

    public void setQcontent(String qcontent) {
        this.Qcontent = qcontent;
    }

    public String getTname() {
        return Tname;
    }

    public void setTname(String tname) {
        this.Tname = tname;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        this.Tid = tid;
    }

    public List<MypcOption> getList() {
        return list;
    }

    public void setList(List<MypcOption> list) {
        this.list = list;
    }

    /**
     * 添加答案
     * @param option
     */
    public void addOption(MypcOption option) {
        // Added first, then sorted, so for those types the list stays ordered after every add;
        // other Tid values keep arrival order.
        this.list.add(option);
        if (this.list.size() > 1) {
            // Tid must be set before the second option is added, otherwise equals is called on
            // null and throws.
            if (this.Tid.equals("1") || this.Tid.equals("2") || this.Tid.equals("3")) {
                this.sortList();
            }
        }
    }

    /**
     * 根据答案顺序号正序排序
     */
    public void sortList() {
        // Single-item or empty lists are left as they are.
        if (this.list.size() > 1) {
            Comparator<MypcOption> comparator = new ASCOptionSeqComparator();
            Collections.sort(this.list, comparator);
        }
    }

    /**
     * 根据答案顺序号首字符自动升序排序
     */
    public class ASCOptionSeqComparator implements Comparator<MypcOption> {
        @Override
        public int compare(MypcOption option1, MypcOption option2) {
            // Compares by character code: 'A' (65) sorts before 'B' (66), and 'a' (97) after both.
            char option_seq_1 = option1.getOseq().toCharArray()[0];
            char option_seq_2 = option2.getOseq().toCharArray()[0];
            return (option_seq_1 > option_seq_2) ? 1 : ((option_seq_1 < option_seq_2) ? -1 : 0);
        }
    }
}
