/*
 * Mod entry point. The loader builds this class with the mod event bus, and the constructor passes
 * that bus to each init class's register method in a fixed order. MODID and LOGGER are shared
 * constants for the rest of the mod. The four static z methods return fixed floats.
 */
package net.solvabex.draw;

import com.mojang.logging.LogUtils;

import net.solvabex.draw.init.ModBlockEntities;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModCreativeModeTabs;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.init.ModMenus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Draw.MODID)
public class Draw {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "draw";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register call runs once, during construction, with the same bus; the init classes are
     * handed the bus in exactly this order.
     */
    public Draw(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModDataComponent.register(modEventBus);
        ModMenus.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
    }

    /**
     * z1, z2 and z4 return 0 and z3 returns 0.5; they take no input, so every call yields the same
     * value.
     */
    public static float z1(){
        return 0.f;
    }

    public static float z2(){
        return 0.f;
    }

    public static float z3(){
        return 0.5f;
    }

    public static float z4(){
        return 0.f;
    }
}
