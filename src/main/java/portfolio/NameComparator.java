package portfolio;

import java.util.Comparator;

/**
 * Names in alphabetical order, case aside; names equal but for case in their natural order.
 */
class NameComparator implements Comparator<String>
{
	@Override
	public int compare(String a, String b)
	{
		int order = a.compareToIgnoreCase(b);
		return order != 0 ? order : a.compareTo(b);
	}
}
