package com.cmcc.valrerex.mgpersonalcenter;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;

/**
 * The connection FileDownloader opens for the app's downloads: a URL connection set up with the
 * app's timeouts and proxy choice (see MGApplication).
 */
public class MiguFileDownloadConnection extends FileDownloadUrlConnection {

    public MiguFileDownloadConnection(String url, FileDownloadUrlConnection.Configuration configuration)
            throws IOException {
        super(url, configuration);
    }

    /**
     * Connect and read timeouts (milliseconds) and the proxy of the connections.
     */
    public static class Configuration extends FileDownloadUrlConnection.Configuration {
    }

    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private final FileDownloadUrlConnection.Configuration configuration;

        public Creator(FileDownloadUrlConnection.Configuration configuration) {
            this.configuration = configuration;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            return new MiguFileDownloadConnection(url, configuration);
        }
    }
}
