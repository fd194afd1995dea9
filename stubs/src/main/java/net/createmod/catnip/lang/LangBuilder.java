// Stand-in for Catnip's LangBuilder: joins components; forGoggles adds the line indented as Create's overlay shows it.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class LangBuilder {
    private final String namespace;
    private MutableComponent component;

    public LangBuilder(String namespace) {
        this.namespace = namespace;
    }

    public LangBuilder add(Component c) {
        component = component == null ? c.copy() : component.append(c);
        return this;
    }

    public MutableComponent component() { return component; }

    public void forGoggles(List<? super MutableComponent> tooltip) {
        tooltip.add(Component.literal("    ").append(component));
    }
}
