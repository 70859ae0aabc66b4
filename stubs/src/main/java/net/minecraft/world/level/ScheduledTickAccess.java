// Stand-in for Minecraft's ScheduledTickAccess (type only: the host schedules no ticks).
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
