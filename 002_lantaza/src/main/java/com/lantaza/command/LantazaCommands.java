/*
 * Registers a /utiliz command when server commands are registered, with no permission requirement
 * set. The bare command reports the points of the Lantaza block the player is looking at, along
 * with the reward rule. The list subcommand prints every configured item value, the default for
 * other items, and the threshold-to-reward rule. Item IDs are shown by display name when the
 * registry knows them, otherwise as the raw ID string.
 */
package com.lantaza.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.lantaza.block.LantazaBlockEntity;
import com.lantaza.config.LantazaConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Команды /utiliz — ценность предметов и статус машины.
 *
 * Доступны всем (не только OP).
 */
@EventBusSubscriber(modid = "lantaza")
public final class LantazaCommands {
    private LantazaCommands() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent e) {
        // The bare literal runs status and the list child runs list, and each returns its int
        // result as the command result.
        e.getDispatcher().register(Commands.literal("utiliz")
            .executes(c -> status(c.getSource()))
            .then(Commands.literal("list").executes(c -> list(c.getSource())))
        );
    }

    /** Статус Утилизатора под прицелом. */
    private static int status(CommandSourceStack src) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, for example the server
        // console, so Brigadier reports it as a command error.
        ServerPlayer p = src.getPlayerOrException();
        // The player looks up to 6 blocks ahead, and fluids are ignored. Only a block hit whose
        // block entity is a Lantaza counts.
        HitResult hit = p.pick(6.0, 0f, false);
        if (hit instanceof BlockHitResult bhr
            && p.level().getBlockEntity(bhr.getBlockPos()) instanceof LantazaBlockEntity be) {
            // Points can read above the threshold, such as 2,500 / 1,000, when a full reward slot
            // stopped tryProduceRewards before it spent them.
            long pts = be.getPoints();
            long thr = LantazaConfig.POINTS_PER_REWARD.get();
            // The false argument keeps the line from being broadcast to operators.
            src.sendSuccess(() -> Component.literal(
                String.format("§6Утилизатор: §f%,d §7/ §f%,d §7баллов", pts, thr)), false);
            src.sendSuccess(() -> Component.literal("§7Награда: §f" + LantazaConfig.REWARD_COUNT.get()
                + "× " + rewardName()), false);
            return 1;
        }
        // Returning 0 marks the command as failed when no Lantaza block is targeted.
        src.sendFailure(Component.literal("§cПосмотри на блок Утилизатора. Список ценностей: §f/utiliz list"));
        return 0;
    }

    /** Таблица ценности всех предметов. */
    private static int list(CommandSourceStack src) {
        src.sendSuccess(() -> Component.literal("§6=== Утилизатор: ценность предметов ==="), false);
        for (var en : LantazaConfig.getPointValues().entrySet()) {
            // The name is resolved before the lambda because sendSuccess takes a supplier.
            String name = itemName(en.getKey());
            src.sendSuccess(() -> Component.literal("§f" + name + " §7= §e" + en.getValue() + " §7б."), false);
        }
        src.sendSuccess(() -> Component.literal("§7Прочие предметы: §e" + LantazaConfig.DEFAULT_POINTS.get() + " §7б."), false);
        // %,d groups digits, so a threshold of 10000 prints as 10,000 under a comma-grouping
        // locale.
        src.sendSuccess(() -> Component.literal(
            String.format("§7Порог: §f%,d §7б. → §f%d× %s",
                LantazaConfig.POINTS_PER_REWARD.get(),
                LantazaConfig.REWARD_COUNT.get(),
                rewardName())), false);
        return 1;
    }

    private static String itemName(String id) {
        // A malformed ID gives null and is shown as-is. A well-formed but unregistered ID also
        // falls back to the raw string through orElse.
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) return id;
        return BuiltInRegistries.ITEM.getOptional(rl)
            .map(it -> new ItemStack(it).getHoverName().getString())
            .orElse(id);
    }

    private static String rewardName() {
        return itemName(LantazaConfig.REWARD_ITEM.get());
    }
}
