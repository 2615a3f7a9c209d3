/*
 * Tests the tools package: format detection from leading bytes, date parsing, comparison and XML
 * calendar conversion, prefix-blind XML navigation, hashing and encryption with and without
 * BouncyCastle, the Preprocessor templates, and reading bean properties by reflection.
 */
package core.tools;

import static org.junit.jupiter.api.Assertions.*;

import core.error.BuildingErrorCode;
import core.error.CoreException;
import core.error.ErrorCode;
import core.tools.hasher.HashType;
import core.tools.hasher.Hasher;
import core.tools.preprocessor.Preprocessor;
import core.tools.reflection.ObjectType;
import core.tools.reflection.Reflector;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.w3c.dom.Element;

class ToolsTest {
	@Test
	void detectsDataFormats() throws Exception {
		assertEquals(DataFormat.XML, DataFormat.detectDataFormat("<?xml version=\"1.0\"?><a/>".getBytes()));
		assertEquals(DataFormat.PDF, DataFormat.detectDataFormat("%PDF-1.4\n".getBytes()));
		// start of a DER CMS signature, as openssl cms -sign -outform DER writes it
		byte[] cms = new BigInteger("308203e506092a864886f70d010702a08203d6308203d2020101", 16).toByteArray();
		assertEquals(DataFormat.CMS, DataFormat.detectDataFormat(cms));
		// Empty input has no leading bytes to match and gives UNKNOWN, as plain text does.
		assertEquals(DataFormat.UNKNOWN, DataFormat.detectDataFormat(new byte[0]));
		assertEquals(DataFormat.UNKNOWN, DataFormat.detectDataFormat("plain words".getBytes()));
	}

