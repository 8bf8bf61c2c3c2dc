package portfolio;

/**
 * Model support's settings: present when model support is on.
 */
public class SupportSettings
{
	/**
	 * The name of the Core section.
	 */
	public static final String NAME = "Core";
}
