/*
 * Turns bean-validation failures on request bodies into a 400 response carrying a fixed code, its
 * localized message and a per-field error map. The three JSON keys come from
 * FalconExceptionTipsProperties.
 */
package cn.welrenia.falcon.exception.handler;

import cn.welrenia.falcon.properties.FalconExceptionTipsProperties;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 参数校验（@Valid @RequestBody）失败时的处理器
 */
@RestControllerAdvice
public class MethodArgumentNotValidExceptionHandler extends AbstractFalconExceptionHandler {

    /**
     * Used both as the response code and as the MessageSource key for the message.
     */
    private static final String CODE = "MethodArgumentNotValid";

    @Autowired
    private FalconExceptionTipsProperties properties;

    /**
     * 返回 400，errors 中为每个未通过校验的字段及其提示
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    public ResponseEntity<Object> methodArgumentNotValidExceptionHandler(MethodArgumentNotValidException exception) {
        Map<String, Object> errors = new LinkedHashMap<>();
        // Only field errors are collected, so object-level errors are left out; if one field fails
        // two constraints, the later message replaces the earlier one under the same key.
        for (FieldError fieldError : exception.getBindingResult().getFieldErrors()) {
            errors.put(fieldError.getField(), fieldError.getDefaultMessage());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(properties.getCodeName(), CODE);
        // No params are passed, so no placeholders are filled; without an entry the text falls
        // back to "MethodArgumentNotValid".
        body.put(properties.getMsgName(), getMessage(CODE, null));
        body.put(properties.getErrorName(), errors);
        return ResponseEntity.badRequest().body(body);
    }
}
