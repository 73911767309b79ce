/*
 * Holds two string request values, a column category id and a position id, through plain getters
 * and setters, added to whatever BaseParams supplies.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class SaveCustomServiceParams extends BaseParams {
    private String columnCategoryId;
    private String positionId;

    public String getColumnCategoryId() {
        return columnCategoryId;
    }

    public void setColumnCategoryId(String columnCategoryId) {
        this.columnCategoryId = columnCategoryId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
