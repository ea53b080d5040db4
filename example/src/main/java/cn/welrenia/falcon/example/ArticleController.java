/*
 * Exposes Article under /articles by extending the generic JPA controller, with the service,
 * repository, filter and pageable types fixed as type arguments and response bodies formatted
 * through @ResponseFormat.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.annotation.ResponseFormat;
import cn.welrenia.falcon.base.controller.BaseFalconJpaController;
import cn.welrenia.falcon.paging.DefaultPageableGenerator;

import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ResponseFormat
@RequestMapping("/articles")
public class ArticleController
        extends BaseFalconJpaController<ArticleRepository, ArticleService, Article, ArticleFilter, DefaultPageableGenerator> {

    /**
     * Hands both generators to the service unchanged, so the filtering, paging and totals come
     * from ArticleService's inherited getPage.
     */
    @Override
    public Page<Article> getPage(ArticleFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
        return service.getPage(filterGenerator, pageableGenerator);
    }
}
