package com.mellavel.myapplication2.buletooth.entity;

/**
 * A fault history row (BrokenHistoryDB): the fault text and the time it was logged.
 */
public class FaultRecordEntity {
    /**
     * Only content and date have setters.
     */
    private String content;
    private String date;
    /** Fault type and status: no column holds them, so they stay null. */
    private String type;
    private String status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Always null, since nothing assigns type or status.
     */
    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
