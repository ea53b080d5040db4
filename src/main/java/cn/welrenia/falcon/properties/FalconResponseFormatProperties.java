/*
 * Binds the falcon.response.format settings that decide whether a response is wrapped in the
 * unified code, msg and result format. Path rules are regular expressions matched against the
 * whole path, compiled once on first use into volatile lists. Package rules are plain prefix
 * checks. Each ...Model method reports whether a rule list is configured, and each is... method
 * tests one path or package against it. Lombok @Data generates the accessors that binding uses.
 */
package cn.welrenia.falcon.properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 统一返回值格式的配置类
 */
@Data
@Component
@ConfigurationProperties(prefix = "falcon.response.format")
public class FalconResponseFormatProperties {

    /**
     * code 的key，默认为 code
     */
    private String codeName = "code";

    /**
     * msg 的key，默认为 msg
     */
    private String msgName = "msg";

    /**
     * result 的key，默认为 result
     */
    private String resultName = "result";

    /**
     * code正常情况下的返回值，默认为success
     */
    private String codeValue = "success";

    /**
     * msg正常情况下的返回值，默认为正常
     */
    private String msgValue = "正常";

    /**
     * 默认返回统一格式，默认为false，即：不返回统一格式
     */
    private boolean defaultOn = false;

    /**
     * 忽略路径，当请求路径匹配到其中的正则表达式时，不返回统一格式响应值
     */
    private List<String> ignorePathPatterns = Collections.emptyList();

    /**
     * 忽略路径的正则表达式列表，和 ignorePathPatterns 一一对应
     */
    private volatile List<Pattern> ignorePathPatternList = null;

    /**
     * 强制返回统一格式的路径，当请求路径匹配到其中的正则表达式时，返回统一格式响应值
     */
    private List<String> forcePathPatterns = Collections.emptyList();

    /**
     * 强制返回路径的正则表达式列表，和 forcePathPatterns 一一对应
     */
    private volatile List<Pattern> forcePathPatternList = null;

    /**
     * 忽略包列表，当返回值所在的类属于包列表时不会返回统一格式
     */
    private List<String> ignorePackages = Collections.emptyList();

    /**
     * 强制返回包列表，当返回值所在的类属于包列表时，将会返回统一格式
     */
    private List<String> forcePackages = Collections.emptyList();

    /**
     * True when at least one ignore-path pattern is configured. CollectionUtils treats null and
     * empty lists alike as not configured.
     */
    public boolean isIgnorePathModel() {
        return !CollectionUtils.isEmpty(ignorePathPatterns);
    }

    /**
     * The patterns are compiled on the first call. The method returns true at the first pattern
     * that matches the entire path. Because matches() needs a full match, the pattern /api matches
     * /api but not /api/users.
     */
    public boolean isIgnorePath(String path) {
        if (null == ignorePathPatternList) {
            initIgnorePathPatternList();
        }
        for (Pattern pattern : ignorePathPatternList) {
            if (pattern.matcher(path).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is checked again under the lock so that only the first caller compiles. The list
     * is filled before it is assigned to the volatile field, so other threads never see a partial
     * list. An empty or null pattern list yields an empty compiled list, so every check returns
     * false. An invalid regex throws PatternSyntaxException at this point.
     */
    private synchronized void initIgnorePathPatternList() {
        if (null == ignorePathPatternList) {
            List<Pattern> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(ignorePathPatterns)) {
                for (String str : ignorePathPatterns) {
                    list.add(Pattern.compile(str));
                }
            }
            // Once this is assigned, the compiled list is never rebuilt, so pattern strings set
            // after the first check are not picked up.
            ignorePathPatternList = list;
        }
    }

    public boolean isForcePathModel() {
        return !CollectionUtils.isEmpty(forcePathPatterns);
    }

    /**
     * Uses the same lazy compile and full-match check as isIgnorePath, over forcePathPatterns.
     */
    public boolean isForcePath(String path) {
        if (null == forcePathPatternList) {
            initForcePathPatternList();
        }

        for (Pattern pattern : forcePathPatternList) {
            if (pattern.matcher(path).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same locked, filled-then-published initialisation as initIgnorePathPatternList.
     */
    private synchronized void initForcePathPatternList() {
        if (null == forcePathPatternList) {
            List<Pattern> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(forcePathPatterns)) {
                for (String str : forcePathPatterns) {
                    list.add(Pattern.compile(str));
                }
            }
            forcePathPatternList = list;
        }
    }

    public boolean isIgnorePackageModel() {
        return !CollectionUtils.isEmpty(ignorePackages);
    }

    /**
     * Returns false right away when no packages are configured, so a null pkg is only dereferenced
     * when the list is non-empty.
     */
    public boolean isIgnorePackage(String pkg) {
        if (CollectionUtils.isEmpty(ignorePackages)) {
            return false;
        }

        // indexOf(...) == 0 means pkg starts with the entry. An entry a.b therefore matches
        // a.b.web, and also a.bc, since no dot boundary is checked.
        for (String ignorePackage : ignorePackages) {
            // 按前缀匹配
            if (pkg.indexOf(ignorePackage) == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isForcePackageModel() {
        return !CollectionUtils.isEmpty(forcePackages);
    }

    /**
     * Applies the same prefix rule as isIgnorePackage, over forcePackages.
     */
    public boolean isForcePackage(String pkg) {
        if (CollectionUtils.isEmpty(forcePackages)) {
            return false;
        }

        for (String forcePackage : forcePackages) {
            // 按前缀匹配
            if (pkg.indexOf(forcePackage) == 0) {
                return true;
            }
        }
        return false;
    }
}
