package cn.welrenia.falcon.properties;

/**
 * falcon 应用的配置类
 */
public class FalconApplicationProperties {

}
