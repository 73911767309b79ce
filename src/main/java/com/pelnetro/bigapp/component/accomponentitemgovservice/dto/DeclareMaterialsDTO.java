package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareCertificateFileParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareMaterialFileParams;
import com.pelnetro.innochina.core.entity.dto.FileListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 一项申报材料及其提交方式
 */
public class DeclareMaterialsDTO implements Serializable {

    private String materialId;
    private String name;
    /**
     * 需提交的份数
     */
    private int amount;
    private String explain;
    /**
     * 可选的提交方式
     */
    private List<DictTypeDTO> saveState;
    private String saveStateValue;
    private String saveStateName;
    private List<DeclareFileDTO> files;
    private List<DeclareCertificateFileParams> certificateFile;
    private List<DeclareMaterialFileParams> materialFile;
    private List<FileListDTO> picList;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<DictTypeDTO> getSaveState() {
        return saveState;
    }

    public void setSaveState(List<DictTypeDTO> saveState) {
        this.saveState = saveState;
    }

    public String getSaveStateValue() {
        return saveStateValue;
    }

    public void setSaveStateValue(String saveStateValue) {
        this.saveStateValue = saveStateValue;
    }

    public String getSaveStateName() {
        return saveStateName;
    }

    public void setSaveStateName(String saveStateName) {
        this.saveStateName = saveStateName;
    }

    public List<DeclareFileDTO> getFiles() {
        return files;
    }

    public void setFiles(List<DeclareFileDTO> files) {
        this.files = files;
    }

    public List<DeclareCertificateFileParams> getCertificateFile() {
        return certificateFile;
    }

    public void setCertificateFile(List<DeclareCertificateFileParams> certificateFile) {
        this.certificateFile = certificateFile;
    }

    public List<DeclareMaterialFileParams> getMaterialFile() {
        return materialFile;
    }

    public void setMaterialFile(List<DeclareMaterialFileParams> materialFile) {
        this.materialFile = materialFile;
    }

    public List<FileListDTO> getPicList() {
        return picList;
    }

    public void setPicList(List<FileListDTO> picList) {
        this.picList = picList;
    }
}
