package core.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Format {
	public static String format(final String format, final Object value) {
		// An empty string value is treated like null and gives null.
		if (value == null || "".equals(value)) {
			// Un objecto que es null, no se puede formatear
			return null;
		}

		// Distinguimos las fechas y los objetos en general
		if (value instanceof Date) {
			// For a Date the format is a SimpleDateFormat pattern. Otherwise it is a Formatter
			// pattern, so "%05d" with 42 gives "00042".
			return internalFormatDate(format, (Date) value);
		} else if (format == null || "".equals(format)) {
			// Devolvemos el toString
			return value.toString();
		} else {
			// Formateamos
			return String.format(format, value);
		}

	}

	public static String format(final String format, final Date value) {
		if (value == null) {
			// Un objecto que es null, no se puede formatear
			return null;
		}

		return internalFormatDate(format, value);

	}

	public static String internalFormatDate(String format, final Date value) {
		if (format == null || "".equals(format)) {
			// Same default pattern as DateTools.
			format = "dd/MM/yyyy"; // Por defecto
		}
		return new SimpleDateFormat(format).format(value);
	}
}
