/*
 * Tests the JPA side end to end on the test application's Book entity. It covers HTTP CRUD through
 * the id-keyed and uuid-keyed controllers with MockMvc, paged and sorted filtering, direct service
 * writes and queries, and JpaUtil's handling of every FilterType. Each test starts from an empty
 * table, and timestamp changes are checked by sleeping a few milliseconds between writes.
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
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.welrenia.falcon.app.TestApplication.Book;
import cn.welrenia.falcon.app.TestApplication.BookFilter;
import cn.welrenia.falcon.app.TestApplication.BookRepository;
import cn.welrenia.falcon.app.TestApplication.BookService;
import cn.welrenia.falcon.exception.FalconException;
import cn.welrenia.falcon.query.filter.FilterType;
import cn.welrenia.falcon.query.filter.IFilter;
import cn.welrenia.falcon.utils.JpaUtil;

import com.jayway.jsonpath.JsonPath;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest
@AutoConfigureMockMvc
class JpaJobsTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private BookService service;

    @Autowired
    private BookRepository repository;

    @Autowired
    private TransactionTemplate transaction;

    @BeforeEach
    void clean() {
        // A batch delete removes Book rows left by any earlier test, including
        // MybatisPlusJobsTest, which uses the same table, so counts start at zero.
        repository.deleteAllInBatch();
    }

    /**
     * Sends the body as JSON and returns the raw response text for JsonPath; the status is not
     * checked, so an error shows up only as a failed read or assertion.
     */
    private String call(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void longKeyedControllerAddsEditsReadsAndRemoves() throws Exception {
        String added = call(post("/books"), "{\"title\":\"a\",\"pages\":1}");
        // JsonPath reads small JSON numbers as Integer, so the id is read as an Integer, while
        // millisecond timestamps are beyond int range and come back as Long.
        Integer id = JsonPath.read(added, "$.id");
        Long createdAt = JsonPath.read(added, "$.createdAt");
        String uuid = JsonPath.read(added, "$.uuid");
        // A new record must have equal createdAt and updatedAt.
        assertEquals(createdAt, JsonPath.<Long>read(added, "$.updatedAt"));
        // A uuid left unset is filled with a 32-character value without hyphens.
        assertEquals(32, uuid.length());
        // A uuid supplied in the body is kept rather than replaced.
        assertEquals("given", JsonPath.read(call(post("/books"), "{\"uuid\":\"given\"}"), "$.uuid"));

        // A 5 ms pause makes sure the edit's millisecond stamp is strictly later than createdAt.
        Thread.sleep(5);
        // The PUT body sends only the id and the title; the GET that follows shows createdAt and
        // uuid unchanged.
        String edited = call(put("/books"), "{\"id\":" + id + ",\"title\":\"b\"}");
        assertTrue(JsonPath.<Long>read(edited, "$.updatedAt") > createdAt);
        mvc.perform(get("/books/" + id)).andExpect(jsonPath("$.title").value("b"))
                .andExpect(jsonPath("$.createdAt").value(createdAt)).andExpect(jsonPath("$.uuid").value(uuid));

        // The delete response echoes the removed record, here with the edited title.
        mvc.perform(delete("/books/" + id)).andExpect(jsonPath("$.title").value("b"));
        // A missing id gives an empty body instead of an error payload.
        mvc.perform(get("/books/" + id)).andExpect(content().string(""));
    }

    @Test
    void pageEndpointsFilterPageAndSort() throws Exception {
        // Of the three books, only apple and avocado match a%, with 10 and 30 pages.
        service.create(List.of(book("apple", 10, true), book("banana", 20, true), book("avocado", 30, true)));
        // Paging and sorting arrive as query parameters and the filter as a JSON body; with pages
        // descending and size 1, page 0 holds avocado's 30, and totalElements still counts both
        // matches.
        String page = call(post("/books/page?page=0&size=1&orders[0].direction=DESC&orders[0].property=pages"),
                "{\"title\":\"a%\"}");
        assertEquals(List.of(30), JsonPath.read(page, "$.content[*].pages"));
        assertEquals(2, (Integer) JsonPath.read(page, "$.totalElements"));
        // The GET form binds the filter from query parameters instead and finds the same two
        // matches.
        mvc.perform(get("/books?title=a%&page=0&size=5")).andExpect(jsonPath("$.totalElements").value(2));
        // On the uuid controller, page 1 of size 1 with pages descending is the second match,
        // apple with 10 pages.
        mvc.perform(get("/uuid-books?title=a%&page=1&size=1&orders[0].direction=DESC&orders[0].property=pages"))
                .andExpect(jsonPath("$.content[0].pages").value(10)).andExpect(jsonPath("$.totalElements").value(2));
    }

    @Test
    void uuidKeyedControllerReadsAndRemoves() throws Exception {
        Book book = service.create(book("apple", 10, true));
        // Reading and then deleting by uuid both return the record the service created, and
        // afterwards the repository finds nothing for that uuid.
        mvc.perform(get("/uuid-books/" + book.getUuid())).andExpect(jsonPath("$.id").value(book.getId()));
        mvc.perform(delete("/uuid-books/" + book.getUuid())).andExpect(jsonPath("$.title").value("apple"));
        assertNull(repository.findByUuid(book.getUuid()));
    }

    @Test
    void serviceWritesAndQueries() throws Exception {
        List<Book> created = service.create(books());
        Book first = created.get(0);
        assertEquals(first.getId(), transaction.execute(status -> service.readById(first.getId())).getId());
        Long updatedAt = first.getUpdatedAt();
        // After a 5 ms pause, a batch update must move updatedAt past its stored value even though
        // no field changed.
        Thread.sleep(5);
        service.update(List.of(first));
        assertTrue(service.getById(first.getId()).getUpdatedAt() > updatedAt);

        // The assertions below imply that books() holds 10, 20 and 30 pages: ge 20 selects 20 and
        // 30, and %a% selects 10 and 20.
        IFilter big = filter(FilterType.ge, "pages", 20);
        BookFilter titled = new BookFilter();
        titled.setTitle("%a%");
        Sort descending = Sort.by(Sort.Direction.DESC, "pages");
        assertEquals(3, service.countAll());
        assertEquals(2, service.count(List.of(big)));
        assertEquals(2, service.count(titled));
        assertEquals(List.of(30, 20), service.getList(List.of(big), descending).stream().map(Book::getPages).toList());
        assertEquals(List.of(20, 10), service.getList(titled, descending).stream().map(Book::getPages).toList());
        // Without a Sort, results are expected in insertion order, for example [20, 30]; with the
        // descending Sort they reverse.
        assertEquals(List.of(20, 30), pages(service.getList(List.of(big))));
        assertEquals(List.of(10, 20), pages(service.getList(titled)));
        // Page 0 of size 1 holds one row, and totalElements still reports both matches.
        assertEquals(2, service.getPage(List.of(big), PageRequest.of(0, 1)).getTotalElements());
        assertEquals(List.of(20), pages(service.getPage(titled, PageRequest.of(0, 1, descending)).getContent()));

        // Removing an id with no row returns null instead of throwing.
        assertNull(service.removeById(-1L));
        // remove returns an entity equal to the one passed in, and the batch remove returns one
        // entry per removed entity.
        assertEquals(first, service.remove(first));
        assertEquals(2, service.remove(created.subList(1, 3)).size());
        assertEquals(0, service.countAll());
    }

    @Test
    void jpaUtilGivesEachFilterTypesPredicate() {
        service.create(books());
        // filterCases maps each filter to the page counts it should select; the FilterType name
        // labels any failing case.
        TestApplication.filterCases().forEach((filter, expected) ->
                assertEquals(expected, pages(service.getList(List.of(filter))), filter.getType().name()));
        // A null or empty filter list adds no condition and returns all three books.
        assertEquals(3, service.getList((List<IFilter>) null).size());
        assertEquals(3, service.getList(Collections.<IFilter>emptyList()).size());
        // A single eq condition passed as the root filter is refused with a FalconException keyed
        // FilterTypeOnlySupportTwo; the exception handler would use that same key as its response
        // code.
        FalconException refused = assertThrows(FalconException.class, () -> repository.findAll(
                (root, query, builder) -> JpaUtil.generatePredicate(filter(FilterType.eq, "pages", 10), root, builder)));
        assertEquals("FilterTypeOnlySupportTwo", refused.getMessage());
    }
}
