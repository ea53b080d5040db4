/*
 * Provides a RestTemplate bean when Falcon is enabled; the wiring test expects exactly one such
 * bean there and none in a plain Boot application.
 */
package cn.welrenia.falcon.configuration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * Backs off when the application already defines a RestTemplate bean.
 */
public class FalconRestTemplateConfiguration {

    @Bean
    @ConditionalOnMissingBean(RestTemplate.class)
    public RestTemplate restTemplate() {
        // Built with no customisation, so it uses the default message converters and request
        // factory.
        return new RestTemplate();
    }

}
