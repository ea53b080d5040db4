/*
 * Checks when controller results are wrapped in an object with a code, a message and a result.
 * Three nested test classes each boot the application with different properties and send requests
 * through MockMvc. The endpoints come from two controllers in this package and from the
 * application's book controllers, which lie outside it. The package placement matters, because the
 * property sets name this package to ignore or to force. One property set also routes thrown
 * exceptions and validation failures into the same wrapped shape.
 */
package cn.welrenia.falcon.app.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.welrenia.falcon.annotation.ResponseFormat;
import cn.welrenia.falcon.exception.FalconException;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The controllers here are in package app.web; the test application's book controllers are outside
 * it and carry no annotation.
 */
class ResponseFormatTest {

    /**
     * Gathers one endpoint for each case: an annotated method, renamed fields, no annotation, a
     * thrown exception and a failed validation.
     */
    @RestController
    static class FormatController {
        /**
         * With no arguments, the fields are `result`, `code` and `msg`, as the `Annotated` test
         * expects.
         */
        @ResponseFormat
        @GetMapping("/fmt/method")
        List<String> method() {
            return List.of("x");
        }

        @ResponseFormat(codeName = "status", msgName = "message", resultName = "data")
        @GetMapping("/fmt/named")
        String named() {
            return "hi";
        }

        /**
         * Has no annotation, so whether it is wrapped depends only on the properties. It stays a
         * bare array in `Annotated` and `DefaultOn`, and is wrapped in `Forced`.
         */
        @GetMapping("/fmt/raw")
        List<String> raw() {
            return List.of("x");
        }

        @GetMapping("/fmt/error/{key}")
        String error(@PathVariable String key) {
            // The path segment becomes the exception's key, and "7" is passed with it. `Forced`
            // expects the key as the code, and the text "No book 7" for a known key.
            throw new FalconException(key, "7");
        }

        @PostMapping("/fmt/valid")
        Form valid(@Valid @RequestBody Form form) {
            return form;
        }
    }

    static class Form {
        @NotBlank
        public String name;
        @Min(1)
        public int count;
    }

    /**
     * On the class, the annotation wraps every handler method of the class.
     */
    @ResponseFormat
    @RestController
    static class ClassFormatController {
        @GetMapping("/fmt/class")
        List<String> annotatedClass() {
            return List.of("x");
        }
    }

    @Nested
    @SpringBootTest
    @AutoConfigureMockMvc
    class Annotated {
        @Test
        void annotatedMethodsAndClassesAreWrapped(@Autowired MockMvc mvc) throws Exception {
            mvc.perform(get("/fmt/method")).andExpect(jsonPath("$.result[0]").value("x"))
                    .andExpect(jsonPath("$.code").value("success")).andExpect(jsonPath("$.msg").value("正常"));
            mvc.perform(get("/fmt/class")).andExpect(jsonPath("$.result[0]").value("x"));
            mvc.perform(get("/fmt/named"))
                    .andExpect(content().json("{\"data\":\"hi\",\"status\":\"success\",\"message\":\"正常\"}", true));
            mvc.perform(get("/fmt/raw")).andExpect(content().json("[\"x\"]"));
        }
    }

    @Nested
    @SpringBootTest(properties = {"falcon.response.format.default-on=true",
            "falcon.response.format.ignore-path-patterns=/books/.*",
            "falcon.response.format.ignore-packages=cn.welrenia.falcon.app.web",
            "falcon.response.format.code-name=status", "falcon.response.format.msg-value=fine"})
    @AutoConfigureMockMvc
    class DefaultOn {
        @Test
        void unannotatedMethodsAreWrappedUnlessIgnored(@Autowired MockMvc mvc) throws Exception {
            // This path matches no ignore pattern, so the unannotated UUID controller is wrapped.
            mvc.perform(get("/uuid-books/none")).andExpect(jsonPath("$.status").value("success"))
                    .andExpect(jsonPath("$.msg").value("fine"));
            mvc.perform(get("/books/1")).andExpect(content().string(""));
            mvc.perform(get("/fmt/raw")).andExpect(content().json("[\"x\"]"));
            // This controller's package is ignored, yet its annotated method is still wrapped, and
            // it uses the property's field name `status`.
            mvc.perform(get("/fmt/method")).andExpect(jsonPath("$.status").value("success"));
        }
    }

    @Nested
    @SpringBootTest(properties = {"falcon.response.format.force-path-patterns=/books/.*",
            "falcon.response.format.force-packages=cn.welrenia.falcon.app.web",
            "falcon.exception.tips.code-name=status"})
    @AutoConfigureMockMvc
    class Forced {
        @Test
        void onlyForcedMethodsAreWrapped(@Autowired MockMvc mvc) throws Exception {
            mvc.perform(get("/books/1")).andExpect(jsonPath("$.code").value("success"));
            mvc.perform(get("/fmt/raw")).andExpect(jsonPath("$.result[0]").value("x"));
            // Neither forced by path nor by package, so the body is returned unwrapped.
            mvc.perform(get("/uuid-books/none")).andExpect(content().string(""));
        }

        @Test
        void exceptionsAnswerBadRequestWithTheirKeyAndText(@Autowired MockMvc mvc) throws Exception {
            mvc.perform(get("/fmt/error/BookNotFound")).andExpect(status().isBadRequest())
                    .andExpect(jsonPath("$.status").value("BookNotFound")).andExpect(jsonPath("$.msg").value("No book 7"));
            // For a key with no known text, the message falls back to the key itself.
            mvc.perform(get("/fmt/error/Undefined")).andExpect(jsonPath("$.msg").value("Undefined"));
            // The body `{"name":""}` fails on both fields: a blank `name`, and `count` left at 0.
            // The answer lists each failing field under `errors`.
            mvc.perform(post("/fmt/valid").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\"}"))
                    .andExpect(status().isBadRequest()).andExpect(jsonPath("$.status").exists())
                    .andExpect(jsonPath("$.msg").exists()).andExpect(jsonPath("$.errors.name").exists())
                    .andExpect(jsonPath("$.errors.count").exists());
        }
    }
}
