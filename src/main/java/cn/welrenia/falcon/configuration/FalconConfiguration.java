/*
 * Spring configuration that carries the four Falcon enable annotations and supplies a default
 * FalconApplicationProperties bean.
 */
package cn.welrenia.falcon.configuration;

import cn.welrenia.falcon.annotation.EnableFalconExceptionHandler;
import cn.welrenia.falcon.annotation.EnableFalconJpa;
import cn.welrenia.falcon.annotation.EnableFalconMybatisPlus;
import cn.welrenia.falcon.annotation.EnableFalconRestTemplate;
import cn.welrenia.falcon.properties.FalconApplicationProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

@EnableFalconJpa
@EnableFalconMybatisPlus
@EnableFalconRestTemplate
@EnableFalconExceptionHandler
public class FalconConfiguration {

    /**
     * Registered only when the context holds no FalconApplicationProperties bean yet, so an
     * application can provide its own instance instead.
     */
    @Bean
    @ConditionalOnMissingBean(FalconApplicationProperties.class)
    public FalconApplicationProperties falconApplicationProperties() {
        return new FalconApplicationProperties();
    }

}
