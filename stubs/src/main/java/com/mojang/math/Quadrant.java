// Stand-in for Mojang's Quadrant: a quarter-turn rotation.
package com.mojang.math;

public enum Quadrant {
    R0(0),
    R90(90),
    R180(180),
    R270(270);

    public final int degrees;

    Quadrant(int degrees) {
        this.degrees = degrees;
    }
}
