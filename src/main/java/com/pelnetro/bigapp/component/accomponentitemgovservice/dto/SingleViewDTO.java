package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.util.List;

/**
 * 单选行：11 性别，12 省市区，13 字典底部选择
 */
public class SingleViewDTO extends BaseFormDTO {

    private int type;
    private String value;
    private String hint;
    private DictTypeDTO defaultDictTypeDTO;
    private List<DictTypeDTO> dictTypeDTOList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public DictTypeDTO getDefaultDictTypeDTO() {
        return defaultDictTypeDTO;
    }

    public void setDefaultDictTypeDTO(DictTypeDTO defaultDictTypeDTO) {
        this.defaultDictTypeDTO = defaultDictTypeDTO;
    }

    public List<DictTypeDTO> getDictTypeDTOList() {
        return dictTypeDTOList;
    }

    public void setDictTypeDTOList(List<DictTypeDTO> dictTypeDTOList) {
        this.dictTypeDTOList = dictTypeDTOList;
    }
}
