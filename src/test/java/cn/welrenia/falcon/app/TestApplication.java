/*
 * Boots a Spring Boot application that the tests share, with one `Book` table reached through both
 * JPA and MyBatis-Plus. The static helpers build the three sample rows and the `filterCases` map,
 * which gives each filter the sorted pages of the rows it should match, so one table of cases can
 * drive every query path. The JPA chain runs from `BookRepository` to `BookService` to two
 * controllers that take a `BookFilter` and a `DefaultPageableGenerator`. Each MyBatis-Plus service
 * is bound to its own mapper.
 */
package cn.welrenia.falcon.app;

import cn.welrenia.falcon.annotation.EnableFalcon;
import cn.welrenia.falcon.annotation.EnableResponseFormat;
import cn.welrenia.falcon.base.controller.BaseFalconJpaController;
import cn.welrenia.falcon.base.controller.BaseFalconJpaUuidController;
import cn.welrenia.falcon.base.mapper.BaseFalconMybatisPlusQueryMapper;
import cn.welrenia.falcon.base.mapper.BaseFalconMybatisPlusUuidMapper;
import cn.welrenia.falcon.base.mapper.BaseFalconMybatisQueryMapper;
import cn.welrenia.falcon.base.model.BaseFalconUuidModel;
import cn.welrenia.falcon.base.repository.BaseFalconJpaUuidRepository;
import cn.welrenia.falcon.base.service.BaseFalconJpaUuidService;
import cn.welrenia.falcon.base.service.BaseFalconMybatisPlusQueryService;
import cn.welrenia.falcon.base.service.BaseFalconMybatisPlusService;
import cn.welrenia.falcon.paging.DefaultPageableGenerator;
import cn.welrenia.falcon.query.filter.DefaultFilter;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The application the tests run: one entity with a JPA repository, service and both kinds of
 * controller, and the MyBatis-Plus mappers and services over the same table.
 */
@SpringBootApplication
@EnableFalcon
@EnableResponseFormat
@EnableJpaRepositories(considerNestedRepositories = true)
public class TestApplication {

    /**
     * Registers pagination for MyBatis-Plus with the H2 dialect, so paged mapper queries add H2's
     * row limit and offset instead of loading every row.
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
        return interceptor;
    }

    /** Rows of pages 10, 20 and 30, titled apple, banana and none; the middle one unavailable. */
    static List<Book> books() {
        // Each row differs from the others in one way that the filter cases depend on: the null
        // title tests the null filters and shows that comparisons on title skip that row, and the
        // one false availability tests `isTrue` and `isFalse`.
        return Arrays.asList(book("apple", 10, true), book("banana", 20, false), book(null, 30, true));
    }

    static Book book(String title, int pages, boolean available) {
        Book book = new Book();
        book.setTitle(title);
        book.setPages(pages);
        book.setAvailable(available);
        return book;
    }

    /**
     * Sorts the pages in ascending order, so a query's row order doesn't matter when the result is
     * compared with the ascending lists in `filterCases`.
     */
    static List<Integer> pages(List<Book> books) {
        return books.stream().map(Book::getPages).sorted().collect(Collectors.toList());
    }

    static DefaultFilter filter(FilterType type, String key, Object value) {
        return new DefaultFilter(type, key, value);
    }

