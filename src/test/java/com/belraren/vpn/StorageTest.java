/*
 * Checks that values written through YoloCacheStorage can still be read after its static instances
 * are cleared and init is called again, that a stored string does not appear as plain text in its
 * file under the app's files directory, and that delete and missing keys fall back to the given
 * defaults. recreateStorage also runs before the first write, so the test starts from a fresh
 * init.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bribeza.cache.storage.YoloCacheStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /** Forgets the process's storage objects, as a new process would start without them. */
    static void recreateStorage(Context context) throws Exception {
        // Both static fields are set to null by reflection before init, so init builds new objects
        // and later reads cannot come from memory held by the old ones. A renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        for (String name : new String[]{"mCache", "mYoloCacheStorage"}) {
            Field field = YoloCacheStorage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        YoloCacheStorage.init(context);
    }

    @Test
    public void valuesReadBackAfterStorageIsRecreated() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        recreateStorage(context);
        assertTrue(YoloCacheStorage.put("flag", true));
        assertTrue(YoloCacheStorage.put("name", "eto", true));
        assertTrue(YoloCacheStorage.put("list", Arrays.asList(3L, 4L)));

        recreateStorage(context);
        assertTrue(YoloCacheStorage.getBoolean("flag", false));
        assertEquals("eto", YoloCacheStorage.getString("name", ""));
        assertEquals(Arrays.asList(3L, 4L), (List) YoloCacheStorage.getData("list", null, Long.class));
        // Stored encrypted, not as plain text.
        File stored = new File(context.getFilesDir(), "yolo_cache/name");
        assertFalse(new String(java.nio.file.Files.readAllBytes(stored.toPath())).contains("eto"));

        assertTrue(YoloCacheStorage.delete("name"));
        assertEquals("gone", YoloCacheStorage.getString("name", "gone"));
        assertEquals(7, YoloCacheStorage.getInt("missing", 7));
    }
}
