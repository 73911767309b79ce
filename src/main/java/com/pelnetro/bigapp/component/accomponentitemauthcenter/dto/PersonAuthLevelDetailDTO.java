package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

/**
 * 当前等级与下一等级
 */
public class PersonAuthLevelDetailDTO {

    private String bakGroundPicUrl;
    private int curLevel;
    private String curLevelName;
    private int nextLevel;
    private String nextLevelName;

    public String getBakGroundPicUrl() {
        return bakGroundPicUrl;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public String getCurLevelName() {
        return curLevelName;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }
}
