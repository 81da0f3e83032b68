/*
 * Splits a byte buffer into records, each a 2-byte little-endian id, a 1-byte length and that many
 * data bytes, with each record holding its own copy of the data.
 */
package app.mp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import vendor.bluetooth.sdk.support.logger.Logger;
import vendor.bluetooth.sdk.support.util.ByteUtils;

public class MpRecord {

	public int definedId;
	public int dataLength;
	public byte[] data;
	
	public MpRecord(int definedId, int dataLength, byte[] data) {
		super();
		this.definedId = definedId;
		this.dataLength = dataLength;
		this.data = data;
	}

	/**
	 * For bytes 01 00 02 AA BB this returns one record with id 1 and data AA BB. A length that
	 * runs past the buffer returns null and drops any records already parsed.
	 */
	public static List<MpRecord> parseList(byte[] mpData) {

		int totalLength = mpData.length;
		int pos = 0;
		List<MpRecord> list = new ArrayList<MpRecord>();
		while (pos < mpData.length) {
			// With fewer than three bytes left there is no room for a header, so the loop ends.
			if (pos + 2 >= totalLength) {
				break;
			}
			int definedId = (((mpData[pos + 1] << 8) & 0xFF00) | (mpData[pos] & 0xFF));
			pos += 2;
			if (definedId <= 0 || definedId >= 255) {
				break;
			}

			int length = mpData[pos] & 0xFF;
			pos += 1;

			// A zero length adds no record, and parsing goes on with the next header.
			if (length == 0)
				continue;
			if (pos + length > totalLength) {
                Logger.info("pos + length > totalLength, mp header invalid");
				list = null;
				break;
			}

			try {
				byte[] data = Arrays.copyOfRange(mpData, pos, pos + length);
				pos += length;

				list.add(new MpRecord(definedId, length, data));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e.toString());
				break;
			}
		}

		return list;
	}

	public byte[] getData() {
		return data;
	}
	
	public int getDefinedId() {
		return definedId;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "definedId:0x%04d, data: (%d) %s", definedId, dataLength,
                ByteUtils.toHexString(data));
	}
}
