/*
 * Article repository; the uuid find and delete come from BaseFalconJpaUuidRepository.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.base.repository.BaseFalconJpaUuidRepository;

public interface ArticleRepository extends BaseFalconJpaUuidRepository<Article> {
}
