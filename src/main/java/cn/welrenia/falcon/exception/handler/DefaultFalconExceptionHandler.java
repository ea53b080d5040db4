/*
 * Web advice that turns each FalconException escaping a controller into a ResponseEntity, leaving
 * body building to the inherited commonExceptionHandler with field names taken from
 * FalconExceptionTipsProperties.
 */
package cn.welrenia.falcon.exception.handler;

import cn.welrenia.falcon.exception.FalconException;
import cn.welrenia.falcon.properties.FalconExceptionTipsProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class DefaultFalconExceptionHandler extends AbstractFalconExceptionHandler {

    @Autowired
    private FalconExceptionTipsProperties properties;

    @ExceptionHandler(FalconException.class)
    @ResponseBody
    public ResponseEntity<Object> defaultEasinessExceptionHandler(FalconException throwable) {
        // Code and message names are read from the properties on every call, so the response keys
        // follow that bean.
        return super.commonExceptionHandler(throwable, properties.getCodeName(), properties.getMsgName());
    }
}
