package app.http.download.config;

public class DownloadPaths {
    /** Folder of the speed-test download under the cache directory. */
    public static String cacheSubDir = "/speedtest/";
}
