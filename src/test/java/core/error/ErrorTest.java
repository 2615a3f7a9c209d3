/*
 * Tests error codes and exceptions: message format, lookup by code, one registry shared by code
 * families, refusal of duplicates, HTTP status mapping, and how ErrorHandler rethrows or wraps.
 */
package core.error;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ErrorTest {
	@Test
	void codesNameThemselvesInMessages() {
		// Messages read "(code) NAME", followed by ": text" only when a text is given.
		assertEquals("(EE107) DATA_INVALID: text", new CoreException(ErrorCode.DATA_INVALID, "text").getMessage());
		assertEquals("(EE102) IO_ERROR", new CoreCausedException(ErrorCode.IO_ERROR, new IOException()).getMessage());
		assertSame(ErrorCode.DATA_INVALID, ErrorCode.getErrorCodeByCode("EE107"));
		// Lookup is case-sensitive.
		assertNull(ErrorCode.getErrorCodeByCode("ee107"));
		NetErrorCode net = NetErrorCode.NET_ERROR;
		// NetErrorCode values appear in ErrorCode.values(), so both families share one registry.
		assertTrue(Arrays.asList(ErrorCode.values()).contains(net));
		assertEquals("(NE001) NET_ERROR", net.toString());
	}

	@Test
	void duplicatedCodeIsRefused() {
		// Building an ErrorCode whose code is already taken throws from its constructor.
		CoreBuildingException e = assertThrows(CoreBuildingException.class, () -> new ErrorCode("EE107", "AGAIN") {
		});
		assertEquals(BuildingErrorCode.ERRORCODE_DUPLICATED, e.getCode());
	}

	@Test
	void netExceptionsKeepTheHttpCode() {
		CoreNetException proxy = new CoreNetException(407, "auth", null);
		// 407 maps to the proxy code; other failures such as 500 map to the HTTP code.
		assertEquals(NetErrorCode.NET_PROXY_ERROR, proxy.getCode());
		assertEquals(407, proxy.getHttpCode());
		assertEquals(NetErrorCode.NET_HTTP_ERROR, new CoreNetException(500, "boom", null).getCode());
	}

	@Test
	void throwRuntimeRethrowsCoreExceptionsAndWrapsOthers() {
		CoreException ce = new CoreException(ErrorCode.IO_ERROR);
		assertSame(ce, assertThrows(CoreException.class, () -> ErrorHandler.throwRuntime(ce)));
		IOException io = new IOException("x");
		CoreException wrapped = assertThrows(CoreCausedException.class, () -> ErrorHandler.throwRuntime(io));
		assertSame(io, wrapped.getCause());
		assertEquals(ErrorCode.ERROR, wrapped.getCode());
	}
}
