/*
 * Mutable record of one local audio file and its upload state. The constructor sets the index,
 * path, name and recording time. fileUploadSuccess starts false and audio_id starts null, and both
 * change only through their setters. There are no checks on any value.
 */
package com.sina.anime.bean.topic;

public class TopicAudioFile {
    private int nowIndex;
    private String filePath;
    private String fileName;
    private int recordTime;
    /**
     * Starts false; only setFileUploadSuccess changes it.
     */
    private boolean fileUploadSuccess = false;
    /**
     * Null until setAudio_id is called, since the constructor does not take it.
     */
    private String audio_id;

    public TopicAudioFile(int nowIndex, String filePath, String fileName, int recordTime) {
        this.nowIndex = nowIndex;
        this.filePath = filePath;
        this.fileName = fileName;
        this.recordTime = recordTime;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getNowIndex() {
        return nowIndex;
    }

    public void setNowIndex(int nowIndex) {
        this.nowIndex = nowIndex;
    }

    public boolean isFileUploadSuccess() {
        return fileUploadSuccess;
    }

    public void setFileUploadSuccess(boolean fileUploadSuccess) {
        this.fileUploadSuccess = fileUploadSuccess;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}
