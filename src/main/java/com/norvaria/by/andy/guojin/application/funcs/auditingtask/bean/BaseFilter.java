/*
 * Lets any implementer hand back its filter condition as one string.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.bean;

public interface BaseFilter {

    /**
     * 获取筛选条件
     */
    public String getFilterStr();

}
