/*
 * Binds the properties under falcon.exception.tips to the key names used for the code, message and
 * error entries. When nothing is configured, the defaults code, msg and errors stay in place.
 * Spring fills the fields through the setters, so each setter name has to match its field for
 * binding to work.
 */
package cn.welrenia.falcon.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 异常回复的配置类
 */
@Configuration
@ConfigurationProperties("falcon.exception.tips")
public class FalconExceptionTipsProperties {
    /**
     * code 的key，默认为 code
     */
    private String codeName = "code";

    /**
     * msg 的key，默认为 msg
     */
    private String msgName = "msg";

    /**
     * errors 的key，默认为 errors
     */
    private String errorName = "errors";

    public String getCodeName() {
        return codeName;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setCodeName(final String codeName) {
        this.codeName = codeName;
    }

    public void setMsgName(final String msgName) {
        this.msgName = msgName;
    }

    public void setErrorName(final String errorName) {
        this.errorName = errorName;
    }
}
