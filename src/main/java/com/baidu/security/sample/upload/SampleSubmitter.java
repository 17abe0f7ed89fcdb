/*
 * Drives the sample-upload flow. markForUpload records a flagged file once per version: it skips
 * files already cached, copies the file to a backup path and stores a pending row. uploadSamples
 * later sends each pending backup, marks the row uploaded on success and leaves failures pending
 * for the next pass. verifySamples asks the server which candidates it wants and returns their
 * MD5s. Each network call runs with a traffic tag on the thread, cleared in finally.
 */
package com.baidu.security.sample.upload;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.sample.cache.SampleWantedCache;
import com.baidu.security.sample.common.SampleConstants;
import com.baidu.security.sample.model.SampleUploadInfo;
import com.baidu.security.sample.model.SampleVerifyInfo;
import com.baidu.security.sample.request.SampleApiClient;
import com.baidu.security.sample.request.SampleUploadRequest;
import com.baidu.security.sample.request.SampleVerifyRequest;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Not thread safe: requests and client are kept in instance fields.
 */
public class SampleSubmitter {
	private SampleVerifyRequest verifyRequest;
	private SampleUploadRequest uploadRequest;
	private SampleApiClient apiClient;

	/**
	 * Returns null for null input. Otherwise it returns the server-accepted MD5 list, or an empty
	 * list when the call fails with an interruption, IO or network error.
	 */
	public List<String> verifySamples(List<SampleVerifyInfo> infos, int deviceFlag) {
		if (infos == null) {
			return null;
		}
		List<String> verifiedList = new ArrayList<String>();
		try {
			// Tags this thread's traffic for the call; the finally block clears the tag so later
			// work on the thread is not counted under it.
			TrafficStatsHelper.setThreadTag(131073);
			verifyRequest = new SampleVerifyRequest(infos, deviceFlag);
			apiClient = new SampleApiClient();
			verifiedList = apiClient.verifySamples(verifyRequest);
		} catch (InterruptedException e) {
			SystemUtil.printThrowable(e);
		} catch (IOException e) {
			SystemUtil.printThrowable(e);
		} catch (NetworkErrorException e) {
			SystemUtil.printThrowable(e);
		} finally {
			TrafficStatsHelper.clearThreadTag();
		}
		return verifiedList;
	}

	public void uploadSamples() {
		try  {
			TrafficStatsHelper.setThreadTag(131074);
			List<SampleUploadInfo> samples = SampleWantedCache.getInstance()
					.querySamplesToUpload();
			LogUtil.logInfo(SampleConstants.TAG, "uploadSample samples : " + samples.size());
			for (SampleUploadInfo uploadItem : samples) {
				// Without a network the item is skipped and stays pending. The check repeats for
				// each item, so a dropped connection stops further sends.
				if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
					// virus_list string  ---> List<String> virusList
					String[] names = uploadItem.getVirusList().split(",");
					List<String> virusList = new ArrayList<String>();
					for (String name : names) {
						virusList.add(name);
					}
					LogUtil.logInfo(SampleConstants.TAG, "uploadSample item virusName : " + virusList.toString() + " ; " + uploadItem.toString());
					apiClient = new SampleApiClient();
					uploadRequest = new SampleUploadRequest(uploadItem.getBackupFilePath(), virusList, uploadItem.getDeviceAdminFlag());
					boolean isSuccess = apiClient.uploadSample(uploadRequest, uploadItem.getBackupFilePath());
					LogUtil.logInfo(SampleConstants.TAG, "uploadSample isSuccess " + isSuccess + " ; uploadItem "
							+ uploadItem.toString());
					// Only a successful upload flips the row; failed rows keep is_upload 0 and are
					// retried on the next call.
					if (isSuccess) {
						uploadItem.setUploaded(true);
						SampleWantedCache.getInstance().markUploaded(uploadItem);
					}
				}
			}
		}
		finally {
			TrafficStatsHelper.clearThreadTag();
		}
	}

	/**
	 * Needs a non-empty virusList, because the trailing comma is dropped with deleteCharAt;
	 * ["A","B"] is stored as "A,B".
	 */
	public void markForUpload(String sourcePath, List<String> virusList, int deviceFlag) {
		if (!new File(sourcePath).exists()) {
			LogUtil.logInfo(SampleConstants.TAG, "markupload file :   " + sourcePath + " not exist ");
			return;
		}
		// The dedup key is path MD5, time and size, so a rewritten file at the same path is
		// recorded again.
		boolean isExist = SampleWantedCache.getInstance().isSampleExist(sourcePath);
		LogUtil.logInfo(SampleConstants.TAG, "markUpload item isExist : " + isExist);
		if (!isExist) {
			String backupPath = SystemUtil.backupFile(sourcePath);
			// An empty backup path means no copy was made, so no row is stored.
			if (!TextUtils.isEmpty(backupPath)) {
				SampleUploadInfo mSampleUploadInfo = new SampleUploadInfo();
				mSampleUploadInfo.setSourcePathMd5(Md5Util.md5String(sourcePath));
				// Size and time come from the source file, not the backup, so they match what
				// isSampleExist reads later.
				mSampleUploadInfo.setSourceFileSize("" + new File(sourcePath).length());
				mSampleUploadInfo.setSourceFileTimestamp("" + new File(sourcePath).lastModified());
				mSampleUploadInfo.setBackupFilePath(backupPath);

				StringBuilder sb = new StringBuilder();
				for (String virusName : virusList) {
					sb.append(virusName + ",");
				}
				mSampleUploadInfo.setVirusList(sb.deleteCharAt(sb.length() - 1).toString());
				mSampleUploadInfo.setDeviceAdminFlag(deviceFlag);
				LogUtil.logInfo(SampleConstants.TAG, "insertSampleUploadInfo mSampleUploadInfo : "
						+ mSampleUploadInfo.toString());

				boolean result = SampleWantedCache.getInstance().insertSample(mSampleUploadInfo);
				LogUtil.logInfo(SampleConstants.TAG, "insertSampleUploadInfo result : " + result);
			}
		}
	}
}