	@Test
	void handlesDatesAndFormats() throws Exception {
		// Without a pattern dates use dd/MM/yyyy, and text that doesn't parse gives null.
		Date day = DateTools.stringToDate("16/12/2026");
		assertEquals("16/12/2026", DateTools.dateToString(day));
		assertNull(DateTools.stringToDate("not a date"));
		Date late = DateTools.stringToDate("2026-12-16 23:59", "yyyy-MM-dd HH:mm");
		assertEquals("23:59", DateTools.dateToString(late, "HH:mm"));
		// discardTime drops the time, so 23:59 falls back to the same day's midnight.
		assertEquals(day, DateTools.discardTime(late));
		assertTrue(DateTools.sameDate(day, late));
		// Two minutes after 23:59 is the next day, so sameDate is false.
		assertFalse(DateTools.sameDate(late, new Date(late.getTime() + 120000)));
		// The limit is inclusive: 1500 ms apart counts as near within 1500 ms.
		assertTrue(DateTools.nearDate(day, new Date(day.getTime() + 1500), 1500));
		// 2001 ms exceeds 2 s; below, 180000 ms earlier is exactly 3 minutes and counts as near,
		// so distance works both ways.
		assertFalse(DateTools.nearDateSeconds(day, new Date(day.getTime() + 2001), 2));
		assertTrue(DateTools.nearDateMinutes(day, new Date(day.getTime() - 180000), 3));
		// late is 23 h 59 min after day, beyond 23 hours.
		assertFalse(DateTools.nearDateHours(day, late, 23));
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, DateTools.currentMonth());
		XMLGregorianCalendar xml = DateTools.getXmlGregoriaCalendarFromDate(late);
		assertEquals(2026, xml.getYear());
		assertEquals(late, DateTools.convertXMLGregorianCalendarToDate(xml));
		assertNull(DateTools.getXmlGregoriaCalendarFromDate(null));
		assertEquals("16/12/2026", Format.format(null, day));
		// The Object cast selects the Object overload, which applies yyyy to the Date as a date
		// pattern.
		assertEquals("2026", Format.format("yyyy", (Object) day));
		assertEquals("00042", Format.format("%05d", 42));
		// An empty value gives null, not an empty string.
		assertNull(Format.format("%s", ""));
	}

	@Test
	void readsXmlTreesWithNamespaces() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is what makes ds:a report urn:ds as its namespace.
		factory.setNamespaceAware(true);
		String xml = "<r xmlns:ds=\"urn:ds\"><ds:a><b>1</b><b>2</b></ds:a><c><b>3</b></c></r>";
		Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
		// Names match the local name, so "a" finds ds:a despite its prefix.
		Element a = XMLInquirer.navigate(root, "a");
		assertEquals("urn:ds", a.getNamespaceURI());
		assertEquals("1", XMLInquirer.navigate(root, "a", "b").getTextContent());
		assertNull(XMLInquirer.navigate(root, "a", "c"));
		// Only direct children count here, ds:a and c; the recursive search below finds all three
		// b elements.
		assertEquals(2, XMLInquirer.getChildElements(root).length);
		assertEquals(2, XMLInquirer.getChildElementsWithName(a, "b").length);
		assertEquals(3, XMLInquirer.getRecursiveChildElementsWithName(root, "b").size());
	}

	@Test
	void hashesAndEncrypts() throws Exception {
		byte[] data = "abc".getBytes();
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex(Hasher.sha1(data)));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				hex(Hasher.sha256(new ByteArrayInputStream(data))));
		assertArrayEquals(Hasher.sha512(new ByteArrayInputStream(data)), Hasher.sha512(data));
		assertArrayEquals(Hasher.sha1(new ByteArrayInputStream(data)), Hasher.generateHash(data, "SHA-1"));
		// fromOID maps this OID to the type whose hash equals sha256.
		assertArrayEquals(Hasher.sha256(data), Hasher.generateHash(data, HashType.fromOID("2.16.840.1.101.3.4.2.1")));
		assertEquals("MD5", Hasher.getMessageDigest(HashType.MD5).getAlgorithm());
		assertEquals("SHA-384", Hasher.hashTypeToString(HashType.fromUrl("http://www.w3.org/2001/04/xmldsig-more#sha384")));
		assertEquals(HashType.SHA256, HashType.fromUrl("http://www.w3.org/2001/04/xmldsig-more#hmac-sha256"));
		assertEquals(HashType.GOST3411, HashType.fromValue("GOST3411"));
		assertEquals(HashType.GOST3411_OLD, HashType.fromOID("1.2.643.2.2.9"));
		assertEquals("http://www.w3.org/2001/04/xmlenc#sha512", HashType.SHA512.getUrl());

		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// With BC removed, RIPEMD160 is not found and encrypt fails with
		// SECURITY_PROVIDER_NOT_FOUND; the key pair was made before, from the default providers.
		Security.removeProvider("BC");
		assertThrows(CoreException.class, () -> Hasher.generateHash(data, HashType.RIPEMD160));
		assertCode(BuildingErrorCode.SECURITY_PROVIDER_NOT_FOUND, () -> Hasher.encrypt(data, keys.getPublic()));
		// Once added back, BC serves RIPEMD160 and stays installed for later tests.
		Security.addProvider(new BouncyCastleProvider());
		assertEquals("8eb208f7e05d987a9b044a8e98c6b087f15a0bfc", hex(Hasher.generateHash(data, HashType.RIPEMD160)));
		Cipher cipher = Cipher.getInstance("RSA", "BC");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// Decrypting encrypt's output with the private key under BC's RSA cipher gives back the
		// input.
		assertArrayEquals(data, cipher.doFinal(Hasher.encrypt(data, keys.getPublic())));
	}

	@Test
	void fillsTemplates() {
		// The Java literal "\\@x" is \@x in the template, an escaped @ printed as is.
		Preprocessor p = new Preprocessor("Hola @name@, @vip?{[@name@]}:{-} fin \\@x");
		p.set("name", "Bob");
		// With vip unset the else branch {-} is taken; once set, even to "", the then branch is
		// taken and @name@ inside it expands.
		assertEquals("Hola Bob, - fin @x", p.compute());
		p.set("vip", "");
		assertEquals("Hola Bob, [Bob] fin @x", p.compute());
	}

	@Test
	void conditionalWithoutElseKeepsTheNextCharacter() {
		Preprocessor p = new Preprocessor("A @x?{yes} tail@y?{!}Z");
		p.set("x", "1");
		// With y unset and no else branch, @y?{!} yields nothing and Z follows directly.
		assertEquals("A yes tailZ", p.compute());
	}

	@Test
	void malformedTemplatesAreRefused() {
		// An unclosed @name and a ? without { are DATA_INVALID; a { never closed is DATA_MISSING.
		assertCode(ErrorCode.DATA_INVALID, () -> new Preprocessor("@open"));
		assertCode(ErrorCode.DATA_INVALID, () -> new Preprocessor("@x?y"));
		assertCode(ErrorCode.DATA_MISSING, () -> new Preprocessor("@x?{never"));
	}

	public static class Person {
		public String getName() {
			return "Ana";
		}

		public boolean isActive() {
			return true;
		}

		public int getAge() {
			return 30;
		}
	}

	@Test
	void readsBeansByReflection() throws Exception {
		Person p = new Person();
		// Properties come from getters with get or is dropped and the first letter lowered:
		// getName gives name, isActive gives active.
		assertEquals(Map.of("name", "Ana", "active", true, "age", 30), Reflector.get(p));
		assertEquals("Ana", Reflector.getField("name", p));
		assertEquals(int.class, Reflector.getFieldType("age", p));
		// getField doesn't find isActive, so reading active throws NoSuchMethodException.
		assertThrows(NoSuchMethodException.class, () -> Reflector.getField("active", p));
		assertEquals(ObjectType.String, Reflector.getObjectType("s"));
		assertEquals(ObjectType.ByteArray, Reflector.getObjectType(new byte[1]));
		assertEquals(ObjectType.Array, Reflector.getObjectType(new int[1]));
		assertEquals(ObjectType.Object, Reflector.getObjectType(p));
		assertEquals(ObjectType.Unknown, Reflector.getObjectType(null));
		assertEquals(ObjectType.Primitive, Reflector.getObjectType(1));
	}

	private static String hex(byte[] b) {
		// BigInteger with signum 1 reads the bytes as unsigned, and a width of two digits per byte
		// keeps leading zeros: 20 SHA-1 bytes give %040x.
		return String.format("%0" + (b.length * 2) + "x", new BigInteger(1, b));
	}

	private static void assertCode(ErrorCode code, Executable call) {
		assertEquals(code, assertThrows(CoreException.class, call).getCode());
	}
}
