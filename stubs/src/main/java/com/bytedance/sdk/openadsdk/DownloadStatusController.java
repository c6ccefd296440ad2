// Stand-in for the Pangle ad SDK's control of an app ad's download: pause or go on, and cancel.
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {

    void changeDownloadStatus();

    void cancelDownload();
}
