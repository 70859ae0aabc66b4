// Stand-in for the game's single-player session (host side): a server and a client side in one JVM, the player's
// actions, the connection between the sides, rendering through the mod's registered renderers, and the host's mouse.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Each action runs on the server objects and then calls sync, which copies slots and changed
 * blocks to the client objects, so the client side shows server changes only after a sync. start()
 * replaces the one current session, and saveAndReload() replaces it again.
 */
public final class Session {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    public static final int MAX_SERVERBOUND_PAYLOAD = 32767;
    private static Session current;
    public final Loader loader;
    public final Minecraft client;
    public final ServerLevel serverLevel = new ServerLevel();
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    public final List<CustomPacketPayload> delivered = new ArrayList<>();
    private final Connection connection = new Connection();

    private Session(Loader loader, Minecraft client) {
        this.loader = loader;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        this.client = client;
        serverPlayer = new ServerPlayer(serverLevel, profile);
        player = new LocalPlayer(clientLevel, profile);
        client.player = player;
        client.level = clientLevel;
        moveTo(0.5, 64, -2.5); // the spawn, in front of the north face of the block at 0 64 0
    }

    public static Session start() {
        current = new Session(Loader.load(), new Minecraft(GUI_WIDTH, GUI_HEIGHT));
        return current;
    }

    public static Session current() {
        if (current == null) throw new IllegalStateException("No session started");
        return current;
    }

    // ---- inventory and world ----

    public ItemStack give(ItemStack stack) {
        Inventory inventory = serverPlayer.getInventory();
        // Only empty slots 0 to 35 are tried and the stack is never merged into a matching one,
        // unlike Inventory.add in the game.
        for (int slot = 0; slot < 36; slot++) {
            if (inventory.getItem(slot).isEmpty()) return give(slot, stack);
        }
        throw new IllegalStateException("Inventory full");
    }

    public ItemStack give(int slot, ItemStack stack) {
        serverPlayer.getInventory().setItem(slot, stack);
        sync();
        return stack;
    }

    public void select(int slot) {
        serverPlayer.getInventory().setSelectedSlot(slot);
        player.getInventory().setSelectedSlot(slot);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        serverLevel.setBlock(pos, state, 3);
        sync();
    }

    public void moveTo(double x, double y, double z) {
        serverPlayer.setPos(x, y, z);
        player.setPos(x, y, z);
    }

    public void sneak(boolean down) {
        client.options.keyShift.setDown(down);
    }

