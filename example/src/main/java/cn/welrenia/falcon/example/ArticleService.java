/*
 * Spring service for Article; all its id and uuid operations are inherited.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.base.service.BaseFalconJpaUuidService;

import org.springframework.stereotype.Service;

@Service
public class ArticleService extends BaseFalconJpaUuidService<ArticleRepository, Article> {
}
