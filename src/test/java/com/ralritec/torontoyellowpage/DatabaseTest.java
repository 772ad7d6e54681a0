/*
 * Checks that syncing the same sub-category a second time rewrites the server fields of rows it
 * already holds without adding duplicates, while the favourite flag and order set on the device
 * survive.
 */
package com.ralritec.torontoyellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the local store and its sync with the API. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void secondUpdateRefreshesKnownIdsAndKeepsLocalFavourite() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// The server answer for ClassList&id=11 yields two rows, and business 101 is one of them.
		assertEquals(2, db.doDataUpdate("ClassList&id=11"));
		DataJSON row = db.getDataByDataID("ClassList", 101);
		row.setStatus5(1);
		row.setOrder5(5f);
		row.setDataContent("{\"ID\":101,\"ShortName\":\"旧名\"}");
		db.updateDataLocal(row);
		// Both the local and the full update run, so the stale name and the favourite values are
		// stored before the second sync.
		db.updateData(row);

		assertEquals(2, db.doDataUpdate("ClassList&id=11"));
		assertEquals(2, db.getDataCount("ClassList"));
		DataJSON again = db.getDataByDataID("ClassList", 101);
		assertEquals("金龙酒家", again.getJsonString("ShortName"));
		// The sync writes order_2 back as 11 and restores the server's ShortName, while status_5
		// and order_5 keep the values set on the device.
		assertEquals(11f, again.getOrder2(), 0f);
		assertEquals(1, again.getStatus5());
		assertEquals(5f, again.getOrder5(), 0f);
		assertEquals(1, db.getAllData("ClassList", "status_5=1").size());
		assertNull(db.getDataByID(999));
		db.close();
	}
}
