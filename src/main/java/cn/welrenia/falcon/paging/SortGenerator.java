package cn.welrenia.falcon.paging;

import org.springframework.data.domain.Sort;

/**
 * 排序器生成器，用于自定义排序器
 */
public interface SortGenerator {
    /**
     * 生成排序器
     *
     * @return Sort 排序器
     */
    Sort generateSort();
}
