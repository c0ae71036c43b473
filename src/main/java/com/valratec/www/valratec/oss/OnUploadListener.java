/*
 * Callbacks for a queued file: progress while bytes are sent, then success with the server file ID
 * or failure.
 */
package com.valratec.www.valratec.oss;

import java.io.File;

import org.wb.frame.config.Error;

/**
 * 上传进度与结果
 */
public interface OnUploadListener {

    void onProgress(File file, long currentSize, long totalSize);

    void onSuccess(File file, long id);

    void onFailure(File file, Error e);
}
