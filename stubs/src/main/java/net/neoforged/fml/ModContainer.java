// Stand-in for FML's ModContainer (type only: the mod does not use it).
package net.neoforged.fml;

public class ModContainer {
}
