package core.net.mail;

/**
 * Fichero adjunto de un MailMessage: nombre, tipo MIME y contenido.
 */
public class MailAttachment {
	private String name;
	private String mimeType;
	private byte[] data;

	public MailAttachment(String name, String mimeType, byte[] data) {
		this.name = name;
		this.mimeType = mimeType;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public byte[] getData() {
		return data;
	}
}
