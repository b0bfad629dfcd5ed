/*
 * Serializable holder for one message of a question's conversation: its text, image, author role,
 * time, score and icon.
 */
package com.prilevio.plat.support.cs.bean;

import java.io.Serializable;

/**
 * One message of a question's conversation (54); replyRole is "cs" or "player".
 */
public class ReplyDetail implements Serializable {
    private String content;
    private String id;
    private String img;
    private String replyRole;
    private String replyTime;
    /**
     * An int, so it reads 0 when never set. The other fields read null.
     */
    private int score;
    private String icon;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getReplyRole() { return replyRole; }
    public void setReplyRole(String replyRole) { this.replyRole = replyRole; }
    public String getReplyTime() { return replyTime; }
    public void setReplyTime(String replyTime) { this.replyTime = replyTime; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
