/*
 * Sorts a byte array into XML, PDF, CMS or UNKNOWN by asking Apache Tika for its MIME type and
 * mapping the result. Null or empty input skips detection entirely.
 */
package core.tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.tika.Tika;

public enum DataFormat {
	UNKNOWN, XML, CMS, PDF;

	public static DataFormat detectDataFormat(final byte[] data)
			throws IOException {
		DataFormat result = DataFormat.UNKNOWN;

		if (data == null || data.length == 0) {
			result = DataFormat.UNKNOWN;
		} else {
			final String mimetype = getMimeType(data);

			if ("application/xml".equals(mimetype)) {
				result = DataFormat.XML;
			} else if ("text/xml".equals(mimetype)) {
				result = DataFormat.XML;
			} else if ("application/pdf".equals(mimetype)) {
				result = DataFormat.PDF;
			} else if ("application/octet-stream".equals(mimetype)
					|| "application/pkcs7-signature".equals(mimetype)) {
				// The generic binary type also counts as CMS, so binary content Tika cannot name
				// more precisely ends up here.
				result = DataFormat.CMS;
			}

		}
		return result;
	}

	private static String getMimeType(final byte[] data) throws IOException {
		final Tika tika = new Tika();
		ByteArrayInputStream stream = null;
		String result;

		try {
			stream = new ByteArrayInputStream(data);
			// Tika has only the byte content to go on here, with no file name to guide detection.
			result = tika.detect(stream);
		} finally {
			try {
				stream.close();
			} catch (final IOException e) {
				// Do Nothing
			}
		}
		return result;
	}
}
