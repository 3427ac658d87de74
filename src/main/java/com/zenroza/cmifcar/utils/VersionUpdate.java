/*
 * Checks a fixed server address for the latest app version via ThreadUtils and parses the reply
 * into a VersionBean with Gson. If the state is RESPONSE_OK and the version number differs from
 * the one passed in, it shows a DialogUtil update prompt whose confirm action calls ApkTools to
 * download and install from the returned URL. getPresentVersion supplies the installed versionName
 * for that comparison and returns null if the package lookup fails.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.bean.VersionBean;
import com.zenroza.cmifcar.view.DialogUtil;

public class VersionUpdate {
	private Context context;

	public VersionUpdate(Context context) {
		this.context = context;
	}

	public void Version1(final String currentVersion) {
		String path = "http://dev.example/version.htm?platform=android&type=0";
		ThreadUtils thread = new ThreadUtils();
		thread.startThread(path, new ThreadUtils.OnResultListener() {
			@Override
			public void jsonResult(String json) {
				if (!"".equals(json) && json != null) {
					Gson gson = new Gson();
					final VersionBean localVersionBean = gson.fromJson(json, VersionBean.class);
					if (localVersionBean.getState() == Response.RESPONSE_OK) {
						// This is plain string inequality, not ordering, so a server version older
						// than the installed one also triggers the prompt.
						if (!currentVersion.equals(localVersionBean.getVersion_num())) {
							DialogUtil.DialogListener dialogListener = new DialogUtil.DialogListener() {
								@Override
								public void refreshActivity(String info) {
									ApkTools.downloadAndInstall(localVersionBean.getUrl(), context);
								}

								@Override
								public void exit() {

								}
							};
							DialogUtil dialog = new DialogUtil(dialogListener);
							// getMust is passed through to the dialog unchanged.
							dialog.showUpdataDialog(context, "有新版本，立即更新？", localVersionBean.getMust());
						}
					}

				}
			}
		});

	}

	// 获取当前版本号
	public String getPresentVersion() {
		try {
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