    /** Each filter over books(), with the pages of the rows it matches. */
    static Map<IFilter, List<Integer>> filterCases() {
        // A `LinkedHashMap` keeps the cases in insertion order, so a failing case can be found by
        // its position.
        Map<IFilter, List<Integer>> cases = new LinkedHashMap<>();
        cases.put(filter(FilterType.eq, "pages", 10), List.of(10));
        cases.put(filter(FilterType.equal, "title", "banana"), List.of(20));
        // The `pages` column has no nulls, so `ne` keeps both other rows. Compare the title cases
        // below, where the untitled row matches neither a condition nor its negation.
        cases.put(filter(FilterType.ne, "pages", 10), List.of(20, 30));
        // Only banana remains: apple is excluded by the condition, and the null title of the
        // 30-page row never compares as unequal.
        cases.put(filter(FilterType.notEqual, "title", "apple"), List.of(20));
        cases.put(filter(FilterType.ge, "pages", 20), List.of(20, 30));
        cases.put(filter(FilterType.le, "pages", 20), List.of(10, 20));
        cases.put(filter(FilterType.gt, "pages", 20), List.of(30));
        cases.put(filter(FilterType.lt, "pages", 20), List.of(10));
        // String order: "banana" >= "banana" matches, and "apple" < "banana" does not, which
        // leaves only 20.
        cases.put(filter(FilterType.greaterEqual, "title", "banana"), List.of(20));
        cases.put(filter(FilterType.lessEqual, "title", "apple"), List.of(10));
        cases.put(filter(FilterType.greaterThen, "title", "apple"), List.of(20));
        cases.put(filter(FilterType.lessThen, "title", "banana"), List.of(10));
        // The value is passed as the pattern with its wildcards: "%an%" matches banana only, and
        // `notLike` then leaves apple, because the untitled row matches neither.
        cases.put(filter(FilterType.like, "title", "%an%"), List.of(20));
        cases.put(filter(FilterType.notLike, "title", "%an%"), List.of(10));
        cases.put(filter(FilterType.in, "pages", List.of(10, 30)), List.of(10, 30));
        cases.put(filter(FilterType.notIn, "pages", List.of(10, 30)), List.of(20));
        cases.put(filter(FilterType.isNull, "title", null), List.of(30));
        cases.put(filter(FilterType.isNotNull, "title", null), List.of(10, 20));
        cases.put(filter(FilterType.isTrue, "available", null), List.of(10, 30));
        cases.put(filter(FilterType.isFalse, "available", null), List.of(20));
        // A nested case: pages = 10 matches the 10 row; pages > 15 together with a null title
        // matches only the 30 row, since the 20 row has a title. Together they give 10 and 30.
        cases.put(new DefaultFilter(FilterType.or, List.of(filter(FilterType.eq, "pages", 10), new DefaultFilter(
                FilterType.and, List.of(filter(FilterType.gt, "pages", 15), filter(FilterType.isNull, "title", null))))),
                List.of(10, 30));
        return cases;
    }

    @Entity
    @Table(name = "book")
    public static class Book extends BaseFalconUuidModel {
        private String title;
        private Integer pages;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }
    }

    /** Logically deleted by MyBatis-Plus. */
    @Entity
    @Table(name = "note")
    public static class Note extends BaseFalconUuidModel {
        /**
         * MyBatis-Plus treats this column as the logical-delete flag. A delete through
         * `NoteMapper` marks the row instead of removing it. The field starts at 0 so that new
         * rows count as present.
         */
        @TableLogic
        private Integer deleted = 0;
    }

    /**
     * Builds the filter from request parameters. The title is used as a `like` pattern exactly as
     * given, so the caller supplies any wildcards. With no title, the `and` filter has no
     * children.
     */
    public static class BookFilter implements FilterGenerator {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public IFilter generateFilter() {
            List<IFilter> filters = new ArrayList<>();
            if (title != null) {
                filters.add(new DefaultFilter(FilterType.like, "title", title));
            }
            return new DefaultFilter(FilterType.and, filters);
        }
    }

    /**
     * Declared inside the application class, so it is found only because the application sets
     * `considerNestedRepositories = true`.
     */
    public interface BookRepository extends BaseFalconJpaUuidRepository<Book> {
    }

    @Service
    public static class BookService extends BaseFalconJpaUuidService<BookRepository, Book> {
    }

    @RestController
    @RequestMapping("/books")
    public static class BookController
            extends BaseFalconJpaController<BookRepository, BookService, Book, BookFilter, DefaultPageableGenerator> {
        @Override
        @GetMapping
        public Page<Book> getPage(BookFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
            return service.getPage(filterGenerator, pageableGenerator);
        }
    }

    @RestController
    @RequestMapping("/uuid-books")
    public static class BookUuidController
            extends BaseFalconJpaUuidController<BookRepository, BookService, Book, BookFilter, DefaultPageableGenerator> {
        /**
         * Answers with the same page that `getPage` builds for the same filter and paging.
         */
        @Override
        public Page<Book> postPage(BookFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
            return getPage(filterGenerator, pageableGenerator);
        }
    }

    /**
     * `BookMapper` and `BookQueryMapper` both map `Book`, so the two MyBatis-Plus services query
     * the same rows through different mapper bases.
     */
    @Mapper
    public interface BookMapper extends BaseFalconMybatisPlusUuidMapper<Book> {
    }

    @Mapper
    public interface NoteMapper extends BaseFalconMybatisPlusUuidMapper<Note> {
    }

    @Mapper
    public interface BookQueryMapper extends BaseFalconMybatisPlusQueryMapper<Book> {
    }

    /** Its statements are in mapper/BookSearchMapper.xml. */
    @Mapper
    public interface BookSearchMapper extends BaseFalconMybatisQueryMapper<Book> {
    }

    /**
     * Bound to `BookMapper`, which has the UUID-keyed operations.
     */
    @Service
    public static class BookMpService extends BaseFalconMybatisPlusService<BookMapper, Book> {
    }

    /**
     * Bound to `BookQueryMapper`, which has the query-mapper operations.
     */
    @Service
    public static class BookQueryService extends BaseFalconMybatisPlusQueryService<BookQueryMapper, Book> {
    }
}
