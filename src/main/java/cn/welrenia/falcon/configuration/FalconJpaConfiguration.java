/*
 * Turns on Spring Data JPA auditing for the application context.
 */
package cn.welrenia.falcon.configuration;

import org.springframework.data.jpa.repository.config.EnableJpaAuditing;

@EnableJpaAuditing
public class FalconJpaConfiguration {

}
