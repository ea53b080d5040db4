/*
 * Generates random UUID strings with the hyphens removed, which turns 36 characters into 32.
 */
package cn.welrenia.falcon.utils;

import java.util.UUID;

/**
 * 随机值相关帮助类
 */
public abstract class RandomUtil {

    /**
     * 生成不带分隔符的uuid，32位十六进制字符
     */
    public static String generateUnseparatedUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
