/*
 * Background job that TrackPointLogger starts to upload its stored records. It posts the decrypted
 * log text to the backup base URL. On success it deletes the local file and resets the logSum
 * counter to 0.
 */
package app.login;

final class LogUploadTask implements Runnable {

	private TrackPointLogger owner;

	LogUploadTask(TrackPointLogger owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String logData = this.owner.loadStoredLog();
		SsoLog.debugTagged("TrackPoint URL : ", PassportUrls.getBackupBaseUrl());
		SsoLog.debugTagged("logData : ", logData);
		// On a failed upload the file and counter are left alone, so the records stay stored and a
		// later recordTrackPoint can trigger another upload.
		if (HttpClient.uploadBpLog(this.owner.context,
				PassportUrls.getBackupBaseUrl(), logData)) {
			// 删除本地tp文件
			this.owner.context.deleteFile("TrackPointData");
			// 重置logSum条数
			SsoManager.saveLongConfig(this.owner.context, "logSum", 0L);
		}
	}
}
