package com.melverio.router.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由参数名称，与路由地址中的参数按名称对应
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterParam {
    String value();

    /**
     * 参数类型，未设置时取方法定义的类型
     */
    Class<?> type() default Object.class;
}
