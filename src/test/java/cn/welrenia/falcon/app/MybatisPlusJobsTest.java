/*
 * Runs the same kinds of checks through the MyBatis-Plus side. It covers the service's timestamp
 * and uuid filling, batch writes and removes, counts, lists and pages (MyBatis-Plus pages start at
 * 1), and MybatisPlusUtil's condition building. It also covers the injected uuid mapper methods,
 * including a table with logical delete, and a query service and XML mapper that read the same
 * book table.
 */
package cn.welrenia.falcon.app;

import static cn.welrenia.falcon.app.TestApplication.book;
import static cn.welrenia.falcon.app.TestApplication.books;
import static cn.welrenia.falcon.app.TestApplication.filter;
import static cn.welrenia.falcon.app.TestApplication.pages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.welrenia.falcon.app.TestApplication.Book;
import cn.welrenia.falcon.app.TestApplication.BookFilter;
import cn.welrenia.falcon.app.TestApplication.BookMapper;
import cn.welrenia.falcon.app.TestApplication.BookMpService;
import cn.welrenia.falcon.app.TestApplication.BookQueryService;
import cn.welrenia.falcon.app.TestApplication.BookRepository;
import cn.welrenia.falcon.app.TestApplication.BookSearchMapper;
import cn.welrenia.falcon.app.TestApplication.Note;
import cn.welrenia.falcon.app.TestApplication.NoteMapper;
import cn.welrenia.falcon.exception.FalconException;
import cn.welrenia.falcon.paging.DefaultPageableGenerator;
import cn.welrenia.falcon.paging.SortOrder;
import cn.welrenia.falcon.query.filter.DefaultFilter;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.utils.MybatisPlusUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest
class MybatisPlusJobsTest {

    @Autowired
    private BookMpService service;

    @Autowired
    private BookMapper mapper;

    @Autowired
    private BookRepository repository;

    @Autowired
    private TransactionTemplate transaction;

    @BeforeEach
    void clean() {
        // The JPA repository clears the same table the MyBatis-Plus mapper reads, because both map
        // Book.
        repository.deleteAllInBatch();
    }

    @Test
    void serviceFillsWritesReadsAndRemoves() throws Exception {
        Book created = service.create(book("apple", 10, true));
        // The insert fill gives both timestamps the same value.
        assertEquals(created.getCreatedAt(), created.getUpdatedAt());
        // A uuid left unset is generated on insert and is 32 characters long.
        assertEquals(32, service.getById(created.getId()).getUuid().length());
        Book given = book("banana", 20, true);
        given.setUuid("given");
        // A uuid set before create survives the insert fill.
        assertEquals("given", service.getById(service.create(given).getId()).getUuid());

        // After a 5 ms pause, the update refreshes updatedAt but leaves createdAt alone, because
        // createdAt's update strategy is NEVER.
        Thread.sleep(5);
        created.setTitle("apricot");
        service.update(created);
        Book read = transaction.execute(status -> service.readById(created.getId()));
        assertEquals("apricot", read.getTitle());
        assertEquals(created.getCreatedAt(), read.getCreatedAt());
        assertTrue(read.getUpdatedAt() > read.getCreatedAt());

        // Batch create returns the saved books with their ids, which the batch update then needs.
        List<Book> more = service.create(List.of(book("c", 30, true), book("d", 40, true)));
        more.forEach(book -> book.setTitle("e"));
        service.update(more);
        // After the update, both rows match title eq "e", with 30 and 40 pages.
        assertEquals(List.of(30, 40), pages(service.getList(List.of(filter(FilterType.eq, "title", "e")))));
        // getByIds returns one row from the batch and the earlier apricot.
        assertEquals(2, service.getByIds(List.of(more.get(0).getId(), created.getId())).size());

        service.remove(created);
        service.remove(more);
        // removeById returns the deleted record, so its title can still be read.
        assertEquals("banana", service.removeById(given.getId()).getTitle());
        assertEquals(0, service.countAll());
    }

