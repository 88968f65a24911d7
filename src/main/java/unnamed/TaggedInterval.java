/*
 * An Aho-Corasick interval that carries a string tag; toString adds "=" and the tag after the
 * interval's own text.
 */
package unnamed;

import org.ahocorasick.interval.Interval;
import org.ahocorasick.interval.Intervalable;

public class TaggedInterval extends Interval implements Intervalable {
	private final String tag;

	public TaggedInterval(int start, int end, String tag) {
		super(start, end);
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}

	@Override
	public String toString() {
		return super.toString() + "=" + this.tag;
	}
}
