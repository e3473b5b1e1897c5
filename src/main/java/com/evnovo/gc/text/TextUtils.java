/*
 * Text helpers. wrap breaks text into lines of at most the given number of columns, breaking at
 * spaces; a word longer than that stands alone on its line, and the text's own newlines are kept.
 * Runs of spaces fold into the break or into one space.
 */
package com.evnovo.gc.text;

public final class TextUtils {

	private TextUtils() {
	}

	/** The wrapped lines joined with "\n". */
	public static String wrap(String text, int columns) {
		StringBuilder out = new StringBuilder();
		String[] paragraphs = text.split("\n", -1);
		for (int i = 0; i < paragraphs.length; i++) {
			if (i > 0) {
				out.append('\n');
			}
			int line = 0;
			for (String word : paragraphs[i].split(" ")) {
				if (word.isEmpty()) {
					continue;
				}
				if (line > 0 && line + 1 + word.length() > columns) {
					out.append('\n');
					line = 0;
				} else if (line > 0) {
					out.append(' ');
					line++;
				}
				out.append(word);
				line += word.length();
			}
		}
		return out.toString();
	}
}
