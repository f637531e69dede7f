/*
 * Setter-only holder for member, channel and device identity plus a feedback type and free-text
 * notes.
 */
package com.bm.fourseasfishing.model;

public class FeedBack {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String feedbackType;
    private String feedbackNotes;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    /**
     * Notes are stored exactly as given, with no length limit or trimming.
     */
    public void setFeedbackNotes(String feedbackNotes) {
        this.feedbackNotes = feedbackNotes;
    }
}
