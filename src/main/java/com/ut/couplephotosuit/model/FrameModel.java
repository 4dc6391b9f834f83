package com.ut.couplephotosuit.model;

/**
 * A frame image, by its file name under assets/frames.
 */
public class FrameModel {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
