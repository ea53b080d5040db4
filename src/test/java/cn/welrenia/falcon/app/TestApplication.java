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
import java.util.List;

import javax.persistence.Entity;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.stereotype.Service;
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

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
        return interceptor;
    }

    @Entity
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
    public static class Note extends BaseFalconUuidModel {
        @TableLogic
        private Integer deleted = 0;
    }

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
        public Page<Book> getPage(BookFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
            return service.getPage(filterGenerator, pageableGenerator);
        }
    }

    @RestController
    @RequestMapping("/uuid-books")
    public static class BookUuidController
            extends BaseFalconJpaUuidController<BookRepository, BookService, Book, BookFilter, DefaultPageableGenerator> {
        @Override
        public Page<Book> postPage(BookFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
            return getPage(filterGenerator, pageableGenerator);
        }
    }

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

    @Service
    public static class BookMpService extends BaseFalconMybatisPlusService<BookMapper, Book> {
    }

    @Service
    public static class BookQueryService extends BaseFalconMybatisPlusQueryService<BookQueryMapper, Book> {
    }
}
