// Stand-in for BRVAH 2.x SectionMultiEntity (com.chad.library.adapter.base.entity): a section header or a typed item wrapping t.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * 分组实体：isHeader 为 true 时是组头（header 为标题），否则是数据项 t
 */
public abstract class SectionMultiEntity<T> implements Serializable, MultiItemEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
