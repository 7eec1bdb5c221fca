/*
 * 替代品（stubs/）：xUtils 2 的 @ViewInject 注解，registry 上没有 xUtils，按本应用的用法自写。
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在字段上，value 为要绑定的 View 的 id
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
