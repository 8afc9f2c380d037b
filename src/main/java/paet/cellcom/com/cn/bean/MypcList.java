/*
 * Groups flat MypcOption rows into one MypcSubject per question id and keeps those subjects
 * ordered by their numeric sequence. initList feeds each option through addSubject, which either
 * appends it to the subject with the same Qid or creates a new subject copying that option's
 * question fields, and then sorts once at the end; addSubject called alone does not sort.
 */
package paet.cellcom.com.cn.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MypcList {

    private String id; // 试卷ID
    private String name; // 试卷名称
    private List<MypcSubject> list = new ArrayList<MypcSubject>(); // 题目列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MypcSubject> getList() {
        return list;
    }

    public void setList(List<MypcSubject> list) {
        this.list = list;
    }

    /**
     * Subjects are sorted only after all options are added, so the linear search in addSubject
     * sees insertion order, not sequence order.
     */
    public void initList(List<MypcOption> list) {
        for (int i = 0; i < list.size(); i++) {
            this.addSubject(list.get(i));
        }
        this.sortList();
    }

    /**
     * 添加答案
     *
     * @param option
     */
    public void addSubject(MypcOption option) {
        // 判断此题目是否已增加
        if (this.list.size() > 0) {
            boolean isExistSubject = false;
            int position = -1;
            for (int i = 0; i < this.list.size(); i++) {
                // The Qid match ignores case, so "A1" and "a1" land in the same subject; a null
                // Qid on a stored subject throws here.
                if (this.list.get(i).getQid().equalsIgnoreCase(option.getQid())) {
                    isExistSubject = true;
                    position = i;
                    break;
                }
            }
            if (isExistSubject) {
                this.list.get(position).addOption(option); // 增加答题信息
            } else {
                MypcSubject subject = new MypcSubject();
                subject.setName(option.getName());
                subject.setQid(option.getQid());
                subject.setQseq(option.getQseq());
                subject.setQcontent(option.getQcontent());
                subject.setTname(option.getTname());
                subject.setTid(option.getTid());
                subject.addOption(option);
                list.add(subject);
            }
        } else {
            // Empty-list branch; it builds the subject the same way as the not-found branch above,
            // so a change to one must go into both.
            MypcSubject subject = new MypcSubject();
            subject.setName(option.getName());
            subject.setQid(option.getQid());
            subject.setQseq(option.getQseq());
            subject.setQcontent(option.getQcontent());
            subject.setTname(option.getTname());
            subject.setTid(option.getTid());
            subject.addOption(option);
            this.list.add(subject);
        }
    }

    /**
     * 根据题目顺序号正序排序
     */
    public void sortList() {
        Comparator<MypcSubject> comparator = new ASCQuestionSeqComparator();
        Collections.sort(this.list, comparator);
    }

    /**
     * 根据题目顺序号自动升序排序
     */
    public static class ASCQuestionSeqComparator implements Comparator<MypcSubject> {
        @Override
        public int compare(MypcSubject subject1, MypcSubject subject2) {
            // Qseq must parse as an int; null or non-numeric text throws NumberFormatException and
            // aborts the sort. Example: "10" sorts after "9", unlike a text comparison.
            int question_seq_1 = Integer.parseInt(subject1.getQseq());
            int question_seq_2 = Integer.parseInt(subject2.getQseq());
            return question_seq_1 > question_seq_2 ? 1 : (question_seq_1 < question_seq_2 ? -1 : 0);
        }
    }
}
