/*
 * Supplies CRUD REST endpoints keyed by a Long id, each delegating to the injected service. The
 * type parameters tie the repository, service, model, filter generator and paging generator
 * together, so a concrete subclass only fixes them. getPage is not defined here, so a subclass
 * must supply it, and the POST paging endpoint forwards to it.
 */
package cn.welrenia.falcon.base.controller;

import cn.welrenia.falcon.base.model.BaseFalconModel;
import cn.welrenia.falcon.base.repository.BaseFalconJpaRepository;
import cn.welrenia.falcon.base.service.BaseFalconJpaService;
import cn.welrenia.falcon.paging.PageableGenerator;
import cn.welrenia.falcon.query.generator.FilterGenerator;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public abstract class BaseFalconJpaController<R extends BaseFalconJpaRepository<T>,
        S extends BaseFalconJpaService<R, T>,
        T extends BaseFalconModel,
        FG extends FilterGenerator,
        PG extends PageableGenerator> implements Controller<T, Long, FG, PG> {

    @Autowired
    protected S service;

    @PostMapping
    @Override
    @ApiOperation("新增")
    public T add(@RequestBody T t) {
        return service.create(t);
    }

    @PutMapping
    @Override
    @ApiOperation("修改")
    public T edit(@RequestBody T t) {
        return service.update(t);
    }

    @DeleteMapping("{id}")
    @Override
    @ApiOperation("删除")
    public T remove(@PathVariable("id") Long id) {
        T t = service.getById(id);
        // Reading before deleting lets the response carry the removed entity; reversing the two
        // calls would leave nothing to return.
        service.removeById(id);
        return t;
    }

    @GetMapping("{id}")
    @Override
    @ApiOperation("获取详细")
    public T info(@PathVariable("id") Long id) {
        return service.getById(id);
    }

    @PostMapping("page")
    @Override
    @ApiOperation("获取列表-分页-POST")
    public Page<T> postPage(@RequestBody FG filterGenerator, PG pageableGenerator) {
        // Differs from getPage only in binding: the filter generator comes from the JSON body,
        // while the paging generator is bound from request parameters.
        return getPage(filterGenerator, pageableGenerator);
    }

}