    // ---- player actions: client first, then server ----

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack clientStack = player.getItemInHand(hand);
        if (!clientStack.isEmpty()) clientStack.getItem().use(clientLevel, player, hand);
        ItemStack serverStack = serverPlayer.getItemInHand(hand);
        InteractionResult result = serverStack.isEmpty() ? InteractionResult.PASS : serverStack.getItem().use(serverLevel, serverPlayer, hand);
        sync();
        return result;
    }

    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        Vec3 center = Vec3.atCenterOf(pos);
        BlockHitResult hit = new BlockHitResult(new Vec3(center.x + face.getStepX() * 0.5, center.y + face.getStepY() * 0.5, center.z + face.getStepZ() * 0.5), face, pos, false);
        useItemOn(clientLevel, player, hand, hit);
        InteractionResult result = useItemOn(serverLevel, serverPlayer, hand, hit);
        sync();
        return result;
    }

    private static InteractionResult useItemOn(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        // The block is always asked first: the game skips this step when the player sneaks while
        // holding an item, but sneak() here only presses the key and is not consulted.
        InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
        if (result.consumesAction()) return result;
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
            result = state.useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
    }

    public void breakBlock(BlockPos pos) {
        BlockState clientState = clientLevel.getBlockState(pos);
        clientState.getBlock().playerWillDestroy(clientLevel, pos, clientState, player);
        clientLevel.removeBlock(pos, false);
        BlockState state = serverLevel.getBlockState(pos);
        BlockEntity blockEntity = serverLevel.getBlockEntity(pos);
        state.getBlock().playerWillDestroy(serverLevel, pos, state, serverPlayer);
        serverLevel.removeBlock(pos, false);
        state.getBlock().playerDestroy(serverLevel, serverPlayer, pos, state, blockEntity, serverPlayer.getItemInHand(InteractionHand.MAIN_HAND));
        sync();
    }

    public void tick() {
        Inventory inventory = serverPlayer.getInventory();
        // Only the server's items get inventoryTick, whereas the game ticks the inventory on both
        // sides. Slot 38, for example, gives EquipmentSlot.values()[4], CHEST, and an unselected
        // slot from 9 to 35 gets null.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            EquipmentSlot equipmentSlot = slot == inventory.getSelectedSlot() ? EquipmentSlot.MAINHAND
                    : slot == Inventory.SLOT_OFFHAND ? EquipmentSlot.OFFHAND
                    : slot >= 36 ? EquipmentSlot.values()[slot - 34] : null;
            if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, serverLevel, serverPlayer, equipmentSlot);
        }
        sync();
    }

    // ---- the host's mouse on the open screen ----

    public Screen screen() {
        return client.screen;
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (client.screen != null) client.screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    public void mouseDown(int x, int y, int button) {
        if (client.screen == null) return;
        client.screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
        render(x, y);
    }

    // The game window is resized: the open screen is laid out again at the new GUI size
    public void resize(int guiWidth, int guiHeight) {
        client.resizeGui(guiWidth, guiHeight);
    }

    public void moveMouse(int x, int y) {
        render(x, y);
    }

    public void mouseUp(int x, int y, int button) {
        if (client.screen == null) return;
        client.screen.mouseReleased(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)));
        render(x, y);
    }

    public void click(int x, int y) {
        mouseDown(x, y, 0);
        mouseUp(x, y, 0);
    }

    public void closeScreen() {
        if (client.screen != null) client.screen.onClose();
    }

    // ---- rendering ----

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<Recorder.Submission> renderBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = clientLevel.getBlockEntity(pos);
        BlockEntityRendererProvider provider = loader.blockEntityRenderers.get(blockEntity.getType());
        BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context());
        CameraRenderState camera = new CameraRenderState();
        // The camera sits 2.5 blocks north of the block's centre, where the session spawns the
        // player; a position without a block entity, or a type with no registered renderer,
        // throws.
        camera.pos = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() - 2.5);
        Recorder recorder = new Recorder();
        if (renderer.shouldRender(blockEntity, camera.pos)) {
            var state = renderer.createRenderState();
            renderer.extractRenderState(blockEntity, state, 0.0F, camera.pos, null);
            renderer.submit(state, new PoseStack(), recorder, camera);
        }
        return recorder.submissions;
    }

    public List<Recorder.Submission> renderItem(ItemStack stack, ItemDisplayContext context) {
        Recorder recorder = new Recorder();
        renderItem(stack, context, new PoseStack(), recorder);
        return recorder.submissions;
    }

    // Items are drawn through the model their assets/<ns>/items/<name>.json names; only special models are drawn by code.
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void renderItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        JsonObject model = loader.readJson("assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json").getAsJsonObject("model");
        if (!model.get("type").getAsString().equals("minecraft:special")) return;
        JsonObject special = model.getAsJsonObject("model");
        MapCodec codec = loader.specialModels.get(Identifier.parse(special.get("type").getAsString()));
        SpecialModelRenderer renderer = ((SpecialModelRenderer.Unbaked) codec.decode((CompoundTag) toTag(special))).bake(new SpecialModelRenderer.BakingContext());
        renderer.submit(renderer.extractArgument(stack), context, poseStack, collector, BlockEntityRenderer.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, false, 0);
    }

    public HumanoidModel.ArmPose armPose(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return loader.itemExtensions.getOrDefault(stack.getItem(), IClientItemExtensions.DEFAULT).getArmPose(player, hand, stack);
    }

    // An item's tooltip: its name and hover text, with the parts RenderTooltipEvent.GatherComponents adds, drawn through the registered factories
    public Tooltip tooltip(ItemStack stack, boolean advanced) {
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, advanced ? TooltipFlag.ADVANCED : TooltipFlag.NORMAL);
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        loader.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        GuiGraphics graphics = new GuiGraphics();
        graphics.renderTooltip(client.font, elements.stream().map(element -> element.left()
                .map(text -> ClientTooltipComponent.create(text::getString))
                .orElseGet(() -> loader.tooltipFactories.get(element.right().orElseThrow().getClass()).apply(element.right().orElseThrow()))).toList(), 0, 0, DefaultTooltipPositioner.INSTANCE, null);
        return new Tooltip(lines.stream().map(Component::getString).toList(), graphics.drawn);
    }

    public record Tooltip(List<String> lines, List<GuiGraphics.Drawn> drawn) {
    }

    public List<Recorder.Submission> renderHeldItems() {
        ArmedEntityRenderState state = new ArmedEntityRenderState();
        state.rightHandItemStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        state.leftHandItemStack = player.getItemInHand(InteractionHand.OFF_HAND);
        Recorder recorder = new Recorder();
        new ItemInHandLayer<>().submit(new PoseStack(), recorder, BlockEntityRenderer.FULL_BRIGHT, state);
        return recorder.submissions;
    }

    private static Tag toTag(JsonElement json) {
        // Only JSON objects become compounds; every other element becomes a string tag, so numbers
        // and booleans reach the codec as text.
        if (!json.isJsonObject()) return new StringTag(json.getAsString());
        CompoundTag tag = new CompoundTag();
        json.getAsJsonObject().entrySet().forEach(entry -> tag.put(entry.getKey(), toTag(entry.getValue())));
        return tag;
    }

    public NativeImage texture(Identifier id) {
        return client.getTextureManager().getTexture(id) instanceof DynamicTexture texture ? texture.getPixels() : null;
    }

    // ---- saving and reopening the world ----

    // Saves the server's blocks (state ids), block entities (saveWithFullMetadata) and the player's items (data components through
    // their persistent codecs), then opens that save in a new session in the same client (one per process, as in the game, so its
    // texture manager is kept), whose client level gets the block entities by update tag.
    public Session saveAndReload() {
        CompoundTag blocks = new CompoundTag();
        for (BlockPos pos : serverLevel.getBlockPositions()) {
            CompoundTag block = new CompoundTag();
            block.put("state", new LongTag(Block.getId(serverLevel.getBlockState(pos))));
            if (serverLevel.getBlockEntity(pos) != null) block.put("entity", serverLevel.getBlockEntity(pos).saveWithFullMetadata(HolderLookup.Provider.EMPTY));
            blocks.put(pos.getX() + "," + pos.getY() + "," + pos.getZ(), block);
        }
        CompoundTag items = new CompoundTag();
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = serverPlayer.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            item.put("count", new LongTag(stack.getCount()));
            item.put("damage", new LongTag(stack.getDamageValue()));
            CompoundTag components = new CompoundTag();
            stack.getComponents().forEach((type, value) -> {
                if (type.codec() != null) components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
            });
            item.put("components", components);
            items.put(String.valueOf(slot), item);
        }

        Session reopened = current = new Session(loader, client);
        for (String key : blocks.keySet()) {
            String[] xyz = key.split(",");
            BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            CompoundTag block = blocks.getCompound(key).orElseThrow();
            BlockState state = Block.stateById((int) ((LongTag) block.get("state")).value());
            reopened.serverLevel.setBlock(pos, state, 3);
            block.getCompound("entity").ifPresent(entity -> reopened.serverLevel.setBlockEntity(BlockEntity.loadStatic(pos, state, entity, HolderLookup.Provider.EMPTY)));
        }
        for (String slot : items.keySet()) {
            CompoundTag item = items.getCompound(slot).orElseThrow();
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(item.getStringOr("id", ""))).orElseThrow().value(), (int) ((LongTag) item.get("count")).value());
            stack.setDamageValue((int) ((LongTag) item.get("damage")).value());
            CompoundTag components = item.getCompound("components").orElseThrow();
            components.keySet().forEach(id -> decode(stack, BuiltInRegistries.DATA_COMPONENT_TYPE.get(Identifier.parse(id)).orElseThrow().value(), components.get(id)));
            reopened.serverPlayer.getInventory().setItem(Integer.parseInt(slot), stack);
        }
        reopened.sync();
        return reopened;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) {
        return type.codec().encodeStart((T) value);
    }

    private static <T> void decode(ItemStack into, DataComponentType<T> type, Tag tag) {
        into.set(type, type.codec().parse(tag));
    }

    // ---- the connection between the two sides ----

    public void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = loader.payloads.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        deliver(registration, payload);
        sync();
    }

    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        if (buf.readableBytes() > MAX_SERVERBOUND_PAYLOAD) throw new IllegalStateException("Payload " + payload.type().id() + " is " + buf.readableBytes() + " bytes, more than " + MAX_SERVERBOUND_PAYLOAD);
        T decoded = registration.codec().decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " was larger than its codec read");
        delivered.add(decoded);
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override
            public Player player() {
                return serverPlayer;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the calling thread, while NeoForge queues it for the
                // main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void openMenuOnClient(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), extraData);
        player.containerMenu = menu;
        MenuScreens.ScreenConstructor constructor = loader.menuScreens.get(type);
        client.setScreen((Screen) constructor.create(menu, player.getInventory(), title));
    }

    public void closeServerMenu() {
        // The game never leaves containerMenu null; closing a container puts the player's
        // inventory menu back there.
        serverPlayer.containerMenu = null;
    }

    // After each server step: the player's slots go to the client (data components through their stream codecs),
    // changed blocks are mirrored, new block entities arrive by update tag and updated ones by data packet.
    public void sync() {
        // All 41 slots are copied on every sync, not only the changed ones as the game sends them.
        for (int slot = 0; slot < 41; slot++) player.getInventory().setItem(slot, toClient(serverPlayer.getInventory().getItem(slot)));
        for (BlockPos pos : List.copyOf(serverLevel.changedBlocks)) {
            clientLevel.setBlock(pos, serverLevel.getBlockState(pos), 3);
            BlockEntity server = serverLevel.getBlockEntity(pos);
            BlockEntity client = clientLevel.getBlockEntity(pos);
            if (server != null && client != null) client.handleUpdateTag(TagValueInput.create(server.getUpdateTag(HolderLookup.Provider.EMPTY)));
        }
        serverLevel.changedBlocks.clear();
        for (BlockPos pos : List.copyOf(serverLevel.updatedBlockEntities)) {
            BlockEntity server = serverLevel.getBlockEntity(pos);
            BlockEntity client = clientLevel.getBlockEntity(pos);
            if (server != null && client != null && server.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) client.onDataPacket(connection, TagValueInput.create(packet.tag()));
        }
        serverLevel.updatedBlockEntities.clear();
    }

    private static ItemStack toClient(ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack copy = new ItemStack(stack.getItem(), stack.getCount());
        copy.setDamageValue(stack.getDamageValue());
        stack.getComponents().forEach((type, value) -> {
            if (type.streamCodec() != null) throughStreamCodec(copy, type, value);
        });
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> void throughStreamCodec(ItemStack into, DataComponentType<T> type, Object value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        type.streamCodec().encode(buf, (T) value);
        into.set(type, type.streamCodec().decode(buf));
    }
}
