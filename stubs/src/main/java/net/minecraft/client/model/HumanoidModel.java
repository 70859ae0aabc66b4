// Stand-in for Minecraft's HumanoidModel: its arm poses, with the constant the mod's enumextensions.json adds in the real game.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose {
        EMPTY,
        ITEM,
        DRAW_SHOW_DRAWING_BOARD_POSE
    }
}
