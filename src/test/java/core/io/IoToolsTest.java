/*
 * Tests IoTools copying: whole and length-limited reads and copies, short reads joined into full
 * ones, reading past the end reported as IO_ERROR, and chunked blocks written and read back.
 */
package core.io;

import static org.junit.jupiter.api.Assertions.*;

import core.error.CoreException;
import core.error.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class IoToolsTest {
	@Test
	void movesBytesUnchanged() {
		byte[] data = new byte[3000];
		// The seeded Random gives the same data on every run.
		new Random(1).nextBytes(data);
		assertArrayEquals(data, IoTools.inputStreamToByteArray(new ByteArrayInputStream(data)));
		assertArrayEquals(Arrays.copyOf(data, 1500), IoTools.inputStreamToByteArray(new ByteArrayInputStream(data), 1500));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoTools.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
		out.reset();
		IoTools.copyStream(new ByteArrayInputStream(data), out, 2000);
		assertArrayEquals(Arrays.copyOf(data, 2000), out.toByteArray());
		out.reset();
		// A 7-byte buffer moves 3000 bytes as 428 full buffers and a last one of 4 bytes.
		IoTools.copyStreamWithBuffer(new ByteArrayInputStream(data), out, 7);
		assertArrayEquals(data, out.toByteArray());
		StringWriter writer = new StringWriter();
		IoTools.copyReader(new StringReader("texto"), writer);
		IoTools.copyString("!", writer);
		assertEquals("texto!", writer.toString());
	}

	/**
	 * SequenceInputStream never crosses streams within one read, so the first read returns at most
	 * first bytes and the reader must loop for the rest.
	 */
	private static InputStream inTwoReads(byte[] data, int first) {
		return new SequenceInputStream(new ByteArrayInputStream(data, 0, first),
				new ByteArrayInputStream(data, first, data.length - first));
	}

	@Test
	void shortReadsAreJoinedAndAnEarlyEndIsAnError() {
		byte[] data = new byte[3000];
		new Random(2).nextBytes(data);
		assertArrayEquals(data, IoTools.inputStreamToByteArray(inTwoReads(data, 100), 3000));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoTools.copyStream(inTwoReads(data, 100), out, 2000);
		assertArrayEquals(Arrays.copyOf(data, 2000), out.toByteArray());
		out.reset();
		IoTools.writeChunkedBlockToStream(data, out);
		assertArrayEquals(data, IoTools.readChunkedBlockFromStream(inTwoReads(out.toByteArray(), 100)));
		// Asking for 3001 bytes from 3000 fails with IO_ERROR rather than returning fewer.
		assertEquals(ErrorCode.IO_ERROR, assertThrows(CoreException.class,
				() -> IoTools.inputStreamToByteArray(new ByteArrayInputStream(data), 3001)).getCode());
	}

	@Test
	void chunkedBlocksCloseAfterAFullChunk() {
		for (int length : new int[] { 510, 600 }) {
			byte[] data = new byte[length];
			new Random(length).nextBytes(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			IoTools.writeChunkedBlockToStream(data, out);
			// Both lengths cost exactly three bytes of framing.
			assertEquals(length + 3, out.size());
			assertArrayEquals(data, IoTools.readChunkedBlockFromStream(new ByteArrayInputStream(out.toByteArray())));
		}
		// A stream that stops partway through a block, or is empty, fails with IO_ERROR.
		for (byte[] truncated : new byte[][] { { 10, 1, 2 }, {} }) {
			assertEquals(ErrorCode.IO_ERROR, assertThrows(CoreException.class,
					() -> IoTools.readChunkedBlockFromStream(new ByteArrayInputStream(truncated))).getCode());
		}
	}
}
