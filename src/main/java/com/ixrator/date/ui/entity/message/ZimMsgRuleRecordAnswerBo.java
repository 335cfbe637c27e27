package com.ixrator.date.ui.entity.message;

import java.util.List;

/**
 * An answer the user may choose to a robot message, with the state changes that follow it.
 */
public class ZimMsgRuleRecordAnswerBo {
    private String option;
    /**
     * May be null when choosing this option changes no state.
     */
    private List<ZimMsgRuleAttachBo> attach;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<ZimMsgRuleAttachBo> getAttach() {
        return attach;
    }

    public void setAttach(List<ZimMsgRuleAttachBo> attach) {
        this.attach = attach;
    }
}
