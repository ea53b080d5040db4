/*
 * Starts the example as a Spring Boot application, with Falcon's beans and response formatting
 * switched on by the two enable annotations.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.annotation.EnableFalcon;
import cn.welrenia.falcon.annotation.EnableResponseFormat;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableFalcon
@EnableResponseFormat
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
