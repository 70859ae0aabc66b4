// Stand-in for NeoForge's RegisterSpecialModelRendererEvent: special model codecs by id.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterSpecialModelRendererEvent extends Event {
    private final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked>> codecs;

    public RegisterSpecialModelRendererEvent(Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked>> codecs) {
        this.codecs = codecs;
    }

    public void register(Identifier id, MapCodec<? extends SpecialModelRenderer.Unbaked> codec) {
        codecs.put(id, codec);
    }
}
