// Stand-in for NeoForge's RegisterNamedRenderTypesEvent (the mod registers none).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterNamedRenderTypesEvent extends Event {
}
