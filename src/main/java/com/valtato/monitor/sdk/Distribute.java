/*
 * Lazily created singleton that resolves ad-attribution settings for several channels. Most
 * getters first read a value from SpUtils storage and fall back to manifest meta-data through
 * ManifestUtil, caching the result in a field. The processParam checks read only those fields, so
 * they reflect just the getters already called. Numeric meta-data becomes a string by
 * concatenation.
 */
package com.valtato.monitor.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valtato.monitor.sdk.utils.ManifestUtil;
import com.valtato.monitor.sdk.utils.SpUtils;

public class Distribute {
    /**
     * volatile, together with the double-checked lock in getInstance, makes other threads see a
     * fully built instance.
     */
    private static volatile Distribute instance;
    private String tt_app_id;
    private String tt_app_name;
    private String ks_app_name;
    private String ks_app_id;
    private String gdt_app_secret_key;
    private String gdt_user_action_set_id;
    private String naf_track_appkey;
    private String planId;
    private boolean is_tt_initSuc=false;

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the lock,
     * stops two racing threads from each building one.
     */
    public static Distribute getInstance(){
        if (null == instance) {
            synchronized (Distribute.class) {
                if (null == instance) {
                    instance = new Distribute();
                }
            }
        }
        return instance;
    }
    /**
     * True only when both tt fields are non-null and non-empty; if getTt_app_id and getTt_app_name
     * have not run, both are null and it returns false.
     */
    public boolean processParamTT(){
        if(tt_app_id!=null && tt_app_name!=null){
            if(!tt_app_id.equals("") && !tt_app_name.equals("")){
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike processParamTT, empty strings pass here; it also needs API level 29 (Q) or above.
     */
    public boolean  processParamTTN(){
        if (tt_app_id != null && tt_app_name != null && android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return true;
        }
        return false;
    }

    /**
     * naf_track_appkey is set only by getNaf_track_appkey, so this stays false until that getter
     * runs with a non-null result.
     */
    public boolean processParamTrack(){
        if(naf_track_appkey!=null){
            return true;
        }
        return false;
    }


    /**
     * Reads manifest meta-data every time; unlike the other getters, it checks no stored value.
     */
    public String getNaf_track_appkey(Context context) {
        naf_track_appkey = ManifestUtil.getMetaString(context,"naf_track_appkey");
        return naf_track_appkey;
    }

    public String getTt_app_name(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "tt_app_name"))){
            tt_app_name = SpUtils.getStringValue(context,"tt_app_name");
        }else {
            tt_app_name = ManifestUtil.getMetaString(context,"tt_app_name");
        }
        return tt_app_name;
    }

    public String getTt_app_id(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "tt_app_id"))){
            tt_app_id = SpUtils.getStringValue(context,"tt_app_id");
        }else {
            // The manifest fallback reads an int and concatenates it, so the id is never null on
            // this path; e.g. 12345 becomes "12345".
            tt_app_id = ""+ManifestUtil.getMetaInt(context,"tt_app_id");
        }
        return tt_app_id;
    }

    public boolean isIs_tt_initSuc() {
        return is_tt_initSuc;
    }

    public String getGdt_user_action_set_id(Context context) {

        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "gdt_user_action_set_id"))){
            gdt_user_action_set_id = SpUtils.getStringValue(context,"gdt_user_action_set_id");
        }else {
            gdt_user_action_set_id = ""+ManifestUtil.getMetaInt(context,"gdt_user_action_set_id");
        }
        return gdt_user_action_set_id;
    }

    public String getGdt_app_secret_key(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "gdt_app_secret_key"))){
            gdt_app_secret_key = SpUtils.getStringValue(context,"gdt_app_secret_key");
        }else {
            gdt_app_secret_key = ManifestUtil.getMetaString(context,"gdt_app_secret_key");
        }
        return gdt_app_secret_key;
    }

    public String getKs_app_name(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "kuaishou_app_name"))){
            ks_app_name = SpUtils.getStringValue(context,"kuaishou_app_name");
        }else {
            ks_app_name = ManifestUtil.getMetaString(context,"kuaishou_app_name");
        }
        return ks_app_name;
    }

    public String getKs_app_id(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "kuaishou_app_id"))){
            ks_app_id = SpUtils.getStringValue(context,"kuaishou_app_id");
        }else {
            ks_app_id = ""+ManifestUtil.getMetaInt(context,"kuaishou_app_id");
        }
        return ks_app_id;
    }

    public String getPlantId(Context context) {
       // Prefers naf_tf_planId and falls back to fusion_tf_planId when it reads as 0; e.g. naf 0
       // with fusion 77 gives "77", and naf 5 gives "5".
       planId = ManifestUtil.getMetaInt(context, "naf_tf_planId") == 0 ? ManifestUtil.getMetaInt(context, "fusion_tf_planId") + "" : ManifestUtil.getMetaInt(context, "naf_tf_planId") + "";
        return planId;

    }

    public void setIs_tt_initSuc(boolean is_tt_initSuc) {
        this.is_tt_initSuc = is_tt_initSuc;
    }

    /**
     * Shares the ks_app_name field with getKs_app_name, so whichever of the two ran last sets the
     * value.
     */
    public String getAlhc_app_name(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "alhc_app_name"))){
            ks_app_name = SpUtils.getStringValue(context, "alhc_app_name");
        }else {
            ks_app_name = ManifestUtil.getMetaString(context, "alhc_app_name");
        }
        return ks_app_name;
    }

    /**
     * Writes the ks_app_id field shared with getKs_app_id; the int fallback gives a non-null
     * string.
     */
    public String getAlhc_app_id(Context context) {
        if(!TextUtils.isEmpty(SpUtils.getStringValue(context, "alhc_app_id"))){
            ks_app_id = SpUtils.getStringValue(context,"alhc_app_id");
        }else {
            ks_app_id = ""+ManifestUtil.getMetaInt(context,"alhc_app_id");
        }
        return ks_app_id;
    }
}
