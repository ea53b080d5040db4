/*
 * Checks that Falcon's beans appear only when its enable annotations are used. The @SpringBootTest
 * context must hold exactly one of each listed type, and a plain auto-configured application must
 * hold none.
 */
package cn.welrenia.falcon.app;

import static org.assertj.core.api.Assertions.assertThat;

import cn.welrenia.falcon.advice.FalconResponseFormatAdvice;
import cn.welrenia.falcon.exception.handler.DefaultFalconExceptionHandler;
import cn.welrenia.falcon.exception.handler.MethodArgumentNotValidExceptionHandler;
import cn.welrenia.falcon.mp.FalconInjector;
import cn.welrenia.falcon.mp.handler.FalconMybatisPlusMetaObjectHandler;
import cn.welrenia.falcon.properties.FalconApplicationProperties;
import cn.welrenia.falcon.properties.FalconExceptionTipsProperties;
import cn.welrenia.falcon.properties.FalconResponseFormatProperties;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestTemplate;

@SpringBootTest
class FalconWiringTest {

    /** A Spring Boot application without Falcon's annotations. */
    @EnableAutoConfiguration
    static class PlainApplication {
    }

    @Autowired
    private ApplicationContext enabled;

    @Test
    void enableAnnotationsImportFalconBeansAndNothingElseDoes() {
        // RestTemplate is on the list, which works because Spring Boot auto-configures only a
        // RestTemplateBuilder, never a RestTemplate bean.
        Class<?>[] falconBeans = {FalconApplicationProperties.class, FalconInjector.class,
                FalconMybatisPlusMetaObjectHandler.class, DefaultFalconExceptionHandler.class,
                MethodArgumentNotValidExceptionHandler.class, FalconExceptionTipsProperties.class,
                FalconResponseFormatAdvice.class, FalconResponseFormatProperties.class, RestTemplate.class};
        // WebApplicationType.NONE starts the plain application without a servlet server, so it can
        // run next to the test context; try-with-resources closes it afterwards.
        try (ConfigurableApplicationContext plain = new SpringApplicationBuilder(PlainApplication.class)
                .web(WebApplicationType.NONE).run()) {
            for (Class<?> type : falconBeans) {
                // hasSize(1) fails on a duplicate registration as well as on a missing bean; the
                // type name labels any failure.
                assertThat(enabled.getBeanNamesForType(type)).as(type.getName()).hasSize(1);
                // An empty result shows the beans come from Falcon's annotations and not from
                // auto-configuration.
                assertThat(plain.getBeanNamesForType(type)).as(type.getName()).isEmpty();
            }
        }
    }
}
