/*
 * MyBatis-Plus SQL injector that keeps the default mapper methods and appends the id and uuid
 * read, find and delete statements.
 */
package cn.welrenia.falcon.mp;

import cn.welrenia.falcon.mp.method.DeleteByUuidMethod;
import cn.welrenia.falcon.mp.method.FindByUuidMethod;
import cn.welrenia.falcon.mp.method.ReadByIdMethod;
import cn.welrenia.falcon.mp.method.ReadByUuidMethod;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;

import java.util.List;

/**
 * 在 mybatis plus 默认方法之外，注入 falcon mapper 声明的方法
 */
public class FalconInjector extends DefaultSqlInjector {

    @Override
    public List<AbstractMethod> getMethodList(Class<?> mapperClass) {
        // Starting from super's list keeps selectById, insert and the other built-ins; the four
        // extra methods are added after them for every mapper class passed in.
        List<AbstractMethod> methodList = super.getMethodList(mapperClass);
        methodList.add(new ReadByIdMethod());
        methodList.add(new FindByUuidMethod());
        methodList.add(new ReadByUuidMethod());
        methodList.add(new DeleteByUuidMethod());
        return methodList;
    }
}
