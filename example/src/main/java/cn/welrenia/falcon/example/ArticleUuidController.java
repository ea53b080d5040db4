/*
 * Exposes Article under /uuid-articles through the uuid-keyed base controller, with the same
 * repository, service, filter and pageable types as ArticleController.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.annotation.ResponseFormat;
import cn.welrenia.falcon.base.controller.BaseFalconJpaUuidController;
import cn.welrenia.falcon.paging.DefaultPageableGenerator;

import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ResponseFormat
@RequestMapping("/uuid-articles")
public class ArticleUuidController
        extends BaseFalconJpaUuidController<ArticleRepository, ArticleService, Article, ArticleFilter, DefaultPageableGenerator> {

    /**
     * Answers the POST page request by calling the inherited GET page handler, so both verbs
     * filter and page the same way.
     */
    @Override
    public Page<Article> postPage(ArticleFilter filterGenerator, DefaultPageableGenerator pageableGenerator) {
        return getPage(filterGenerator, pageableGenerator);
    }
}
