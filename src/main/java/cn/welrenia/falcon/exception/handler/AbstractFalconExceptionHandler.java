/*
 * Base for exception handlers that turn a FalconException into a 400 response. The response code
 * is the exception message, and the text is that message looked up in the application's
 * MessageSource for the current request locale.
 */
package cn.welrenia.falcon.exception.handler;

import cn.welrenia.falcon.exception.FalconException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.ResponseEntity;

/**
 * 异常处理器的基类：异常的 message 是消息的 key，通过应用的 MessageSource 取得提示文字
 */
public abstract class AbstractFalconExceptionHandler {

    @Autowired
    private MessageSource messageSource;

    /**
     * 返回 400，body 为 {codeName: key, msgName: key 对应的提示，未定义时为 key 本身}
     */
    protected ResponseEntity<Object> commonExceptionHandler(FalconException exception, String codeName, String msgName) {
        // LinkedHashMap keeps the code before the message in the JSON output.
        Map<String, Object> body = new LinkedHashMap<>();
        // The key itself is the code, for example "FilterTypeOnlySupportTwo", so clients can match
        // on it whatever the locale.
        body.put(codeName, exception.getMessage());
        body.put(msgName, getMessage(exception.getMessage(), exception.getParams()));
        return ResponseEntity.badRequest().body(body);
    }

    /**
     * 取得 key 对应的提示，未定义时为 key 本身
     */
    protected String getMessage(String key, Object[] params) {
        // Passing the key as the default message means a missing entry returns the key instead of
        // throwing; params fill the {0}, {1} placeholders.
        return messageSource.getMessage(key, params, key, LocaleContextHolder.getLocale());
    }
}
