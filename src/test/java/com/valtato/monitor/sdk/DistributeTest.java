/*
 * Checks the order in which Distribute picks each setting: a value stored in SpUtils' preferences
 * file first, then the manifest meta-data. setUp installs an empty Bundle as the package's
 * meta-data, so each test adds its own keys. The planId test changes that Bundle between calls,
 * which shows the meta-data is read again on each call.
 */
package com.valtato.monitor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.norrotra.AppTestSupport;
import com.valtato.monitor.sdk.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistributeTest {
    private Context context;
    private Bundle metaData;
    private Distribute distribute;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        context = RuntimeEnvironment.getApplication();
        metaData = new Bundle();
        // getApplicationInfo returns the shadow's mutable package info, so this Bundle becomes the
        // app's meta-data.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        // newProcess cleared the singleton, so each test gets a new Distribute.
        distribute = Distribute.getInstance();
    }

    @Test
    public void storedValueWinsOverMetaDataWhichIsUsedOtherwise() {
        metaData.putString("tt_app_name", "from manifest");
        metaData.putString("kuaishou_app_name", "ks from manifest");
        context.getSharedPreferences(SpUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("tt_app_name", "stored").apply();

        // tt_app_name is in both places and the stored value wins. The ks name exists only in the
        // meta-data. The gdt key is in neither and gives null.
        assertEquals("stored", distribute.getTt_app_name(context));
        assertEquals("ks from manifest", distribute.getKs_app_name(context));
        assertNull(distribute.getGdt_app_secret_key(context));
    }

    @Test
    public void ttParamsAreReadyOnlyAfterGettersReadThem() {
        metaData.putString("tt_app_name", "game");
        metaData.putInt("tt_app_id", 12345);
        // Nothing has been read yet, so the TT params are not ready, even though the meta-data
        // holds them.
        assertFalse(distribute.processParamTT());

        // The int meta-data comes back as a string.
        assertEquals("12345", distribute.getTt_app_id(context));
        distribute.getTt_app_name(context);
        assertTrue(distribute.processParamTT());
    }

    @Test
    public void planIdFallsBackFromZeroNafToFusion() {
        metaData.putInt("fusion_tf_planId", 7);
        // naf_tf_planId is absent, so getInt gives 0 and the fusion value 7 is used. Once naf is
        // 3, it wins.
        assertEquals("7", distribute.getPlantId(context));
        metaData.putInt("naf_tf_planId", 3);
        assertEquals("3", distribute.getPlantId(context));
    }
}
