/*
 * Enqueues an apk download with the system DownloadManager and polls its row every QUERY_INTERVAL
 * ms on ThreadUtil's handler, passing progress and the final result to the Callback. Only the id
 * in mDownloadId is tracked. A poll whose id no longer matches stops, which is how stopDownload or
 * a newer download ends an older polling loop.
 */
package com.ly.core.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载 apk 到 getApkDownPath，每 500ms 查询一次进度
 */
public class DownloadManagerUtil {

	public interface Callback {
		void onDownloadFinish(boolean isSuccess);

		void onDownloadChange(long id, int progress);
	}

	private static final long QUERY_INTERVAL = 500;

	private Context mContext;
	private Callback mCallback;
	private DownloadManager mDownloadManager;
	/**
	 * Zero means no download is tracked.
	 */
	private long mDownloadId = 0;

	public DownloadManagerUtil(Context context, Callback callback) {
		mContext = context;
		mCallback = callback;
		mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public static String getApkDownPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
	}

	public long download(String appName, String desc, String packageName, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(appName);
		request.setDescription(desc);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, packageName + ".apk");
		mDownloadId = mDownloadManager.enqueue(request);
		queryProgress(mDownloadId);
		return mDownloadId;
	}

	public void stopDownload(long id) {
		mDownloadManager.remove(id);
		if (id == mDownloadId) {
			mDownloadId = 0;
			// Removing an id that is not the tracked one gets no callback.
			mCallback.onDownloadFinish(false);
		}
	}

	private void queryProgress(final long id) {
		ThreadUtil.getHandler().postDelayed(() -> {
			if (id != mDownloadId) {
				return;
			}
			int status = -1;
			long soFar = 0;
			long total = 0;
			Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				}
				cursor.close();
			}
			// Status -1 means the cursor was null or had no row, as after the download was
			// removed; it is reported as a failure.
			if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED || status == -1) {
				mDownloadId = 0;
				mCallback.onDownloadFinish(status == DownloadManager.STATUS_SUCCESSFUL);
				return;
			}
			// Worked case: 512 of 1024 bytes gives 50. A total of 0 or less, as when the size is
			// not yet known, sends no progress for this tick.
			if (total > 0) {
				// 100 表示下载完成，只在 onDownloadFinish 时给出
				mCallback.onDownloadChange(id, (int) Math.min(99, soFar * 100 / total));
			}
			queryProgress(id);
		}, QUERY_INTERVAL);
	}
}
