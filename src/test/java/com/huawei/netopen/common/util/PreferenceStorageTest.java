package com.huawei.netopen.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.netopen.module.core.CoreApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import platform.keystore.AndroidKeyStoreProvider;
import unnamed.PreferenceStore;

/** Settings the app keeps between runs: per-file values, the read cache, JSON maps and keystore-encrypted values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class PreferenceStorageTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        BaseSharedPreferences.clearCache();
    }

    @Test
    public void valuesAreKeptPerFileAndReReadAfterClearingTheCache() {
        assertEquals("", BaseSharedPreferences.getString("token"));
        BaseSharedPreferences.setString("token", "abc");
        BaseSharedPreferences.setStringByName("isUpdate", "isCheckUpdate", "1");
        assertEquals("abc", BaseSharedPreferences.getString("token"));
        assertEquals("1", BaseSharedPreferences.getStringByName("isUpdate", "isCheckUpdate"));
        assertEquals("", BaseSharedPreferences.getString("isCheckUpdate"));

        // another writer changes the file: the cached value stands until the cache is cleared (as at logout)
        Context app = CoreApplication.getInstance();
        app.getSharedPreferences("base_shared_preferences", Context.MODE_PRIVATE).edit().putString("token", "new")
                .commit();
        assertEquals("abc", BaseSharedPreferences.getString("token"));
        BaseSharedPreferences.clearCache();
        assertEquals("new", BaseSharedPreferences.getString("token"));

        BaseSharedPreferences.remove("token");
        assertEquals("", BaseSharedPreferences.getString("token"));
        BaseSharedPreferences.setInt("BIND_SEARCH_PORT", 27998);
        assertEquals(27998, BaseSharedPreferences.getInt("BIND_SEARCH_PORT", 0));
        assertTrue(BaseSharedPreferences.getBoolean("is_auth", true));
    }

    @Test
    public void mapsRoundTripAndABrokenValueReadsAsAnEmptyMap() {
        Map<String, String> phones = BaseSharedPreferences.getHashMapData("feedback_user_phone");
        assertTrue(phones.isEmpty());
        phones.put("user1", "13800000000");
        BaseSharedPreferences.putHashMapData("feedback_user_phone", phones);
        BaseSharedPreferences.clearCache();
        assertEquals("13800000000", BaseSharedPreferences.getHashMapData("feedback_user_phone").get("user1"));

        BaseSharedPreferences.setString("ACCOUNT_ID_AND_MAC", "{not json");
        Map<String, String> broken = BaseSharedPreferences.getHashMapData("ACCOUNT_ID_AND_MAC");
        assertTrue(broken.isEmpty());
        broken.put("mac", "id");
    }

    @Test
    public void encryptedValuesAreStoredUnreadableAndDecryptBack() {
        PreferenceStore.setEncryptedString("gateway_password", "Pa55word!");
        String stored = BaseSharedPreferences.getString("gateway_password");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("Pa55word"));
        assertEquals("Pa55word!", PreferenceStore.getDecryptedString("gateway_password"));

        PreferenceStore.setEncryptedString("gateway_password", "");
        assertEquals("", PreferenceStore.getDecryptedString("gateway_password"));
    }
}
