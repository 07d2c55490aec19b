/*
 * Asks the server whether a newer app package exists and turns the answer into one of three
 * actions on the given AppUpdateHandler: prompt the user, report an apk that is already
 * downloaded, or start a silent download. checkUpdate does all the work in one call. It returns at
 * once when there is no network; otherwise it posts an APP_UPDATE request, reads data.need_update
 * and walks the data.content entries. Any failure while sending or parsing is caught and logged,
 * so callers never see an exception and simply get no callback.
 */
package cn.fendedex.zuhao.service;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.RequestParam;
import cn.fendedex.base.http.base.transport.ApiClient;
import cn.fendedex.base.http.base.transport.NetworkChecker;
import cn.fendedex.base.util.codec.DigestUtil;
import cn.fendedex.base.util.file.FileUtil;
import cn.fendedex.base.util.logging.Logger;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.common.AppUpdateHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdater {

    /**
     * 应用程序更新
     */
    public static void checkUpdate(final AppUpdateHandler callback, boolean showMsgIfNew, boolean checkServer, boolean isEntryMainActivity) {

        // When offline, no callback and no toast are produced, even if showMsgIfNew is set.
        if (!NetworkChecker.isNetworkAvailable(AppContext.getContext()))
            return;


        // serializeNulls keeps null fields of the request parameters in the JSON body instead of
        // dropping them.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        try {
            String json = ApiClient.postAssistant(gson.toJson(new RequestParam(ApiActions.APP_UPDATE, new BaseParam())));
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            boolean isDisplayUpdate = data.optBoolean("need_update");
            // optBoolean yields false when need_update is false or absent, and then the only
            // possible output is the toast.
            if (isDisplayUpdate) {
                JSONArray remotePackageArr = data.getJSONArray("content");
                // Fields are read with the throwing getters, so an entry missing any of the five
                // keys ends the loop through the catch below, and later entries are not handled.
                for (int i = 0; i < remotePackageArr.length(); i++) {
                    JSONObject remotePackage = remotePackageArr.getJSONObject(i);
                    String remoteType = remotePackage.getString("type");
                    String remoteDownloadUrl = remotePackage.getString("download_url");
                    int remoteVersionCode = remotePackage.getInt("vesion_code");
                    String remoteVersionName = remotePackage.getString("vesion_name");
                    boolean remoteForceUpdate = remotePackage.getBoolean("force_update");
                    if ("app".equals(remoteType)) {
                        // Both paths come from the digest of the trimmed download URL, so the same
                        // URL always gives the same file names. The existence check below looks
                        // only at the path without the _downloading suffix.
                        String localApkPath = FileUtil.getDownloadDir() + "/" + DigestUtil.digest(remoteDownloadUrl.trim().getBytes()) + ".apk";
                        String downloadingApkPath = FileUtil.getDownloadDir() + "/" + DigestUtil.digest(remoteDownloadUrl.trim().getBytes()) + "_downloading.apk";

                        // Forced updates skip the downloaded-file and Wi-Fi checks and go straight
                        // to the prompt. update_desc and need_alert are read only in the branches
                        // that prompt, so entries handled by the other branches need not carry
                        // them.
                        if (remoteForceUpdate) {
                            String remoteUpdateDesc = remotePackage.getString("update_desc");
                            boolean remoteNeedAlert = remotePackage.getBoolean("need_alert");
                            // When checkServer is true, the prompt is shown whatever need_alert
                            // says; otherwise need_alert decides, and if it is false nothing
                            // happens for this entry.
                            if (checkServer) {
                                callback.startUpdate(remoteForceUpdate, remoteVersionName, remoteUpdateDesc, remoteDownloadUrl);
                            } else if (remoteNeedAlert) {
                                callback.startUpdate(remoteForceUpdate, remoteVersionName, remoteUpdateDesc, remoteDownloadUrl);
                            }
                        } else if (new File(localApkPath).exists()) {
                            // An apk already at the final path is offered for install instead of
                            // being downloaded again.
                            callback.notifyUpdateDownloaded(remoteVersionName, localApkPath);
                        } else if (NetworkChecker.isWifiConnected(AppContext.getContext()) && isEntryMainActivity) {
                            //静默下载apk
                            callback.downloadUpdate(remoteDownloadUrl.trim(), downloadingApkPath);
                        } else {
                            // Reached when the update is not forced, not yet downloaded, and
                            // either Wi-Fi is off or the call is not on entry to the main
                            // activity; the silent download needs both conditions.
                            String remoteUpdateDesc = remotePackage.getString("update_desc");
                            boolean remoteNeedAlert = remotePackage.getBoolean("need_alert");
                            if (checkServer) {
                                callback.startUpdate(remoteForceUpdate, remoteVersionName, remoteUpdateDesc, remoteDownloadUrl);
                            } else if (remoteNeedAlert) {
                                callback.startUpdate(remoteForceUpdate, remoteVersionName, remoteUpdateDesc, remoteDownloadUrl);
                            }
                        }

                    } else {
                        // The toast is shown once for each non-app entry, so a list with two such
                        // entries shows it twice.
                        if (showMsgIfNew) {
                            AppContext.showToast("程序已经是最新了");
                        }
                    }
                }
            } else {
                if (showMsgIfNew) {
                    AppContext.showToast("程序已经是最新了");
                }
            }

        } catch (Exception e) {
            Logger.error("AppUpdateServcie", "updateApp", "查询App更新信息出现异常", e);
        }
    }
}
