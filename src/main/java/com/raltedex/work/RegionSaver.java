/*
 * Downloads a zipped region table, then replaces the local region rows with it on a background
 * thread, reporting each phase through RegionSaverListener. save starts an asynchronous download
 * to region.zip in the disk cache. Its success callback notifies the listener and starts a
 * SaveRegionRunnable, which unzips region_conf.txt and executes its lines as SQL inside one
 * transaction. Both phases read the same listener field, so set it before calling save; insert
 * results are posted to the UI thread.
 */
package com.raltedex.work;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raltedex.app.App;
import com.raltedex.common.DbManagerX;
import com.raltedex.common.HttpManagerX;
import com.raltedex.dao.Region_confModelDao;
import com.raltedex.model.act.Down_region_confActModel;
import com.raltedex.utils.SDHandlerUtil;
import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.XZip;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.OtherUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RegionSaver {
	public RegionSaverListener getmListener() {
		return mListener;
	}

	public void setmListener(RegionSaverListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Optional; every callback checks it for null, so a saver without a listener still downloads
	 * and imports, just silently.
	 */
	private RegionSaverListener mListener = null;

	public void save(Down_region_confActModel model) {
		if (model != null) {
			int file_exists = SDTypeParseUtil.getIntFromString(model.getFile_exists(), 0);
			// Only a file_exists value of 1 together with a non-empty file_url starts a download;
			// any other model, including null, does nothing and calls no listener method.
			if (file_exists == 1) {
				String file_url = model.getFile_url();
				if (!TextUtils.isEmpty(file_url)) {
					String cacheDir = OtherUtils.getDiskCacheDir(App.getApplication(), "");
					String targetUrl = cacheDir + "region.zip";
					HttpManagerX.getHttpUtils().download(file_url, targetUrl, false, true,
							new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
									if (mListener != null) {
										mListener.onDownLoadSuccess();
									}
									// The import runs on a new plain thread rather than in the
									// callback, since unzipping and running every SQL line is
									// blocking work.
									SaveRegionRunnable runnable = new SaveRegionRunnable(responseInfo.result);
									new Thread(runnable).start();
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									if (mListener != null) {
										mListener.onDownLoadFail();
									}
								}

							});
				}
			}
		}
	}

	class SaveRegionRunnable implements Runnable {
		private File zipFile = null;

		public SaveRegionRunnable(File zipFile) {
			this.zipFile = zipFile;
		}

		@Override
		public void run() {
			unZipFile(this.zipFile);
		}
	}

	private void unZipFile(File zipFile) {
		boolean isSave = false;
		if (zipFile != null && zipFile.exists()) {
			SQLiteDatabase database = null;
			InputStream inputStream = null;
			try {
				inputStream = XZip.UpZip(zipFile.getAbsolutePath(), "region_conf.txt");
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String lineString = null;
				database = DbManagerX.getDbUtils().getDatabase();
				database.beginTransaction();
				// the old regions go in the same transaction, so a failed import keeps them
				Region_confModelDao.getInstance().deleteAllData();
				// each line of the file is one SQL statement
				while ((lineString = bufferedReader.readLine()) != null) {
					database.execSQL(lineString);
				}
				// Without this call, endTransaction in finally rolls back; it is reached only when
				// every line has executed.
				database.setTransactionSuccessful();
				isSave = true;
			} catch (Exception e) {
				if (mListener != null) {
					SDHandlerUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mListener.onInsertFail();
						}
					});
				}
			} finally {
				if (database != null) {
					database.endTransaction();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}

			// Success is reported only after the transaction has ended and the stream has been
			// closed.
			if (isSave && mListener != null) {
				Runnable run = new Runnable() {
					@Override
					public void run() {
						mListener.onInsertSuccess();
					}
				};
				SDHandlerUtil.runOnUiThread(run);
			}
		}
	}

	public interface RegionSaverListener {
		public void onDownLoadSuccess();

		public void onDownLoadFail();

		public void onInsertSuccess();

		public void onInsertFail();

	}
}
