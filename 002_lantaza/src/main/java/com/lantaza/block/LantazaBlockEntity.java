package com.lantaza.block;

import static com.lantaza.Lantaza.MODID;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.lantaza.config.LantazaConfig;
import com.lantaza.setup.ModSounds;
import com.lantaza.setup.Registration;

import java.util.List;

import net.createmod.catnip.lang.Lang;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Inserted items are destroyed and turned into points. Rewards collect in a single output slot.
 * Side DOWN exposes that slot, and every other side or null exposes the input handler.
 */
public class LantazaBlockEntity extends BlockEntity implements IHaveGoggleInformation {

    /** Накопленные очки за вставленные предметы. Высчитывается вычитанием порога при выдаче. */
    private long points = 0L;

    /**
     * Слот выходных наград.
     * Отдаётся наружу со стороны DOWN.
     */
    private final ItemStackHandler rewardSlot = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            // Capped at 64. Insertion still respects the reward item's own max stack size, which
            // may be lower.
            return 64;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Every change to the slot is saved and pushed to clients, so goggles and the command
            // see the current count.
            setChanged();
            syncToClient();
        }
    };

    /**
     * Входной хэндлер: принимает любые предметы, считает очки за каждый итем.
     * Внутреннее хранилище не используется — предмет пропадает
     * (он "утилизируется"). Извлечение всегда пустое.
     */
    private final IItemHandler inputHandler = new IItemHandler() {
        @Override
        public int getSlots() { return 1; }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) { return 64; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return true; // принимать любые предметы
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // An empty stack awards nothing and returns EMPTY, as the IItemHandler contract
            // expects.
            if (stack.isEmpty()) {
                return ItemStack.EMPTY;
            }

            // Ограничение вставки: если в слоте наград уже стек с max size — блок не принимает.
            ItemStack currentReward = rewardSlot.getStackInSlot(0);
            // When the reward slot is full, the whole stack is refused so items are not destroyed
            // without possibly paying out. This is the only case where the input side pushes back.
            if (!currentReward.isEmpty() && currentReward.getCount() >= currentReward.getMaxStackSize()) {
                return stack; // отклоняем всё
            }

            // A simulated insert reports full acceptance without touching points. Callers
            // therefore see the same result as a real insert, unless the slot fills between the
            // two calls.
            if (simulate) {
                return ItemStack.EMPTY; // симуляция — ничего не потребляем
            }

            // Считаем очки за указанные предметы
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
            int pointsEach = LantazaConfig.pointsFor(itemId.toString());
            // The multiplication is done in long, so a large per-item value times the count does
            // not overflow int. For example, 5 points × 64 items adds 320.
            points += (long) pointsEach * stack.getCount();

            // Проверяем порог
            tryProduceRewards();

            // This runs even if no reward was produced, because the point total itself changed.
            setChanged();
            syncToClient();

            // Потребляем все вставленные предметы
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Из этого хэндлера ничего нельзя вытягивать
            return ItemStack.EMPTY;
        }
    };

    public LantazaBlockEntity(BlockPos pos, BlockState state) {
        super(Registration.LANTAZA_BLOCK_ENTITY.get(), pos, state);
    }

    // ─── Синхронизация с клиентом ───

    private void syncToClient() {
        if (level != null && !level.isClientSide()) {
            // Only the server broadcasts. The update packet carries the full saved data through
            // getUpdateTag.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The client receives the same keys as the saved data, "Points" and "RewardSlot", so the
        // tooltip can show them.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // ─── Логика выдачи наград ───

    /**
     * Проверяет порог баллов. Если хватает на награду, пытается выдать.
     * Если слот полон — выдача не произойдёт, баллы не спишутся (безопасно).
     */
    private void tryProduceRewards() {
        long threshold = LantazaConfig.POINTS_PER_REWARD.get();
        // A zero or negative threshold turns rewards off entirely. Without this check, subtracting
        // a threshold of zero would loop forever.
        if (threshold <= 0) return;

        // Several rewards can be paid out in one insert. For example, with a threshold of 100 and
        // 250 points, two rewards are produced and 50 points remain, unless the slot fills first.
        while (points >= threshold) {
            ItemStack current = rewardSlot.getStackInSlot(0);
            // Если слот полный — стоп, баллы не списываются
            if (!current.isEmpty() && current.getCount() >= current.getMaxStackSize()) {
                break;
            }

            // Списываем баллы и пытаемся выдать
            points -= threshold;
            if (!produceOneReward()) {
                // Выдать не удалось — возвращаем баллы и стоп
                points += threshold;
                break;
            }
        }
    }

    /**
     * Добавляет одну единицу награды в слот.
     *
     * @return true если добавлено, false если предмет не найден или слот полон
     */
    private boolean produceOneReward() {
        String rewardId = LantazaConfig.REWARD_ITEM.get();
        int rewardCount = LantazaConfig.REWARD_COUNT.get();

        // The reward ID is parsed on every call, so a config change takes effect on the next
        // payout.
        Item rewardItem = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(rewardId)).orElse(null);
        if (rewardItem == null) {
            // Некорректный ID — выходим (безопасно)
            return false;
        }

        ItemStack reward = new ItemStack(rewardItem, rewardCount);
        // The insert is simulated first, so a partial fit, where rewardCount is larger than the
        // free space, puts nothing in and returns false. The caller then refunds the points.
        ItemStack leftover = rewardSlot.insertItem(0, reward, true);
        if (leftover.isEmpty()) leftover = rewardSlot.insertItem(0, reward, false);

        if (leftover.isEmpty()) {
            // Успешно добавлено, проигрываем звук
            if (level != null && !level.isClientSide()) {
                // The null player means everyone nearby hears the sound, including whoever
                // inserted the items.
                level.playSound(null, worldPosition, ModSounds.REWARD.get(), SoundSource.BLOCKS, 0.6f, 1.0f);
            }
            return true;
        }
        return false; // слот полон
    }

    // ─── Capability: сторона Down = воронка вытягивает награды, остальное = вставляет предметы ───

    public IItemHandler getHandlerForSide(Direction side) {
        // DOWN = сторона слота наград. Остальное = входной слот.
        return side == Direction.DOWN ? rewardSlot : inputHandler;
    }

    // ─── Тултипы Goggles ───

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        long threshold = LantazaConfig.POINTS_PER_REWARD.get();
        // This counts rewards waiting in the slot, not the configured reward amount.
        int rewardCount = rewardSlot.getStackInSlot(0).getCount();
        String rewardId = LantazaConfig.REWARD_ITEM.get();

        // Получаем имя предмета награды для тултипа
        ResourceLocation rewardLoc = ResourceLocation.tryParse(rewardId);
        // If the ID cannot be parsed or does not resolve to an item, the raw config string is
        // shown instead.
        Component rewardName = rewardLoc != null
                ? BuiltInRegistries.ITEM.containsKey(rewardLoc)
                    ? new ItemStack(BuiltInRegistries.ITEM.get(rewardLoc)).getHoverName()
                    : Component.literal(rewardId)
                : Component.literal(rewardId);

        // Заголовок — золотой, жирный
        Lang.builder(MODID)
                .add(Component.translatable("block.lantaza.lantaza").withStyle(s -> s.withColor(0xFFAA00).withBold(true)))
                .forGoggles(tooltip);

        // Строка баллов — серый
        String pointsFormatted = String.format("%,d", points);
        // The "%,d" format inserts locale grouping separators, for example 12,500.
        String thresholdFormatted = String.format("%,d", threshold);
        Lang.builder(MODID)
                .add(Component.translatable("lantaza.tooltip.points", pointsFormatted, thresholdFormatted).withStyle(s -> s.withColor(0xAAAAAA)))
                .forGoggles(tooltip);

        // Строка наград — серый + белый
        Lang.builder(MODID)
                .add(Component.translatable("lantaza.tooltip.ready", String.valueOf(rewardCount)).withStyle(s -> s.withColor(0xAAAAAA))
                        .append(rewardName.copy().withStyle(s -> s.withColor(0xFFFFFF))))
                .forGoggles(tooltip);

        return true;
    }

    // ─── NBT ───

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("Points", points);
        tag.put("RewardSlot", rewardSlot.serializeNBT(registries));
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing "Points" key reads as 0. The reward slot is only replaced when its key is
        // present.
        points = tag.getLong("Points");
        if (tag.contains("RewardSlot")) {
            rewardSlot.deserializeNBT(registries, tag.getCompound("RewardSlot"));
        }
    }

    // ─── Геттеры ───

    public long getPoints() { return points; }
    /**
     * This returns the live stack held in the slot, not a copy.
     */
    public ItemStack getReward() { return rewardSlot.getStackInSlot(0); }
}
