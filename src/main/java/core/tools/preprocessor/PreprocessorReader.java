package core.tools.preprocessor;

import core.error.CoreException;
import core.error.ErrorCode;

public class PreprocessorReader {
    private static final String SIMPLE_QUOTE = "'";
    private char[] text;
	/**
	 * Starting at -1 makes the first step() land on character 0.
	 */
	private int index = -1;
	private boolean ignore = false;
	
	public PreprocessorReader(String text) {
		this.text = text.toCharArray();
	}
	
	public boolean eof() {
		// eof is true once the last character is current, so step() never moves past the end.
		// Empty text is at eof immediately.
		return index >= text.length - 1;
	}
	
	public void step() {
		if (eof())
			return;
		ignore = false; 
		index ++;
		// A backslash is skipped and the next character is taken literally. getControl reports it
		// as '\0', so "\@" yields a plain '@'. A backslash that ends the text stays as it is.
		if (text[index] == '\\' && index < text.length - 1) {
			index++;
			ignore = true;
		}
	}
	
	/**
	 * Step back of 1 
	 */
	public void bck() {
		index--;
	}
	
	public char getChar() {
		return text[index];
	}
	
	public char getControl() {
		// escaped characters are never control characters
		if (ignore)
			return '\0';
		else
			return text[index];
	}
	
	public String getUntil(char ch) {
		StringBuilder sb = new StringBuilder();
		// This reads from the current character up to the first unescaped ch, leaving index just
		// past ch. Escaping backslashes stay in the result for the later re-parse.
		char c = text[index++];
		boolean ignore = false;
		while (ignore || c != ch) {
			sb.append(c);
			ignore = c == '\\';
			if (index >= text.length) 
				throw new CoreException(ErrorCode.DATA_MISSING, "missing ending " + SIMPLE_QUOTE + ch + SIMPLE_QUOTE);
			c = text[index++];
		} 
		return sb.toString();
		
	}
	
	public String toString() {
		return SIMPLE_QUOTE + text[index] + SIMPLE_QUOTE + (ignore ? "" : " control");
	}
}