    @Test
    void serviceCountsListsAndPages() {
        service.create(books());
        IFilter big = filter(FilterType.ge, "pages", 20);
        BookFilter titled = new BookFilter();
        titled.setTitle("%a%");
        Sort descending = Sort.by(Sort.Direction.DESC, "pages");
        // Same data and expectations as the JPA service test, with ge 20 and %a% each matching two
        // rows.
        assertEquals(2, service.count(List.of(big)));
        assertEquals(2, service.count(titled));
        assertEquals(List.of(30, 20), service.getList(List.of(big), descending).stream().map(Book::getPages).toList());
        assertEquals(List.of(20, 10), service.getList(titled, descending).stream().map(Book::getPages).toList());
        assertEquals(List.of(20, 30), pages(service.getList(List.of(big))));
        // new Page<>(1, 1) is the first MyBatis-Plus page, and its total still counts both
        // matches.
        assertEquals(2, service.getPage(List.of(big), new Page<>(1, 1)).getTotal());
        // Page 1 of size 5 holds both title matches.
        assertEquals(List.of(10, 20), pages(service.getPage(titled, new Page<>(1, 5)).getRecords()));

        // DefaultPageableGenerator takes a 0-based page, so page 0 here selects the first
        // MyBatis-Plus page; with size 2 and pages descending it holds 30 and 20 out of three
        // rows.
        DefaultPageableGenerator pageable = new DefaultPageableGenerator(0, 2);
        pageable.addOrder(new SortOrder(Sort.Direction.DESC, "pages"));
        // An empty BookFilter adds no condition, so the total is all three rows.
        IPage<Book> page = service.getPage(new BookFilter(), pageable);
        assertEquals(List.of(30, 20), page.getRecords().stream().map(Book::getPages).toList());
        assertEquals(3, page.getTotal());
    }

    @Test
    void mybatisPlusUtilGivesEachFilterTypesCondition() {
        service.create(books());
        TestApplication.filterCases().forEach((filter, expected) ->
                assertEquals(expected, pages(service.getList(List.of(filter))), filter.getType().name()));
        List<IFilter> either = List.of(filter(FilterType.eq, "pages", 10), filter(FilterType.eq, "pages", 30));
        // Two eq conditions on different values can only both select rows if they are joined with
        // OR, so passing false here gives OR; an AND would match nothing.
        assertEquals(List.of(10, 30), pages(mapper.selectList(MybatisPlusUtil.getQueryWrapper(either, false))));
        // getList with a single filter that is not a group is refused with the same
        // FilterTypeOnlySupportTwo key as on the JPA side.
        FalconException refused = assertThrows(FalconException.class,
                () -> service.getList(filter(FilterType.eq, "pages", 10)));
        assertEquals("FilterTypeOnlySupportTwo", refused.getMessage());
    }

    @Test
    void uuidMapperFindsLocksAndDeletes(@Autowired NoteMapper notes, @Autowired JdbcTemplate jdbc) {
        Book book = service.create(book("apple", 10, true));
        // findByUuid, readByUuid and deleteByUuid are the statements that FalconInjector appends;
        // readByUuid runs inside a transaction.
        assertEquals(book.getId(), mapper.findByUuid(book.getUuid()).getId());
        assertEquals(book.getId(), transaction.execute(status -> mapper.readByUuid(book.getUuid())).getId());
        mapper.deleteByUuid(book.getUuid());
        // After deleteByUuid, selectById no longer finds the Book.
        assertNull(mapper.selectById(book.getId()));

        Note note = new Note();
        // Even an empty Note gets a uuid from the insert fill, and the next calls look it up by
        // that uuid.
        notes.insert(note);
        notes.deleteByUuid(note.getUuid());
        assertNull(notes.findByUuid(note.getUuid()));
        // Raw JDBC shows the Note row still exists with deleted = 1, so deleteByUuid only marks it
        // and findByUuid skips marked rows.
        assertEquals(1, jdbc.queryForObject("SELECT deleted FROM note WHERE uuid = ?", Integer.class, note.getUuid()));
    }

    @Test
    void queryServiceAndXmlMapperAnswerFromTheTable(@Autowired BookQueryService query, @Autowired BookSearchMapper search) {
        service.create(books());
        IFilter big = filter(FilterType.ge, "pages", 20);
        // The query service sees the rows the MyBatis-Plus service wrote.
        assertEquals(3, query.countAll());
        assertEquals(2, query.count(List.of(big)));
        assertEquals(List.of(20, 30), pages(query.getList(List.of(big))));
        // Page 2 of size 1 holds the second of the two matches.
        assertEquals(1, query.getPage(List.of(big), new Page<>(2, 1)).getRecords().size());

        // isNotNull takes no value, hence null; combined with ge 20 only one book qualifies, so of
        // the 20- and 30-page books only the 20-page one (which matched %a%) has a title.
        DefaultFilter both = new DefaultFilter(FilterType.and, List.of(big, filter(FilterType.isNotNull, "title", null)));
        assertEquals(1, search.count(both));
        // The XML search takes a filter, a row offset, a limit and an ORDER BY string: (0, 5) with
        // pages DESC gives 30 and 20, and (1, 1) over pages ascending 10, 20, 30 skips 10 and
        // returns 20. A null filter adds no condition.
        assertEquals(List.of(30, 20), search.search(new DefaultFilter(FilterType.and, List.of(big)), 0, 5, "pages DESC")
                .stream().map(Book::getPages).toList());
        assertEquals(List.of(20), pages(search.search(null, 1, 1, "pages")));
    }
}
