package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/**
 * 电子材料
 */
public class MaterialDetailDTO {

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
