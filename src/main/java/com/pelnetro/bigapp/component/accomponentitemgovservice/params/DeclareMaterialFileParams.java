package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import java.io.Serializable;

/**
 * 申报时提交的电子材料
 */
public class DeclareMaterialFileParams implements Serializable {

    private String materialId;
    private String materialName;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
