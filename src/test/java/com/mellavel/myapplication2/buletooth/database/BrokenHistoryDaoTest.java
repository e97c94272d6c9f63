/*
 * Checks under Robolectric that fault records written through the DAO come back through
 * ReverseListAdapter with the latest entry first, and that clearing leaves the query empty.
 */
package com.mellavel.myapplication2.buletooth.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.mellavel.myapplication2.buletooth.adapter.ReverseListAdapter;
import com.mellavel.myapplication2.buletooth.entity.FaultRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * H2: the fault history as the fault record screen lists and clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrokenHistoryDaoTest {

    @Test
    public void addListNewestFirstAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        BrokenHistoryDao dao = new BrokenHistoryDao(context);
        // The second record is added last, so it is the one the adapter must put at position 0.
        dao.addHistory("设防失败", "2024-05-01 10:00:00");
        dao.addHistory("解锁失败", "2024-05-01 11:00:00");

        List records = dao.queryHistory();
        ReverseListAdapter adapter = new ReverseListAdapter(records, context, 0);
        assertEquals(2, adapter.getCount());
        FaultRecordEntity newest = (FaultRecordEntity) adapter.getItem(0);
        assertEquals("解锁失败", newest.getContent());
        assertEquals("2024-05-01 11:00:00", newest.getDate());

        // Clearing is checked on a fresh query rather than on the adapter, whose list was built
        // before the clear.
        dao.clearHistory();
        assertEquals(0, dao.queryHistory().size());
    }
}
