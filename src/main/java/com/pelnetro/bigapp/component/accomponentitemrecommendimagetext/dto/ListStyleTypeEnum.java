package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

/**
 * 资源分类的列表样式
 */
public enum ListStyleTypeEnum {
    ONE_ROW_ONE_IMAGE(1, "一行一图"),
    ONE_ROW_ONE_IMAGE_MORE(2, "一行轮播"),
    IMAGE_TEXT_MIXED_STYLE(3, "图文混合"),
    ONE_ROW_TWO_COLUMN_TEXT(4, "一行两列文字"),
    ONE_ROW_THREE_COLUMN_TEXT(5, "一行三列文字"),
    ONE_ROW_THREE_COLUMN_IMAGE_TEXT(6, "一行三列图文"),
    SLIDE(7, "一排滑动"),
    SLIDE_MORE(8, "一排滑动更多"),
    ONE_ROW_FOUR_COLUMN_IMAGE_TEXT(9, "一行四列图文"),
    ONE_ROW_FOUR_COLUMN(10, "一行四列"),
    SEVEN_MIXED_STYLE(11, "七图混合"),
    PURE_PICTURE_LIMIT_ONE_ROW_THREE_COLUMN(12, "图片撑满一行三列"),
    PURE_PICTURE_LIMIT_ONE_ROW_ONE_COLUMN(13, "图片撑满一行一列"),
    PURE_PICTURE_LIMIT_ONE_ROW_TWO_COLUMN(14, "图片撑满一行两列"),
    PURE_PICTURE_LIMIT_ONE_ROW_AND_IMAGE_TEXT(15, "图片撑满一列图文"),
    WEATHER_ONLINE_SERVICE(16, "天气与在线服务"),
    MUTI_CATEGORY_SLIDE(17, "多分类滑动"),
    GRID_LAYOUT_CLASSIFICATION(18, "网格分类"),
    PURE_TEXT_ONE_ROW_AND_IMAGE(19, "纯文字一行一列"),
    ONE_ROW_ONE_COLUM_IMAGE_TEXT_BUTTON_LIST(20, "一列左文右按钮"),
    LEFT_ONE_PICTURE_RIGHT_TWO_PICTURE(21, "左一右二大图"),
    LTOP_TWO_PICTURE_AND_ONE_ROW_IMAGE_TEXT(22, "上二图下图文"),
    THREE_ROW_TWO_COLUMN_WITH_REMARK(23, "两列含备注"),
    TOP_ONE_IMAGE_BOTTOM_ONE_ROW_THREE_COLUM_IMAGE(24, "上一图下三图");

    private final int no;
    private final String name;

    ListStyleTypeEnum(int no, String name) {
        this.no = no;
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    /**
     * 按编号取样式，未知或为空时返回 null
     */
    public static ListStyleTypeEnum getType(Integer no) {
        if (no == null) {
            return null;
        }
        for (ListStyleTypeEnum type : values()) {
            if (type.no == no) {
                return type;
            }
        }
        return null;
    }
}
