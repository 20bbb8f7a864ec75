/*
 * Brings downloaded game files in line with a remote manifest, working on a background thread.
 * Both manifests map a relative file path to a version string. Every entry that is new or
 * different remotely is downloaded from upgradeRoot/version/path into FileUtil's root while
 * LoadingView shows progress. The remote manifest is saved as the local one only when every
 * download succeeds, so a partial update is retried on the next check. UI calls are posted to the
 * main looper, and updateComplete is always posted last.
 */
package com.norrotra.update;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norrotra.GameConfig;
import com.norrotra.Global;
import com.norrotra.view.LoadingView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    public static void checkUpdate(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "%@" placeholder is replaced by Global.netVersion to pick the manifest URL.
                String manifestPath = GameConfig.manifestPath.replace("%@", Global.netVersion);
                Log.d("checkPath", manifestPath);
                String netManifestContent = NetHelper.getJsonContent(manifestPath);
                String sdManifestContent = readLocalManifest();
                JSONObject needUpdateList = new JSONObject();
                // If either manifest is empty or is not valid JSON, parsing throws and the list
                // stays empty, so nothing is downloaded.
                try {
                    needUpdateList = checkNeedUpdateList(netManifestContent, sdManifestContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try{
                    if( needUpdateList.length() > 0 && updateRes(needUpdateList) ){
                        NetHelper.CopyNetToSDCard(manifestPath, "manifest.json");
                    }
                }catch ( JSONException e ){
                    e.printStackTrace();
                }

                updateComplete();
            }
        }).start();
    }

    private static boolean updateRes(JSONObject needUpdateList) throws JSONException {
        changeUIState(LoadingView.StateShowAll);
        int total = needUpdateList.length();
        int i = 0;
        boolean allCopied = true;
        // Shows 0 of total before the first download. i counts failures too, so the bar still ends
        // at total.
        updateProcess(i, total);
        Iterator<String> iterator = needUpdateList.keys();
        while( iterator.hasNext() ){
            String key = iterator.next();
            // A key "img/a.png" with value "v3" downloads upgradeRoot+"v3/img/a.png" and saves it
            // as img/a.png under the root.
            if( !NetHelper.CopyNetToSDCard(GameConfig.upgradeRoot + needUpdateList.getString(key) + "/" + key, key) ){
                allCopied = false;
            }
            i ++;
            updateProcess(i, total);
        }
        return allCopied;
    }

    private static void changeUIState(final int state){
        // The work runs on the background thread, so view changes are posted to the main thread.
        // Posts run in order, so the state change, the progress updates and the completion arrive
        // in the order they were sent.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingView.getInstance().changeState(state);
            }
        });
    }

    private static void updateProcess(final int updateNum, final int totalNum){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingView.getInstance().updateProcess(updateNum, totalNum);
            }
        });
    }

    private static void updateComplete(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Global.activity.updateComplete();
            }
        });
    }

    private static String readLocalManifest(){
        if( FileUtil.isFileExist("manifest.json") ){
            return NetHelper.getSDCardFile(FileUtil.getSDPATH()+"manifest.json");
        }else{
            return NetHelper.getAssetsFile("manifest.json");
        }
    }

    /**
     * Keys present only in the local manifest are ignored.
     */
    private static JSONObject checkNeedUpdateList(String netManifestContent, String sdManifestContent) throws JSONException {
        JSONObject netManifestObj = new JSONObject(netManifestContent);
        JSONObject sdManifestObj = new JSONObject(sdManifestContent);
        JSONObject needUpdateList = new JSONObject();
        Iterator<String> iterator = netManifestObj.keys();
        while(iterator.hasNext()){
            String key = iterator.next();
            if( !sdManifestObj.has(key) || !netManifestObj.getString(key).equals(sdManifestObj.getString(key)) ){
                needUpdateList.put(key, netManifestObj.getString(key));
            }
        }
        return needUpdateList;
    }

}
