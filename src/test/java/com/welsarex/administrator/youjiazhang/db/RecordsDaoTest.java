/*
 * Exercises RecordsDao's keyword store: adding a duplicate keyword, checking whether a keyword
 * exists, reading the list back in order, matching by substring, and clearing everything.
 */
package com.welsarex.administrator.youjiazhang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsDaoTest {

    @Test
    public void keepsEachKeywordOnceMatchesSimilarAndClears() {
        RecordsDao dao = new RecordsDao(RuntimeEnvironment.getApplication());
        dao.addRecords("math");
        dao.addRecords("english");
        dao.addRecords("math");
        dao.addRecords("maths it's");
        assertTrue(dao.isHasRecord("english"));
        assertFalse(dao.isHasRecord("art"));
        // A second RecordsDao reads the list, so the result comes from storage and not from the
        // first object. "math" was added twice but appears once, in the order of its first add.
        assertEquals(Arrays.asList("math", "english", "maths it's"),
                new RecordsDao(RuntimeEnvironment.getApplication()).getRecordsList());
        // "ath" occurs in "math" and "maths it's" but not in "english", so only those two match,
        // in stored order.
        assertEquals(Arrays.asList("math", "maths it's"), dao.querySimlarRecord("ath"));

        dao.deleteAllRecords();
        assertEquals(Collections.emptyList(), dao.getRecordsList());
        assertFalse(dao.isHasRecord("math"));
    }
}
