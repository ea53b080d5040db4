package cn.welrenia.falcon.query.generator;

import cn.welrenia.falcon.query.filter.IFilter;

/**
 * 过滤器生成接口
 *
 */
public interface FilterGenerator {
    /**
     * 生成过滤器
     *
     * @return IFilter 过滤器
     */
    public IFilter generateFilter();

}
