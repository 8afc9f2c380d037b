/*
 * Provides ascending and descending comparators for MypcOption that look only at the first
 * character of Oseq; the comparator field holds a ready ascending instance.
 */
package paet.cellcom.com.cn.bean;

import java.util.Comparator;

public class MypcOptionComparator {

    public Comparator<MypcOption> comparator = new ASCOptionSeqComparator();

    /**
     * 根据答案顺序号首字符自动升序排序
     */
    public static class ASCOptionSeqComparator implements Comparator<MypcOption> {
        @Override
        public int compare(MypcOption option1, MypcOption option2) {
            // Only the first char counts, so "A" and "AB" compare equal, and an empty or null Oseq
            // throws.
            char option_1 = option1.getOseq().toCharArray()[0];
            char option_2 = option2.getOseq().toCharArray()[0];
            return (option_1 > option_2) ? 1 : ((option_1< option_2) ? -1 : 0);
        }
    }

    /**
     * 根据答案顺序号首字符自动降序排序
     */
    public static class DESOptionSeqComparator implements Comparator<MypcOption> {
        @Override
        public int compare(MypcOption option1, MypcOption option2) {
            char option_1 = option1.getOseq().toCharArray()[0];
            char option_2 = option2.getOseq().toCharArray()[0];
            // Signs are the reverse of the ascending comparator, so 'B' comes before 'A'.
            return (option_1 > option_2) ? -1 : ((option_1 < option_2) ? 1 : 0);
        }
    }

}
