/*
 * Supplies CRUD REST endpoints keyed by a String uuid, each delegating to the injected service.
 * The type parameters bind repository, service, model and the two generator types, so a subclass
 * only fixes them. Here the GET paging endpoint is implemented, while postPage is not defined and
 * must come from a subclass.
 */
package cn.welrenia.falcon.base.controller;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;
import cn.welrenia.falcon.base.repository.BaseFalconJpaUuidRepository;
import cn.welrenia.falcon.base.service.BaseFalconJpaUuidService;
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

public abstract class BaseFalconJpaUuidController<R extends BaseFalconJpaUuidRepository<T>,
        S extends BaseFalconJpaUuidService<R, T>,
        T extends BaseFalconUuidModel,
        FG extends FilterGenerator,
        PG extends PageableGenerator> implements UuidController<T, FG, PG> {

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

    @DeleteMapping("{uuid}")
    @Override
    @ApiOperation("删除")
    public T remove(@PathVariable("uuid") String uuid) {
        T t = service.getByUuid(uuid);
        // Fetching first lets the response return the deleted entity; deleting first would leave
        // nothing to fetch.
        service.removeByUuid(uuid);
        return t;
    }

    @GetMapping("{uuid}")
    @Override
    @ApiOperation("获取详情")
    public T info(@PathVariable("uuid") String uuid) {
        return service.getByUuid(uuid);
    }

    @GetMapping
    @Override
    @ApiOperation("获取列表-分页-GET")
    public Page<T> getPage(FG filterGenerator, PG pageableGenerator) {
        // Each generator converts its bound request parameters into the filter and Pageable
        // objects the service query takes.
        return service.getPage(filterGenerator.generateFilter(), pageableGenerator.generatePageable());
    }

}
