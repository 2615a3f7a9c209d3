/*
 * Parses a template once into a tree of PreprocessorItem nodes, then renders it as often as needed
 * against the values given through set. Text outside @ markers is copied, @key@ inserts the value
 * or nothing, and @key?{then}:{else} picks a branch by whether the key was set.
 */
package core.tools.preprocessor;

import core.error.CoreException;
import core.error.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;

// Simple text template: @key@ substitutions and @key?{then}:{else} conditionals
public class Preprocessor {
	/**
	 * The type codes overlap, 0 for strings and blocks and 1 for keys and conditionals; whether
	 * subitems is null tells the pairs apart.
	 */
	public static final int TSTRING = 0;
	public static final int TBLOCK = 0;
	public static final int TKEY = 1;
	public static final int TCONDITIONAL = 1;
	private static final String MISSING = " missing {";
	private PreprocessorItem main;
	private HashMap<String, String> values = new HashMap<String, String>();
	
	public Preprocessor(String text) {
		PreprocessorReader pr = new PreprocessorReader(text);
		main = preprocessString(pr);
	}

	private PreprocessorItem preprocessString(PreprocessorReader pr) {
		StringBuffer sb = new StringBuffer();
		ArrayList<PreprocessorItem> pi = new ArrayList<PreprocessorItem>();
		while (!pr.eof()) {
			pr.step();
			if (pr.getControl() == '@') {
				// The pending text is flushed before every key, even when empty, so "@a@" yields a
				// block of an empty string and a key.
				pi.add(new PreprocessorItem(TSTRING, sb.toString()));
				sb.setLength(0);
				pi.add(preprocessKey(pr));
			} else {
				sb.append(pr.getChar());
			}
		}
		if (sb.length()>0)
			pi.add(new PreprocessorItem(TSTRING, sb.toString()));
		
		PreprocessorItem result = null;
		// Example: "Hi @name@!" gives three items wrapped in one block, and with name set to Bob
		// compute returns "Hi Bob!".
		if (pi.size() > 1) {
			result = new PreprocessorItem(pi.toArray(new PreprocessorItem[pi.size()]));
		} else if (pi.size() == 1) {
			result = pi.get(0);
		} else {
			result = new PreprocessorItem(TSTRING, "");
		}
		return result;
	}

	private PreprocessorItem preprocessKey(PreprocessorReader pr) {
		StringBuffer sb = new StringBuffer();
		while (!pr.eof()) {
			pr.step();
			if (pr.getControl() == '?') {
				return preprocessConditional(sb.toString(), pr);
			} else if (pr.getControl() == '@') {
				return new PreprocessorItem(TKEY, sb.toString());
			} 
			sb.append(pr.getChar());
		}
		throw new CoreException(ErrorCode.DATA_INVALID, "Unclosed @");
	}

	private PreprocessorItem preprocessConditional(String s, PreprocessorReader pr) {
		pr.step();
		if (pr.getControl() != '{')
			throw new CoreException(ErrorCode.DATA_INVALID, MISSING);
		pr.step();
		// The branch ends at the first } not preceded by a backslash, and the backslash stays in
		// the text for the nested reader to handle.
		String sThen = pr.getUntil('}');
		String sElse = null;
		
		if (!pr.eof() && pr.getControl() == ':') {
			pr.step();
			if (pr.getControl() != '{')
				throw new CoreException(ErrorCode.DATA_INVALID, MISSING);
			pr.step();
			sElse = pr.getUntil('}');
		} 
		// This steps back onto the closing '}' so the caller's next step() reaches the
		// following character, with or without an else branch.
		pr.bck();
		
		PreprocessorItem result = new PreprocessorItem(TKEY, s);
		result.subitems = new PreprocessorItem[2];
		// Each branch gets its own reader and parse, so it may hold markers; a missing else stays
		// null and renders nothing.
		result.subitems[0] = preprocessString(new PreprocessorReader(sThen));
		if (sElse == null) {
			result.subitems[1] = null;
		} else {
			result.subitems[1] = preprocessString(new PreprocessorReader(sElse));
		}
		return result;
	}

	public void set(String key, String value) {
		if (values != null && values.containsKey(key))
			values.remove(key);
		
		values.put(key, value);
	}

	private void computeItem(PreprocessorItem pi, StringBuilder sb) {
		if (pi.subitems == null) {
			switch (pi.getType()) {
			case TSTRING:
				sb.append(pi.getKey());
				break;
			case TKEY:
				if (values.containsKey(pi.getKey()))
				sb.append(values.get(pi.getKey()));
				break;
			}
		} else {
			switch (pi.getType()) {
			case TBLOCK:
				for (PreprocessorItem ppi : pi.subitems)
					computeItem(ppi, sb);
				break;
			case TCONDITIONAL:
				// Only presence counts: a key set to an empty string still picks the then branch.
				if (values.containsKey(pi.getKey()))
					computeItem(pi.subitems[0], sb);
				else if (pi.subitems[1] != null)
					computeItem(pi.subitems[1], sb);
				
				break;
			}
		}
	}
	
	public String compute() {
		StringBuilder sb = new StringBuilder();
		computeItem(main, sb);
		return sb.toString();
	}
}
