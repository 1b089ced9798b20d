/*
 * Shared lower and upper limits for the y block coordinate.
 */
package leigh.minecraft.link.land;

public class Land {
	public static final int MAX_Y=319;
	public static final int MIN_Y = -64;
}
