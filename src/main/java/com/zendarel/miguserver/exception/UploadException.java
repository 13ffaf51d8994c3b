/*
 * Checked exception for upload failures. Its static factories return new instances with fixed
 * messages that name the callback (onSuccess or onError) and the failing step, such as a null
 * response, an MD5 failure, a read error or a changed file.
 */
package com.zendarel.miguserver.exception;

public class UploadException extends Exception {
    private static final long serialVersionUID = 7637902776175582472L;

    public UploadException(String message) {
        super(message);
    }

    /**
     * Wraps any caller-supplied message; the other factories use fixed text.
     */
    public static UploadException uploadException(String message) {
        return new UploadException(message);
    }

    public static UploadException uploadSuccessException() {
        return new UploadException("onSuccess------>response == null || response.body() == null");
    }

    public static UploadException uploadErrorException() {
        return new UploadException("onError------>response == null || response.body() == null");
    }

    public static UploadException uploadFileMD5Exception() {
        return new UploadException("onError------>get file md5 error");
    }

    public static UploadException uploadBlockException() {
        return new UploadException("onError------>get block md5 error");
    }

    public static UploadException uploadReadFileException() {
        return new UploadException("onError------>read file error");
    }

    public static UploadException uploadFileChangeException() {
        return new UploadException("onError------>file is change error");
    }
}
