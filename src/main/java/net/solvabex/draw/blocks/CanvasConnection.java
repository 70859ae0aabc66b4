/*
 * Describes how a canvas joins its neighbours. Each ConnectionType pairs a four-side Directions
 * flag set with an eight-position Borders set that adds a diagonal corner only where both of its
 * sides are connected. The constants cover all sixteen up/right/down/left combinations, each once.
 * getFromDrawingCanvasState reads the four side properties of a canvas block state and maps them
 * to the matching constant through getFromDirections.
 */
package net.solvabex.draw.blocks;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;

public class CanvasConnection {
    /**
     * Flags run clockwise from up: u, ur, r, rd, d, dl, l, lu. A corner is true only when both
     * sides beside it are; for example RIGHT_UP sets u, ur and r, while LEFT_RIGHT sets only r and
     * l.
     */
    public record Borders(boolean u, boolean ur, boolean r, boolean rd, boolean d, boolean dl, boolean l, boolean lu) {}
    /**
     * Field order here is u, r, d, l, which differs from the u, d, l, r parameter order of
     * getFromDirections.
     */
    public record Directions(boolean u, boolean r, boolean d, boolean l) {}

    /**
     * The sixteen constants are exactly the sixteen side combinations, so each set of four
     * booleans matches one constant.
     */
    public enum ConnectionType implements StringRepresentable {
        NONE(
                "none",
                new Borders(false, false, false, false, false,false, false, false),
                new Directions(false, false, false, false)
        ),
        UP(
                "u",
                new Borders(true, false, false, false, false,false, false, false),
                new Directions(true, false, false, false)
        ),
        DOWN(
                "d",
                new Borders(false, false, false, false, true,false, false, false),
                new Directions(false, false, true, false)
        ),
        LEFT(
                "l",
                new Borders(false, false, false, false, false,false, true, false),
                new Directions(false, false, false, true)
        ),
        RIGHT(
                "r",
                new Borders(false, false, true, false, false,false, false, false),
                new Directions(false, true, false, false)
        ),
        UP_DOWN(
                "ud",
                new Borders(true, false, false, false, true,false, false, false),
                new Directions(true, false, true, false)
        ),
        RIGHT_DOWN(
                "rd",
                new Borders(false, false, true, true, true,false, false, false),
                new Directions(false, true, true, false)
        ),
        RIGHT_UP(
                "ru",
                new Borders(true, true, true, false, false,false, false, false),
                new Directions(true, true, false, false)
        ),
        RIGHT_UP_DOWN(
                "rud",
                new Borders(true, true, true, true, true,false, false, false),
                new Directions(true, true, true, false)
        ),
        LEFT_DOWN(
                "ld",
                new Borders(false, false, false, false, true,true, true, false),
                new Directions(false, false, true, true)
        ),
        LEFT_RIGHT(
                "lr",
                new Borders(false, false, true, false, false,false, true, false),
                new Directions(false, true, false, true)
        ),
        LEFT_RIGHT_DOWN(
                "lrd",
                new Borders(false, false, true, true, true,true, true, false),
                new Directions(false, true, true, true)
        ),
        LEFT_RIGHT_UP(
                "lru",
                new Borders(true, true, true, false, false,false, true, true),
                new Directions(true, true, false, true)
        ),
        LEFT_RIGHT_UP_DOWN(
                "lrud",
                new Borders(true, true, true, true, true,true, true, true),
                new Directions(true, true, true, true)
        ),
        LEFT_UP(
                "lu",
                new Borders(true, false, false, false, false,false, true, true),
                new Directions(true, false, false, true)
        ),
        LEFT_UP_DOWN(
                "lud",
                new Borders(true, false, false, false, true,true, true, true),
                new Directions(true, false, true, true)
        );

        private final String strDir;
        private final Borders borders;
        private final Directions dirs;

        ConnectionType(String strDir, Borders borders, Directions dirs) {
            this.strDir = strDir;
            this.borders = borders;
            this.dirs = dirs;
        }

        /**
         * StringRepresentable uses this as the constant's serialized name; the sixteen strings are
         * distinct and lowercase.
         */
        @Override
        public String getSerializedName() {
            return strDir;
        }

        /**
         * Linear scan over all constants; since every combination is present, the loop always
         * returns and NONE after it is only a fallback. Example: u=true, d=false, l=false, r=true
         * returns RIGHT_UP.
         */
        public static ConnectionType getFromDirections(boolean u, boolean d, boolean l, boolean r){
            for(ConnectionType type : ConnectionType.values()){
                if(type.dirs.u == u && type.dirs.d == d && type.dirs.l == l && type.dirs.r == r) return type;
            }
            return NONE;
        }

        /**
         * The state must carry the four DrawingCanvasBlock side properties, otherwise getValue
         * throws.
         */
        public static ConnectionType getFromDrawingCanvasState(BlockState state){
            boolean u = state.getValue(DrawingCanvasBlock.UP);
            boolean d = state.getValue(DrawingCanvasBlock.DOWN);
            boolean l = state.getValue(DrawingCanvasBlock.LEFT);
            boolean r = state.getValue(DrawingCanvasBlock.RIGHT);
            return CanvasConnection.ConnectionType.getFromDirections(u, d, l, r);
        }

        public Borders getBorders() {
            return borders;
        }

        public Directions getDirs() {
            return dirs;
        }
    }
}
