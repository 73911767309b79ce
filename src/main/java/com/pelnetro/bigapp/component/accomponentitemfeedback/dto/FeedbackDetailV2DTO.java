package com.pelnetro.bigapp.component.accomponentitemfeedback.dto;

import java.util.List;

/**
 * 意见反馈详情
 */
public class FeedbackDetailV2DTO {
    /** 处理状态，"0" 为已办结 */
    private String status;
    private String content;
    private String sumbitTimeStr;
    /** 处理记录 */
    private List<AcceptRecordDTOBean> acceptRecordDTO;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getSumbitTimeStr() {
        return sumbitTimeStr;
    }

    public List<AcceptRecordDTOBean> getAcceptRecordDTO() {
        return acceptRecordDTO;
    }

    public static class AcceptRecordDTOBean {
        private String remark;
        private String operTime;

        public String getRemark() {
            return remark;
        }

        public String getOperTime() {
            return operTime;
        }
    }
}
