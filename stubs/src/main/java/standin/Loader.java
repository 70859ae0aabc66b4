// Stand-in for FML's mod loading (host side): finds and constructs the @Mod class with a real event bus,
// registers its client @EventBusSubscriber classes, posts the registration events and reads the mod's resources;
// its main is the client data run.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterNamedRenderTypesEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Loader {
    private static final List<String> HOST_PACKAGES = List.of("com/", "net/minecraft/", "net/neoforged/", "standin/");
    private static Loader loaded;
    public final String modId;
    public final Object mod;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final Map<Identifier, PayloadRegistrar.Registration<?>> payloads = new LinkedHashMap<>();
    public final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> menuScreens = new HashMap<>();
    public final Map<Class<? extends TooltipComponent>, java.util.function.Function<TooltipComponent, ClientTooltipComponent>> tooltipFactories = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new HashMap<>();
    public final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked>> specialModels = new HashMap<>();
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    private final Path root;
    private final Map<Class<?>, List<Class<?>>> mixins = new HashMap<>();

    private Loader() throws Exception {
        root = Path.of(Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"));
        modId = tomlValue(toml, "modId");
        Vanilla.bootstrap();
        List<Class<?>> classes = modClasses();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && Arrays.asList(annotation.value()).contains(Dist.CLIENT)) modBus.register(subscriber);
        }
        for (ResourceKey<?> key : BuiltInRegistries.keysInOrder()) postRegistry(key);
        post(new RegisterPayloadHandlersEvent(payloads));
        post(new RegisterMenuScreensEvent(menuScreens));
        post(new RegisterClientTooltipComponentFactoriesEvent(tooltipFactories));
        post(new EntityRenderersEvent.RegisterRenderers(blockEntityRenderers));
        post(new RegisterSpecialModelRendererEvent(specialModels));
        post(new RegisterClientExtensionsEvent(itemExtensions));
        post(new RegisterNamedRenderTypesEvent());
        loadResources();
        String mixinConfig = tomlValue(toml, "config");
        if (mixinConfig != null) readMixins(mixinConfig);
    }

    // The host's data run: GatherDataEvent.Client collects the mod's providers, which write into the folder
    public static void main(String[] args) {
        load().runDataGeneration(Path.of(args.length > 0 ? args[0] : "src/generated/resources"));
    }

    public void runDataGeneration(Path folder) {
        List<DataProvider> providers = new ArrayList<>();
        post(new GatherDataEvent.Client(new PackOutput(folder), providers));
        providers.forEach(DataProvider::run);
    }

    public static synchronized Loader load() {
        if (loaded == null) {
            try {
                loaded = new Loader();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mod failed", e);
            }
        }
        return loaded;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void postRegistry(ResourceKey<?> key) {
        post(new RegisterEvent((ResourceKey) key, BuiltInRegistries.byKey((ResourceKey) key)));
    }

    public <T extends Event> T post(T event) {
        return modBus.post(event);
    }

    public JsonObject readJson(String resource) {
        try (Reader reader = new InputStreamReader(Loader.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("Missing resource " + resource, e);
        }
    }

    private static String tomlValue(String toml, String key) {
        return toml.lines().map(String::strip).filter(line -> line.startsWith(key + "=") || line.startsWith(key + " ="))
                .map(line -> line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'))).findFirst().orElse(null);
    }

    private List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                // Nested classes (a $ in the name) are never loaded here, so a @Mod or
                // @EventBusSubscriber declared as a nested class is not found, while FML's scan
                // also finds nested subscriber classes.
                if (HOST_PACKAGES.stream().anyMatch(name::startsWith) || name.contains("$")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Loader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private void loadResources() throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                String[] parts = root.relativize(file).toString().replace('\\', '/').split("/");
                // Only files directly in data/<ns>/tags/item/ are bound, and only from their
                // values array; the game also loads tags from subfolders and for other registries,
                // and honours the replace flag.
                if (parts.length == 5 && parts[0].equals("data") && parts[2].equals("tags") && parts[3].equals("item")) {
                    List<Identifier> members = new ArrayList<>();
                    readJson(String.join("/", parts)).getAsJsonArray("values").forEach(value -> members.add(Identifier.parse(value.getAsString())));
                    BuiltInRegistries.byKey(Registries.ITEM).bindTag(ItemTags.create(Identifier.fromNamespaceAndPath(parts[1], parts[4].replace(".json", ""))), members);
                } else if (parts.length == 4 && parts[0].equals("assets") && parts[2].equals("lang") && parts[3].equals("en_us.json")) {
                    Map<String, String> strings = new HashMap<>();
                    readJson(String.join("/", parts)).entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                    Language.getInstance().putAll(strings);
                }
            }
        }
    }

    private void readMixins(String config) throws ClassNotFoundException {
        JsonObject json = readJson(config);
        String pkg = json.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            if (json.has(side)) for (var name : json.getAsJsonArray(side)) readMixin(Class.forName(pkg + "." + name.getAsString()));
        }
    }

    // @Mixin is kept only in the class file, so its targets are read from the bytecode, as Mixin does
    private void readMixin(Class<?> mixin) {
        try (var in = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(Type.getDescriptor(Mixin.class))) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object target) {
                                    try {
                                        mixins.computeIfAbsent(Class.forName(((Type) target).getClassName()), key -> new ArrayList<>()).add(mixin);
                                    } catch (ClassNotFoundException e) {
                                        throw new IllegalStateException("Mixin target of " + mixin + " not found", e);
                                    }
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The stand-in's way of applying a HEAD injection: each @Inject(at = @At("HEAD")) handler of a mixin on the target is called first, with the same arguments.
    public void injectHead(Class<?> target, String method, Object... args) {
        for (Class<?> mixin : mixins.getOrDefault(target, List.of())) {
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method) || !inject.at()[0].value().equals("HEAD")) continue;
                Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                withInfo[args.length] = new CallbackInfo(method, false);
                try {
                    // A new instance of the mixin class is built for every handler call, unlike
                    // Mixin, which merges the handler into the target class so it runs on the
                    // target object; here handlers run only where host code calls injectHead.
                    handler.invoke(mixin.getConstructor().newInstance(), withInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Mixin handler " + handler + " failed", e);
                }
            }
        }
    }
}
