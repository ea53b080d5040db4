/*
 * Turns an optional title pattern from the request into one root filter for Article queries.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.query.filter.DefaultFilter;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches articles whose title is like the given pattern, such as %falcon%.
 */
public class ArticleFilter implements FilterGenerator {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public IFilter generateFilter() {
        List<IFilter> filters = new ArrayList<>();
        // A null title adds no condition, which leaves an and-group with no children.
        if (title != null) {
            filters.add(new DefaultFilter(FilterType.like, "title", title));
        }
        // Always an and-group, even for one condition, so callers get a single root; for example,
        // the title "%falcon%" gives and[like(title, %falcon%)].
        return new DefaultFilter(FilterType.and, filters);
    }
}
