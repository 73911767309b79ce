package com.melverio.router.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由方法的处理方式："method" 调用实现类的同名方法，"activity" 启动页面
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterUri {
    String value();

    /**
     * 消息订阅的主题，非空时优先于 {@link RouterSubject}
     */
    String data() default "";
}
