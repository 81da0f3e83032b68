/*
 * Checks MpRecord.parseList on a block holding two records, each three header bytes carrying its
 * id and data length, followed by that many data bytes.
 */
package app.mp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MpRecordTest {

    @Test
    public void parsesTwoRecordsAndRefusesOneRunningPastTheEnd() {
        byte[] block = {0x01, 0x00, 0x02, (byte) 0xAA, (byte) 0xBB, 0x02, 0x00, 0x01, 0x7F};
        List<MpRecord> list = MpRecord.parseList(block);
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getDefinedId());
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB}, list.get(0).getData());
        assertEquals(2, list.get(1).getDefinedId());
        assertArrayEquals(new byte[]{0x7F}, list.get(1).getData());

        // Length 5 with only 2 bytes after it: the whole list is refused as null, not cut short.
        assertNull(MpRecord.parseList(new byte[]{0x01, 0x00, 0x05, 0x01, 0x02}));
    }
}
