/*
 * Wraps controller return values in a map that holds the body plus a configured code and message.
 * Spring calls supports first as a coarse filter, and then beforeBodyWrite for each response.
 * beforeBodyWrite repeats the annotation lookup, applies the exact path and package rules, and
 * builds the map. Key names come from the injected properties unless a ResponseFormat annotation
 * on the method, or else on its class, gives non-blank ones.
 */
package cn.welrenia.falcon.advice;

import cn.welrenia.falcon.annotation.ResponseFormat;
import cn.welrenia.falcon.properties.FalconResponseFormatProperties;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * falcon全局返回格式
 */
@RestControllerAdvice
@ConditionalOnClass(ResponseBodyAdvice.class)
public class FalconResponseFormatAdvice implements ResponseBodyAdvice<Object> {

    private static final Logger log = LoggerFactory.getLogger(FalconResponseFormatAdvice.class);

    /**
     * Supplies the switches, path and package matchers, key names and the fixed code and message
     * values read by both methods.
     */
    @Autowired
    private FalconResponseFormatProperties properties;

    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // 默认开启模式
        if (properties.isDefaultOn()) {
            return true;
        }
        // 强制路径模式
        if (properties.isForcePathModel()) {
            // Passes every handler while path forcing is on, because the request path is not among
            // this method's arguments; beforeBodyWrite does the real path match.
            return true;
        }
        // 强制包路径模式
        if (properties.isForcePackageModel() && properties.isForcePackage(returnType.getContainingClass().getName())) {
            return true;
        }
        // 获取方法注解
        ResponseFormat responseFormat = returnType.getExecutable().getAnnotation(ResponseFormat.class);
        // 获取类上边的注解
        if (null == responseFormat) {
            responseFormat = returnType.getContainingClass().getAnnotation(ResponseFormat.class);
        }
        if (null == responseFormat) {
            return false;
        }
        return true;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
            Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request,
            ServerHttpResponse response) {

        // 获取方法注解
        ResponseFormat responseFormat = returnType.getExecutable().getAnnotation(ResponseFormat.class);
        // 获取类上边的注解
        if (null == responseFormat) {
            responseFormat = returnType.getContainingClass().getAnnotation(ResponseFormat.class);
        }
        // 未打注解
        if (null == responseFormat) {
            // 默认开启模式
            if (properties.isDefaultOn()) {
                // 忽略路径模式
                if (properties.isIgnorePathModel() && properties.isIgnorePath(request.getURI().getPath())) {
                    // With defaults on, an unannotated handler is wrapped unless its path or class
                    // name is excluded; annotated handlers skip these exclusions.
                    return body;
                }
                // 忽略包路径模式
                if (properties.isIgnorePackageModel() && properties.isIgnorePackage(returnType.getContainingClass().getName())) {
                    return body;
                }
            } else {
                // With defaults off, an unannotated handler is wrapped only on a force match; for
                // example, path forcing on with an unmatched path and package forcing off leaves
                // force false, so the body returns as is.
                boolean force = false;
                // 强制路径模式
                if (properties.isForcePathModel() && properties.isForcePath(request.getURI().getPath())) {
                    force = true;
                }
                // 强制包路径模式
                if (properties.isForcePackageModel() && properties.isForcePackage(returnType.getContainingClass().getName())) {
                    force = true;
                }
                // 不满足强制模式
                if (!force) {
                    return body;
                }
            }
        }
        // 结果-码key值
        String codeName = properties.getCodeName();
        // 结果-消息key值
        String msgName = properties.getMsgName();
        // 结果-key值
        String resultName = properties.getResultName();

        // 最终以注解优先
        if (responseFormat != null) {
            // A blank attribute falls back to the configured name, so an annotation that sets only
            // codeName changes just that key.
            if (StringUtils.isNotBlank(responseFormat.codeName())) {
                codeName = responseFormat.codeName();
            }
            if (StringUtils.isNotBlank(responseFormat.msgName())) {
                msgName = responseFormat.msgName();
            }
            if (StringUtils.isNotBlank(responseFormat.resultName())) {
                resultName = responseFormat.resultName();
            }
        }
        // 返回结果
        Map<String, Object> result = new HashMap<>();
        // 设置结果
        result.put(resultName, body);
        // 设置code
        result.put(codeName, properties.getCodeValue());
        // 设置结果消息
        result.put(msgName, properties.getMsgValue());
        // String类型
        if (StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)) {
            // The String converter writes only String values, so the map is turned into JSON text
            // here.
            try {
                return objectMapper.writeValueAsString(result);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                log.warn(e.getMessage());
                // On serialization failure the unwrapped body is returned, so the response loses
                // the envelope rather than failing.
                return body;
            }
        }
        // The map is filled body, then code, then message, so if two key names coincide, only the
        // last value put survives.
        return result;
    }
}
