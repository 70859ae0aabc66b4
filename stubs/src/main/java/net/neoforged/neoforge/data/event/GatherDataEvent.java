// Stand-in for NeoForge's GatherDataEvent: collects the providers of a data run.
package net.neoforged.neoforge.data.event;

import java.util.List;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.Event;

/**
 * NeoForge's event also exposes the generator and the lookup provider; here only the pack output
 * is kept.
 */
public abstract class GatherDataEvent extends Event {
    private final PackOutput output;
    private final List<DataProvider> providers;

    protected GatherDataEvent(PackOutput output, List<DataProvider> providers) {
        this.output = output;
        this.providers = providers;
    }

    public <T extends DataProvider> T createProvider(DataProviderFromOutput<T> factory) {
        T provider = factory.create(output);
        providers.add(provider);
        return provider;
    }

    public interface DataProviderFromOutput<T extends DataProvider> {
        T create(PackOutput output);
    }

    public static class Client extends GatherDataEvent {
        public Client(PackOutput output, List<DataProvider> providers) {
            super(output, providers);
        }
    }
}
