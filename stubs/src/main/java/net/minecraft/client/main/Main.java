// Stand-in for the game's entry point: loads the mods, makes the world, then takes one console action a line
// from standard input (the player's hands) and prints what happens.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.item.TooltipModifier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class Main {
    static Level level;
    static ServerPlayer player;
    static final Commands commands = new Commands();
    static final Minecraft mc = Minecraft.getInstance();
    static Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

    /**
     * The args are ignored; the game's Main parses launch options from them before starting the
     * client.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ModLoader.load(commands);
        level = new Level(false);
        player = new ServerPlayer(level, "Dev");
        mc.player = new LocalPlayer(level.clientCopy(), "Dev", new ClientPacketListener(commands, new CommandSourceStack(player)));
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                if (line.trim().startsWith("/")) mc.player.connection.sendCommand(line.trim().substring(1));
                else run(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(String[] a) {
        switch (a[0]) {
            case "place" -> {
                BlockPos pos = pos(a, 2);
                if (!(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(a[1])).orElse(null) instanceof BlockItem item)) {
                    System.out.println("not a block: " + a[1]);
                    return;
                }
                // Uses the block's default state and calls setPlacedBy directly; placing an item
                // in the game goes through BlockItem.place, which takes the state for the clicked
                // spot, checks it can go there, plays a sound and, outside creative, uses up the
                // item.
                BlockState state = item.getBlock().defaultBlockState();
                level.setBlock(pos, state, Block.UPDATE_ALL);
                item.getBlock().setPlacedBy(level, pos, state, player, new ItemStack(item));
                System.out.println("placed " + a[1] + " at " + pos);
            }
            case "break" -> {
                BlockPos pos = pos(a, 1);
                Block block = level.getBlockState(pos).getBlock();
                // Only sets air, with none of the drops or destroy hooks a player's break runs in
                // the game; Minecraft's Block.byItem gives air for anything that is not a block
                // item.
                level.setBlock(pos, Block.byItem(null).defaultBlockState(), Block.UPDATE_ALL);
                System.out.println("broke " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos);
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                System.out.println("game time " + level.getGameTime());
            }
            case "signal" -> {
                BlockPos pos = pos(a, 1);
                int power = 0;
                for (Direction d : Direction.values()) power = Math.max(power, level.getSignal(pos, d));
                System.out.println("signal at " + pos + ": " + power);
            }
            case "goggles" -> {
                List<Component> lines = new ArrayList<>();
                if (level.clientCopy().getBlockEntity(pos(a, 1)) instanceof IHaveGoggleInformation info) info.addToGoggleTooltip(lines, false);
                if (lines.isEmpty()) System.out.println("no goggle information");
                lines.forEach(l -> System.out.println(l.getString()));
            }
            case "nbt" -> {
                BlockPos pos = pos(a, 1);
                BlockEntity be = level.getBlockEntity(pos);
                if (be == null) {
                    System.out.println("no block entity at " + pos);
                    return;
                }
                if (a.length > 5) {
                    // As /data merge does: load the changed tag back, then send the block update.
                    CompoundTag tag = be.saveWithFullMetadata(level.registryAccess());
                    putSnbt(tag, a[4], a[5]);
                    be.loadWithComponents(tag, level.registryAccess());
                    be.setChanged();
                    level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
                }
                System.out.println(be.saveWithFullMetadata(level.registryAccess()));
            }
            case "reload" -> {
                level.reload();
                System.out.println("world reloaded");
            }
            case "creative" -> {
                BuildCreativeModeTabContentsEvent event = ModLoader.MOD_BUS.post(new BuildCreativeModeTabContentsEvent(
                        ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse(a[1]))));
                System.out.println("tab " + a[1] + ": " + event.getParentEntries().size() + " items");
                event.getParentEntries().forEach(s -> System.out.println("  " + s.getItem() + " (" + s.getHoverName().getString() + ")"));
            }
            case "insert" -> {
                IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos(a, 1), Direction.byName(a[4]));
                if (handler == null) {
                    System.out.println("no item handler");
                    return;
                }
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[5])), Integer.parseInt(a[6]));
                ItemStack rest = ItemHandlerHelper.insertItem(handler, stack, false);
                System.out.println("left over: " + (rest.isEmpty() ? "nothing" : rest));
            }
            case "extract" -> {
                IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos(a, 1), Direction.byName(a[4]));
                int left = a.length > 5 ? Integer.parseInt(a[5]) : 64;
                for (int i = 0; handler != null && i < handler.getSlots() && left > 0; i++) {
                    ItemStack got = handler.extractItem(i, left, false);
                    left -= got.getCount();
                    if (!got.isEmpty()) System.out.println("extracted " + got);
                }
                System.out.println(handler == null ? "no item handler" : "extract done");
            }
            case "render" -> {
                BlockEntity be = level.clientCopy().getBlockEntity(pos(a, 1));
                if (renderers == null) renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
                BlockEntityRenderer r = be == null ? null : renderers.get(be.getType());
                if (r == null) {
                    System.out.println("nothing to render");
                    return;
                }
                r.render(be, a.length > 4 ? Float.parseFloat(a[4]) : 0f, new PoseStack(), new MultiBufferSource() {}, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            }
            case "look" -> {
                player.lookAtBlock(pos(a, 1));
                System.out.println("looking at " + pos(a, 1));
            }
            case "tooltip" -> {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1]));
                List<Component> lines = new ArrayList<>(List.of(new ItemStack(item).getHoverName()));
                TooltipModifier modifier = TooltipModifier.REGISTRY.get(item);
                if (modifier != null) modifier.modify(lines);
                lines.forEach(l -> System.out.println(l.getString()));
            }
            case "ponder" -> PonderIndex.forEachPlugin(plugin -> plugin.registerScenes((component, schematic, board, tags) -> {
                if (!component.equals(ResourceLocation.parse(a[1]))) return;
                SceneBuilder scene = new SceneBuilder();
                board.program(scene, new SceneBuildingUtil());
                System.out.println("scene of " + component + ", schematic " + schematic);
                scene.steps.forEach(step -> System.out.println("  " + step));
            }));
            case "connect" -> {
                mc.currentServer = new ServerData(a[1], a[1]);
                // Only the server data and a new local player are set; joining a server in the
                // game connects and logs in first.
                mc.player = new LocalPlayer(level.clientCopy(), a[2], new ClientPacketListener(null, null));
                System.out.println("joined " + a[1] + " as " + a[2]);
            }
            case "chat" -> {
                System.out.println("chat: " + rest(a));
                NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.literal(rest(a))));
            }
            case "key" -> {
                int key = Integer.parseInt(a[1]);
                if (mc.screen != null) mc.screen.keyPressed(key, 0, 0);
                else {
                    // Down, click, one tick and up all happen in one action; in the game a held
                    // key stays down across ticks until it is released.
                    KeyMapping.set(key, true);
                    KeyMapping.click(key);
                    tick();
                    KeyMapping.set(key, false);
                }
                System.out.println("pressed key " + key);
            }
            case "screen" -> {
                if (mc.screen == null) {
                    System.out.println("no screen");
                    return;
                }
                GuiGraphics graphics = new GuiGraphics();
                mc.screen.render(graphics, 0, 0, 0f);
                System.out.println("screen " + mc.screen.getTitle().getString());
                graphics.drawn.forEach(d -> System.out.println("  " + d));
            }
            case "click" -> {
                if (mc.screen != null) mc.screen.mouseClicked(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
                System.out.println("clicked " + a[1] + " " + a[2]);
            }
            case "type" -> {
                // The whole value is replaced; typing in the game inserts each character at the
                // cursor through charTyped.
                if (mc.screen != null && mc.screen.getFocused() instanceof EditBox box) box.setValue(rest(a));
                System.out.println("typed " + rest(a));
            }
            default -> System.out.println("unknown action: " + a[0]);
        }
    }

    private static String rest(String[] a) {
        return String.join(" ", List.of(a).subList(1, a.length));
    }

    /** One game tick: the block entities' tickers, then the client's tick event. */
    private static void tick() {
        level.tick();
        // Only the Post client event fires; the game posts ClientTickEvent.Pre before its tick as
        // well.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** An SNBT value: 5L long, 1b byte, true/false, 5 int, 1.5 double, else a string. */
    private static void putSnbt(CompoundTag tag, String key, String v) {
        // Short s and float f suffixes, lists and compounds all end up as strings here, unlike
        // Minecraft's TagParser.
        if (v.matches("-?\\d+[lL]")) tag.putLong(key, Long.parseLong(v.substring(0, v.length() - 1)));
        else if (v.matches("-?\\d+[bB]")) tag.putByte(key, Byte.parseByte(v.substring(0, v.length() - 1)));
        else if (v.equals("true") || v.equals("false")) tag.putBoolean(key, Boolean.parseBoolean(v));
        else if (v.matches("-?\\d+")) tag.putInt(key, Integer.parseInt(v));
        else if (v.matches("-?\\d*\\.\\d+[dD]?")) tag.putDouble(key, Double.parseDouble(v));
        else tag.putString(key, v.replaceAll("^\"|\"$", ""));
    }
}
