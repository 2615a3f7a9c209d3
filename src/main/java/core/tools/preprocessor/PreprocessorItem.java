/*
 * Holds one node of the template tree: a leaf keeps a type and its text or key name, while blocks
 * and conditionals also carry subitems.
 */
package core.tools.preprocessor;

public class PreprocessorItem {
	private int type;
	private String key;
	public PreprocessorItem[] subitems = null;
	
	public PreprocessorItem(int type, String key) {
		super();
		this.type = type;
		this.key = key;
	}
	
	public PreprocessorItem(PreprocessorItem[] subitems) {
		super();
		this.type = Preprocessor.TBLOCK;
		this.subitems = subitems;
	}
	
	public boolean isBlock() {
		return subitems != null;
	}
	
	/**
	 * Debug form; because type codes overlap, subitems decides the reading, and a conditional with
	 * no else prints null as its second branch.
	 */
	public String toString() {
		if (subitems != null) {
			switch(type) {
			case Preprocessor.TBLOCK:
				return ("[BLOCK]");
			case Preprocessor.TCONDITIONAL:
				return ("[" + key + "]{" + subitems[0] + "}{" +  subitems[1] + "}");
			}
		} else {
			switch(type) {
			case Preprocessor.TSTRING:
				return ("\"" + key + "\"");
			case Preprocessor.TKEY:
				return ("{" + key + "}");
			}
		}
		return "[ERROR]";
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
