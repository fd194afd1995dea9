// Stand-in for Minecraft's selection lists: rows of entries; a click on a row goes to its entry, and the row is
// selected when the entry takes the click.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private static final int ROW_WIDTH = 220;
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;
    @Nullable
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected boolean removeEntry(E entry) {
        if (entry == selected) selected = null;
        return children.remove(entry);
    }

    @Nullable public E getSelected() { return selected; }
    public void setSelected(@Nullable E entry) { selected = entry; }

    private int rowLeft() { return x + width / 2 - ROW_WIDTH / 2 + 2; }
    /**
     * No scroll amount; Minecraft's row top also subtracts it and adds a header height.
     */
    private int rowTop(int index) { return y + 4 + index * itemHeight; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - y - 4) / itemHeight);
        if (!isMouseOver(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + ROW_WIDTH || index < 0 || index >= children.size()) return false;
        E entry = children.get(index);
        if (!entry.mouseClicked(mouseX, mouseY, button)) return false;
        setSelected(entry);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawn.add("list [" + x + " " + y + " " + width + "x" + height + "], " + children.size() + " rows, selected: "
                + (selected == null ? "none" : "row " + children.indexOf(selected)));
        for (int i = 0; i < children.size(); i++) {
            // Hovering is always false and every row is drawn; Minecraft passes whether the mouse
            // is over the row and draws only rows inside the list.
            children.get(i).render(graphics, i, rowTop(i), rowLeft(), ROW_WIDTH, itemHeight - 4, mouseX, mouseY, false, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                    boolean hovering, float partialTick);

        public abstract Component getNarration();

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }
    }
}
