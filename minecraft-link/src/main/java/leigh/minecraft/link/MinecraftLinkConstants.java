/*
 * String names grouped for message fields, position arguments, region corner coordinates and a
 * price, all marked deprecated.
 */
package leigh.minecraft.link;

/**
 * Keys & Names.
 */
@Deprecated
public class MinecraftLinkConstants {

    /**
     * Field names for source, destination, message text, a command and its argument list or single
     * argument.
     */
    @Deprecated
    public static final String SRC_KEY = "src";
    @Deprecated
    public static final String DST_KEY = "dst";
    @Deprecated
    public static final String MSG_KEY = "msg";
    @Deprecated
    public static final String CMD_KEY = "cmd";
    @Deprecated
    public static final String ARGS_KEY = "args";
    @Deprecated
    public static final String ARG_KEY = "arg";

    /**
     * Names for a position's x, y and z coordinates and its yaw and pitch.
     */
    @Deprecated
    public static final String ARG_POS_X = "posX";
    @Deprecated
    public static final String ARG_POS_Y = "posY";
    @Deprecated
    public static final String ARG_POS_Z = "posZ";
    @Deprecated
    public static final String ARG_POS_YAW = "yaw";
    @Deprecated
    public static final String ARG_POS_PITCH = "pitch";

    /**
     * Names for two x and two z bounds, giving the corners of an area.
     */
    @Deprecated
    public static final String POS_X1 = "x1";
    @Deprecated
    public static final String POS_X2 = "x2";
    @Deprecated
    public static final String POS_Z1 = "z1";
    @Deprecated
    public static final String POS_Z2 = "z2";

    @Deprecated
    public static final String PRICE = "price";

}
