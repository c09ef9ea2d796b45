/*
 * Queues a file download with the Android DownloadManager into a public external directory and
 * reports its start, success or failure to a ListenerDownload. download() enqueues the request,
 * keeps the returned id in mDownloadId and registers the onComplete receiver. The receiver later
 * checks the finished id's status through isDownloadSuccess and calls the listener. showDownloads
 * opens the system's list of downloads.
 */
package jib.net;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import jib.net.listeners.ListenerDownload;
import jib.utils.ApiTools;
import jib.utils.MyLog;

/**
 * Help you to download a file to the "downloads" folder of your device
 */
public class DownloadFile {
	private Context				mContext;
	private ListenerDownload	mListener;
	/**
	 * Id of the most recently enqueued download; onComplete unregisters itself only when a
	 * broadcast carries this id.
	 */
	private long				mDownloadId;

	public DownloadFile(Context context, ListenerDownload listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	/**
	 * Download your file to the "downloads" folder of your device
	 * 
	 * @param urlFileToDownload
	 * @param pathDirectoryWhereYouWantSave
	 * @param filenameToSave
	 * @param title
	 * @param description
	 * @return the download id, or 0 if nothing was enqueued
	 */
	public long download(final String urlFileToDownload,
			final String pathDirectoryWhereYouWantSave, final String filenameToSave,
			final String title, final String description) {
		// Stays 0 when the DownloadManager can't be used or the URL is null or empty, and in that
		// case there is no listener call and no receiver registration.
		long theDownloadId = 0;

		// we check first if we can use the download manager
		if (ApiTools.isDownlaodManagerCompatible() && urlFileToDownload != null
				&& !urlFileToDownload.isEmpty()) {

			DownloadManager mManager;
			DownloadManager.Request request;

			request = new DownloadManager.Request(Uri.parse(urlFileToDownload));
			request.setDescription(description);
			request.setTitle(title);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);

			// allowScanningByMediaScanner and setNotificationVisibility exist only from API 11,
			// hence the guard.
			if (Build.VERSION.SDK_INT >= 11) {
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}

			// download will be stored in the external public directory
			request.setDestinationInExternalPublicDir(pathDirectoryWhereYouWantSave,
					filenameToSave);

			// get download service and enqueue file
			mManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			theDownloadId = mDownloadId = mManager.enqueue(request);
			if (mListener != null) {
				mListener.onStart(theDownloadId);
			}

			IntentFilter filterDownloadComplete = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Registered after enqueue so that the broadcast for this id can be caught; while
			// registered, it also receives the completions of any other download.
			mContext.registerReceiver(onComplete, filterDownloadComplete);
		}

		return theDownloadId;
	}

	/**
	 * Broadcast callback to know when download is done
	 */
	BroadcastReceiver	onComplete	= new BroadcastReceiver() {
		public void onReceive(Context ctx, Intent intent) {
			final String action = intent.getAction();
			final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			MyLog.debug("========== DownloadFile - broadcastReceiver action=" + action
					+ ", downloadId=" + downloadId);
			if (downloadId == mDownloadId) {
				mContext.unregisterReceiver(this);
			}

			if (mListener == null) {
				return;
			}

			// The listener is called for every completion broadcast the receiver gets, not only
			// for mDownloadId, and it is passed the broadcast's own id.
			if (DownloadFile.isDownloadSuccess(ctx, downloadId)) {
				mListener.onFinish(downloadId);
			} else {
				mListener.onFail(downloadId);
			}
		}
	};

	/**
	 * Check if download is successful
	 * 
	 * @param context
	 * @param downloadId
	 * @return true if the download status is successful
	 */
	public static boolean isDownloadSuccess(final Context context, final long downloadId) {
		// Starts true and turns false when the query finds no row for the id, or when the row's
		// status is anything other than STATUS_SUCCESSFUL, such as a pending, running or failed
		// download; in that case the reason column is logged.
		boolean oRt = true;

		DownloadManager downloadManager;
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Cursor c = downloadManager.query(new DownloadManager.Query()
				.setFilterById(downloadId));

		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			if (status != DownloadManager.STATUS_SUCCESSFUL) {
				int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

				MyLog.error("========== DownloadFile - Download not correct, status ["
						+ status + "] reason [" + reason + "]");
				oRt = false;
			}
		} else {
			oRt = false;
		}

		return oRt;
	}

	/**
	 * Show downloads page
	 * 
	 * @param context
	 */
	public static void showDownloads(final Context context) {
		Intent intent = new Intent();
		// NEW_TASK lets a non-Activity context start the downloads screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		context.startActivity(intent);
	}
}
