/*
 * Serializable holder for one row of the reply list. CsReplyOldFragment fills it from the JSON
 * fields of the same names, and the times stay strings as received.
 */
package com.prilevio.plat.support.cs.bean;

import java.io.Serializable;

/**
 * One row of the reply list (53): a question of the player and its times.
 */
public class CsReplyItemBean implements Serializable {
    /**
     * Kept exactly as the reply gives it, with no parsing.
     */
    private String tgppid;
    private String questionsTitle;
    private String createTime;
    private String modifiedTime;

    public String getTgppid() { return tgppid; }
    public void setTgppid(String tgppid) { this.tgppid = tgppid; }
    public String getQuestionsTitle() { return questionsTitle; }
    public void setQuestionsTitle(String questionsTitle) { this.questionsTitle = questionsTitle; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(String modifiedTime) { this.modifiedTime = modifiedTime; }
}
