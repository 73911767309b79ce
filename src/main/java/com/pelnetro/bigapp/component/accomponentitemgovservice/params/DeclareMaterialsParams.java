package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFileDTO;
import com.pelnetro.innochina.core.entity.dto.FileListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 申报时提交的一项材料
 */
public class DeclareMaterialsParams implements Serializable {

    private String materialId;
    private int amount;
    private String name;
    private String saveState;
    private List<String> fileIds;
    private List<DeclareFileDTO> files;
    private List<DeclareCertificateFileParams> certificateFile;
    private List<FileListDTO> picList;
    private List<DeclareMaterialFileParams> eztMaterialFile;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaveState() {
        return saveState;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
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

    public List<FileListDTO> getPicList() {
        return picList;
    }

    public void setPicList(List<FileListDTO> picList) {
        this.picList = picList;
    }

    public List<DeclareMaterialFileParams> getEztMaterialFile() {
        return eztMaterialFile;
    }

    public void setEztMaterialFile(List<DeclareMaterialFileParams> eztMaterialFile) {
        this.eztMaterialFile = eztMaterialFile;
    }
}
