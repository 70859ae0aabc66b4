// Stand-in for Minecraft's DataProvider: generates files when the host's data run calls it.
package net.minecraft.data;

public interface DataProvider {
    void run();
}
