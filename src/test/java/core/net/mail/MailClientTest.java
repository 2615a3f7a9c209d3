/*
 * Sends three messages through MailClient to an in-process GreenMail SMTP server and checks what
 * arrives: the default sender filling a null from, To and Cc headers without Bcc, an attachment as
 * a second part, and HTML and plain bodies.
 */
package core.net.mail;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;

class MailClientTest {
	@Test
	void sendsMessagesToAnSmtpServer() throws Exception {
		// dynamicPort lets GreenMail pick a free port, read back into mail.smtp.port.
		GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		smtp.start();
		try {
			Properties props = new Properties();
			props.setProperty("mail.smtp.host", "127.0.0.1");
			props.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
			MailClient client = new MailClient(Session.getInstance(props));
			client.setDefaultFrom("from@a.test");
			// from is null, so the address given to setDefaultFrom must be used; the From assert
			// checks it.
			MailMessage m = new MailMessage(null, "to@a.test", "Asunto", false, "cuerpo");
			m.getCc().add("cc@b.test");
			m.getCco().add("bcc@c.test");
			m.getAtt().add(new MailAttachment("data.csv", "text/csv", "1,2".getBytes()));
			client.send(m);
			client.sendHTML("web@a.test", "html@d.test", "Html", "<b>hi</b>");
			client.sendText("me@a.test", "text@e.test", "Text", "plano");

			MimeMessage got = smtp.getReceivedMessagesForDomain("a.test")[0];
			assertEquals("Asunto", got.getSubject());
			assertEquals("from@a.test", got.getFrom()[0].toString());
			assertEquals("to@a.test", got.getRecipients(RecipientType.TO)[0].toString());
			assertEquals("cc@b.test", got.getRecipients(RecipientType.CC)[0].toString());
			// The Bcc recipient gets a copy, but no Bcc header is written.
			assertNull(got.getRecipients(RecipientType.BCC));
			// GreenMail keeps one copy per recipient: three for the first message and one each for
			// the other two.
			assertEquals(5, smtp.getReceivedMessages().length);
			// With an attachment the content is multipart: the body text first, then the file.
			MimeMultipart parts = (MimeMultipart) got.getContent();
			assertEquals("cuerpo", parts.getBodyPart(0).getContent());
			BodyPart att = parts.getBodyPart(1);
			assertEquals("data.csv", att.getFileName());
			assertTrue(att.getContentType().startsWith("text/csv"));
			assertEquals("1,2", new String(att.getInputStream().readAllBytes()));

			MimeMessage html = smtp.getReceivedMessagesForDomain("d.test")[0];
			assertTrue(html.getContentType().startsWith("text/html"));
			// trim drops any line ending around the body.
			assertEquals("<b>hi</b>", html.getContent().toString().trim());
			assertEquals("plano", smtp.getReceivedMessagesForDomain("e.test")[0].getContent().toString().trim());
		} finally {
			smtp.stop();
		}
	}
}
